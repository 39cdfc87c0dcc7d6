/*
 * A ListView subclass whose three constructors pass straight to ListView, so layouts can use it
 * with or without attributes and a default style.
 */
package com.quadera.anna.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The food screen's list of rows.
 */
public class XListView extends ListView {

    public XListView(Context context) {
        super(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
