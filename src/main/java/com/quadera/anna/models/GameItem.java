/*
 * Plain holder of four strings. getName/setName and getIcon/setIcon read and write the fields
 * gname and gicon, while bmone and bmtwo keep their own accessor names.
 */
package com.quadera.anna.models;

public class GameItem {

    private String gicon;
    private String gname;
    private String bmone;
    private String bmtwo;

    public String getName(){
        return gname;
    }

    public void setName(String name){
        this.gname=name;
    }

    public String getIcon(){
        return gicon;
    }

    public void setIcon(String icon){
        this.gicon=icon;
    }

    public String getBmone() {
        return bmone;
    }

    public void setBmone(String bmone) {
        this.bmone = bmone;
    }

    public String getBmtwo() {
        return bmtwo;
    }

    public void setBmtwo(String bmtwo) {
        this.bmtwo = bmtwo;
    }
}
