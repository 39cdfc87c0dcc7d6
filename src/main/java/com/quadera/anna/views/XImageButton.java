package com.quadera.anna.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * An XImageView used as a button; it loads its picture at the size its layout params give.
 */
public class XImageButton extends XImageView {

    public XImageButton(Context context) {
        super(context);
    }

    public XImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageFromAssetInBack(Activity context, String name) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        setImageFromAssetInBack(context, name, lp.width, lp.height);
    }
}
