/*
 * Mutable data holder for a named entry, with two extra strings, bmone and bmtwo, and an existence
 * flag.
 */
package com.quadera.anna.models;

public class CategoryItem {

    private String name;
    private String bmone;
    private String bmtwo;

    /**
     * Starts false for every new item until setExists(true) is called.
     */
    private boolean isExists = false;

    public boolean isExists() {
        return isExists;
    }

    public void setExists(boolean exists) {
        isExists = exists;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
