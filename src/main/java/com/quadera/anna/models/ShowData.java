/*
 * Supplies four fixed catalogues of clothing entries built in code: headwear, tops, bottoms and
 * footwear. Every call builds a new ArrayList of new Category objects, so a caller may change the
 * result without affecting later calls. Each entry gets only a display name and an icon key. The
 * keys in a list share a two-letter prefix and count upward from 01 in list order, so index i
 * holds the prefix plus i + 1 padded to two digits.
 */
package com.quadera.anna.models;

import java.util.ArrayList;
import java.util.List;

public class ShowData {


    /**
     * Seven headwear entries, keys ts01 to ts07, in the order shown.
     */
    public static List<Category> oneList() {
        List<Category> list = new ArrayList<Category>();
        // Category is filled only through setCname and setCicon, so any other field it has keeps
        // its default value.
        Category category = new Category();
        category.setCname("蝴蝶结发箍");
        category.setCicon("ts01");
        list.add(category);

        // Each entry needs its own new Category: reusing one object would leave every slot
        // pointing at the last name and icon set.
        category = new Category();
        category.setCname("皇冠");
        category.setCicon("ts02");
        list.add(category);

        category = new Category();
        category.setCname("遮阳帽");
        category.setCicon("ts03");
        list.add(category);

        category = new Category();
        category.setCname("鸭舌帽");
        category.setCicon("ts04");
        list.add(category);

        category = new Category();
        category.setCname("礼帽");
        category.setCicon("ts05");
        list.add(category);

        category = new Category();
        category.setCname("棒球帽");
        category.setCicon("ts06");
        list.add(category);

        category = new Category();
        category.setCname("猫耳发箍");
        category.setCicon("ts07");
        list.add(category);

        // The list is returned uncached, so two calls yield separate lists with equal contents.
        return list;
    }

    /**
     * Thirteen tops, keys sy01 to sy13; for example, index 9 holds sy10 and index 12 holds sy13.
     */
    public static List<Category> twoList() {
        List<Category> list = new ArrayList<Category>();
        Category category = new Category();
        category.setCname("短袖T恤");
        category.setCicon("sy01");
        list.add(category);

        category = new Category();
        category.setCname("毛衣");
        category.setCicon("sy02");
        list.add(category);

        category = new Category();
        category.setCname("白色衬衫");
        category.setCicon("sy03");
        list.add(category);

        category = new Category();
        category.setCname("格子衬衫");
        category.setCicon("sy04");
        list.add(category);

        category = new Category();
        category.setCname("长袖T恤");
        category.setCicon("sy05");
        list.add(category);

        category = new Category();
        category.setCname("马甲");
        category.setCicon("sy06");
        list.add(category);

        category = new Category();
        category.setCname("羽绒服");
        category.setCicon("sy07");
        list.add(category);

        category = new Category();
        category.setCname("卫衣");
        category.setCicon("sy08");
        list.add(category);

        category = new Category();
        category.setCname("西装");
        category.setCicon("sy09");
        list.add(category);

        category = new Category();
        category.setCname("夹克");
        category.setCicon("sy10");
        list.add(category);

        category = new Category();
        category.setCname("外套");
        category.setCicon("sy11");
        list.add(category);

        category = new Category();
        category.setCname("风衣");
        category.setCicon("sy12");
        list.add(category);

        category = new Category();
        category.setCname("吊带背心");
        category.setCicon("sy13");
        list.add(category);

        // Callers that index by position depend on this order. Inserting an entry shifts every
        // later index and breaks the numbering pattern unless the later keys are renumbered too.
        return list;

    }

    /**
     * Eight bottoms, trousers and skirts, with keys xy01 to xy08.
     */
    public static List<Category> threeList() {
        List<Category> list = new ArrayList<Category>();
        Category category = new Category();
        category.setCname("牛仔裤");
        category.setCicon("xy01");
        list.add(category);

        category = new Category();
        category.setCname("短裤");
        category.setCicon("xy02");
        list.add(category);

        category = new Category();
        category.setCname("百褶裙");
        category.setCicon("xy03");
        list.add(category);

        category = new Category();
        category.setCname("A字裙");
        category.setCicon("xy04");
        list.add(category);

        category = new Category();
        category.setCname("蓬蓬裙");
        category.setCicon("xy05");
        list.add(category);

        category = new Category();
        category.setCname("运动裤");
        category.setCicon("xy06");
        list.add(category);

        category = new Category();
        category.setCname("背带裤");
        category.setCicon("xy07");
        list.add(category);

        category = new Category();
        category.setCname("七分裤");
        category.setCicon("xy08");
        list.add(category);

        return list;

    }

    /**
     * Ten shoes and boots, with keys xz01 to xz10. The fourth name, under xz04, is lowercase Latin
     * text, unlike the rest.
     */
    public static List<Category> fourList() {
        List<Category> list = new ArrayList<Category>();
        Category category = new Category();
        category.setCname("红舞鞋");
        category.setCicon("xz01");
        list.add(category);

        category = new Category();
        category.setCname("高跟鞋");
        category.setCicon("xz02");
        list.add(category);

        category = new Category();
        category.setCname("球鞋");
        category.setCicon("xz03");
        list.add(category);

        category = new Category();
        category.setCname("ugg");
        category.setCicon("xz04");
        list.add(category);

        category = new Category();
        category.setCname("马丁靴");
        category.setCicon("xz05");
        list.add(category);

        category = new Category();
        category.setCname("长毛靴");
        category.setCicon("xz06");
        list.add(category);

        category = new Category();
        category.setCname("大头鞋");
        category.setCicon("xz07");
        list.add(category);

        category = new Category();
        category.setCname("凉鞋");
        category.setCicon("xz08");
        list.add(category);

        category = new Category();
        category.setCname("人字拖");
        category.setCicon("xz09");
        list.add(category);

        category = new Category();
        category.setCname("平底鞋");
        category.setCicon("xz10");
        list.add(category);

        // Same contract as the other lists: a new mutable list whose order matches the key
        // numbers.
        return list;

    }

}
