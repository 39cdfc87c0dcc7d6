/*
 * Parses two XML feeds from input streams with an XmlPullParser. The first gives study categories
 * with their nested items; the second gives game items, which are then dealt at random into a
 * fixed number of Game groups. Both parsers walk the events in one loop: an opening tag creates an
 * object, field tags fill it through safeNextText, and the closing tag attaches it to its parent.
 * The only shared state is gameRows and gameCols; parseGameData reads the first and overwrites the
 * second on each call. getCategoryItemById then merges the items of parsed categories that carry a
 * given cid.
 */
package com.quadera.anna.utils;

import android.util.Log;
import android.util.Xml;

import com.quadera.anna.models.Category;
import com.quadera.anna.models.CategoryItem;
import com.quadera.anna.models.Game;
import com.quadera.anna.models.GameItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XMLParseUtil {

    /**
     * Number of Game groups that parseGameData builds; it is read on every call, so changing it
     * changes the next deal.
     */
    public static int gameRows = 4;
    /**
     * Items per group; parseGameData replaces this value from the count of parsed items before
     * reading it.
     */
    public static int gameCols = 25;

    /**
     * Expects category elements holding cname, cid, cicon and a contentitems list of item elements
     * (itemname, itembmone, itembmtwo). Each field tag must sit inside the element that creates
     * its target object, or its setter is called on null. If the document is malformed or can't
     * be read to its end, the categories finished so far are returned.
     */
    public synchronized static List<Category> parseStudyData(InputStream inputStream) {
        List<Category> caList = new ArrayList<>();
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(inputStream, "UTF-8");

            boolean done = false;
            int eventType = parser.getEventType();
            Category category = null;
            List<CategoryItem> itemList = null;
            CategoryItem item = null;
            while (!done) {
                // getName is null for events other than tags, but it is only dereferenced in the
                // START_TAG and END_TAG cases.
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.END_DOCUMENT:
                        done = true;
                        break;
                    case XmlPullParser.START_TAG:
                        if (name.equals("category")) {
                            category = new Category();
                        }
                        if (name.equals("cname")) {
                            category.setCname(safeNextText(parser));
                        }
                        if (name.equals("cid")) {
                            category.setCid(safeNextText(parser));
                        }
                        if (name.equals("cicon")) {
                            category.setCicon(safeNextText(parser));
                        }
                        if (name.equals("contentitems")) {
                            // Each item's closing tag appends to this list, and the contentitems
                            // closing tag hands it to the category that is open at that time.
                            itemList = new ArrayList<>();
                        }
                        if (name.equals("item")) {
                            item = new CategoryItem();
                        }
                        if (name.equals("itemname")) {
                            item.setName(safeNextText(parser));
                        }
                        if (name.equals("itembmone")) {
                            item.setBmone(safeNextText(parser));
                        }
                        if (name.equals("itembmtwo")) {
                            item.setBmtwo(safeNextText(parser));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (name.equals("category")) {
                            caList.add(category);
                            category = null;
                        }
                        if (name.equals("contentitems")) {
                            category.setCategoryItems(itemList);
                            itemList = null;
                        }
                        if (name.equals("item")) {
                            itemList.add(item);
                            item = null;
                        }
                        break;
                }

                if (done == false) {
                    try {
                        // After safeNextText the parser sits on the field's END_TAG, so next()
                        // moves past it; that closing tag matches none of the names checked above.
                        eventType = parser.next();
                    } catch (IOException e) {
                        Log.e("MainActivity", "1111111" + e.getMessage());
                        done = true;
                    }
                }
            }

        } catch (XmlPullParserException e) {
        }
        return caList;
    }

    /**
     * Deals the parsed items into gameRows groups. Each slot is drawn at random and the drawn item
     * is removed, so no item appears twice and drawing stops when the pool is empty.
     */
    public static List<Game> parseGameData(InputStream inputStream) {
        List<Game> gameList = new ArrayList<Game>();

        ArrayList<GameItem> gameItemList = parseGameItemData(inputStream);
        // Example with 10 items and 4 rows: 10 / 4 + 10 % 4 = 2 + 2, so 4 items per group and up
        // to 16 slots for 10 items.
        gameCols = gameItemList.size() / gameRows + gameItemList.size() % gameRows;
        int rowNum = gameRows;// Game的个数（默认4个）
        int colNum = gameCols;// 每个Game中GameItem的个数
        Log.e("wjdebug", "total:" + gameItemList.size() + "  will load:" + rowNum * colNum);
        for (int i = 0; i < rowNum; i++) {
            Game game = new Game();
            for (int j = 0; j < colNum; j++) {
                int count = gameItemList.size();
                // With 10 items and 4 per group, the groups get 4, 4, 2 and 0 items; the empty
                // group is still added, so the result has gameRows entries.
                if (count == 0) break;
                // Math.random is below 1, so the index runs from 0 to count - 1.
                int index = (int) (Math.random() * count);
                if (index >= 0 && index < count) {
                    GameItem gameItem = gameItemList.get(index);
                    game.getGameList().add(gameItem);
                    gameItemList.remove(index);
                }
            }
            gameList.add(game);
        }

        return gameList;
    }

    /**
     * Collects a GameItem for each gameItem element, filling name, icon, bmone and bmtwo from
     * child tags. Those tags must sit inside a gameItem, or the setter is called on null. On a
     * read or parse failure, the items finished so far are returned.
     */
    private static ArrayList<GameItem> parseGameItemData(InputStream inputStream) {
        ArrayList<GameItem> dataList = new ArrayList<GameItem>();
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(inputStream, "UTF-8");

            boolean done = false;
            int eventType = parser.getEventType();
            GameItem gameItem = null;
            while (!done) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.END_DOCUMENT:
                        done = true;
                        break;
                    case XmlPullParser.START_TAG:
                        if (name.equals("gameItem")) {
                            gameItem = new GameItem();
                        }
                        if (name.equals("name")) {
                            gameItem.setName(safeNextText(parser));
                        }
                        if (name.equals("icon")) {
                            gameItem.setIcon(safeNextText(parser));
                        }
                        if (name.equals("bmone")) {
                            gameItem.setBmone(safeNextText(parser));
                        }
                        if (name.equals("bmtwo")) {
                            gameItem.setBmtwo(safeNextText(parser));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (name.equals("gameItem")) {
                            dataList.add(gameItem);
                            gameItem = null;
                        }
                        break;
                }

                if (done == false) {
                    try {
                        eventType = parser.next();
                    } catch (IOException e) {
                        e.printStackTrace();
                        done = true;
                    }
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * Reads the text of a text-only element and leaves the parser on its closing tag; returns null
     * when the parser throws before the text is read.
     */
    private static String safeNextText(XmlPullParser parser) {
        String result = null;
        try {
            result = parser.nextText();
            // nextText already ends on END_TAG, so nextTag only moves on to the next tag when the
            // parser stopped somewhere else.
            if (parser.getEventType() != XmlPullParser.END_TAG)
                parser.nextTag();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 通过cid，获取CategoryItem列表
     */
    public static List<CategoryItem> getCategoryItemById(List<Category> list, String id) {
        // Returns null for a null or empty list; otherwise returns a new list, which is empty when
        // no cid matches. Items of every matching category are appended in list order, so
        // categories with duplicate cids merge their items. Each category needs a non-null cid,
        // and a matching one needs a non-null item list for addAll.
        List<CategoryItem> categoryItemList = null;
        if (list == null || list.isEmpty())
            return categoryItemList;
        else
            categoryItemList = new ArrayList<CategoryItem>();

        for (Category category : list) {
            if (category.getCid().equals(id)) {
                categoryItemList.addAll(category.getCategoryItems());
            }
        }

        return categoryItemList;
    }

}
