/*
 * Compound title bar view that inflates title_bar_view into itself and keeps references to its
 * image, title, score, time, back and right-hand views, so screens can fill them through the
 * getters. Every constructor runs the same inflation. The two that take resource ids also set the
 * main strip and centre image backgrounds from those ids. The outer layout always gets the
 * bg/food_bg.png asset as its background.
 */
package com.quadera.anna.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadera.anna.R;
import com.quadera.anna.utils.ImageUtil2;

/**
 * 顶部TitleBar
 *
 */
public class TitleBar extends LinearLayout {
    private LinearLayout tbvmain;
    private ImageView tbvimg;
    private LinearLayout lillayout;
    private TextView txtscore;
    private TextView txttitle;
    private TextView txttime;
    private ImageView imvback;
    private ImageView imvhome;
    private Context context;
    private RelativeLayout reltitle;
    private static final String NAMESPACE = "com.quadera.views.titleBar";

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads mainResource and titleResource from the custom namespace; a missing attribute
        // gives 0.
        int resid = attrs.getAttributeResourceValue(NAMESPACE,
                "mainResource", 0);
        int resid2 = attrs.getAttributeResourceValue(NAMESPACE,
                "titleResource", 0);
        init(context, resid, resid2);
    }

    public TitleBar(Context context, int titleResourceId, int centerResourceId) {
        super(context);
        init(context, titleResourceId, centerResourceId);
    }

    public TitleBar(Context context) {
        super(context);
        // Inflates only, leaving the main strip and centre image without resource backgrounds.
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflation with attachToRoot true must come first, because findViewById below searches
        // the children it adds and each lookup would return null without it.
        LayoutInflater.from(context).inflate(R.layout.title_bar_view, this,
                true);
        this.reltitle = (RelativeLayout) findViewById(R.id.reltitle);
        reltitle.setBackgroundDrawable(new BitmapDrawable(ImageUtil2.getAsset(context, "bg/food_bg.png")));
        this.tbvmain = (LinearLayout) findViewById(R.id.tvbmain);
        this.tbvimg = (ImageView) findViewById(R.id.tbvimg);
        this.txttitle = (TextView) findViewById(R.id.txttitle);
        this.lillayout = (LinearLayout) findViewById(R.id.lillayout);
        this.txtscore = (TextView) findViewById(R.id.txtscore);
        this.txttime = (TextView) findViewById(R.id.txttime);
        this.imvback = (ImageView) findViewById(R.id.titleback);
        this.imvhome = (ImageView) findViewById(R.id.titlehome);
    }

    private void init(Context context, int titleResourceId, int centerResourceId) {
        // Runs the inflation first, so tbvmain and tbvimg exist before their backgrounds are set.
        init(context);
        this.tbvmain.setBackgroundDrawable(new BitmapDrawable(ImageUtil2
                .getRes(context, titleResourceId)));
        this.tbvimg.setBackgroundDrawable(new BitmapDrawable(ImageUtil2
                .getRes(context, centerResourceId)));
    }

    /**
     * As in the constructor path, the bitmap comes from ImageUtil2.getRes and is wrapped in a
     * BitmapDrawable.
     */
    public void setResourceToMain(int resid) {
        this.tbvmain.setBackgroundDrawable(new BitmapDrawable(ImageUtil2
                .getRes(context, resid)));
    }

    public void setResourceToCenterImage(int resid) {
        // Unlike setResourceToMain, the resource is set directly without going through ImageUtil2.
        this.tbvimg.setBackgroundResource(resid);
    }

    public ImageView getImageTitleView() {
        return this.tbvimg;
    }

    public TextView getTxtTitleView() {
        return this.txttitle;
    }

    public LinearLayout getLayoutTitleView() {
        return this.lillayout;
    }

    public TextView getTxtScore() {
        return txtscore;
    }

    public TextView getTxtTime() {
        return this.txttime;
    }

    public ImageView getBackBtn() {
        return this.imvback;
    }

    /**
     * Returns the view with id titlehome.
     */
    public ImageView getRightBtn() {
        return this.imvhome;
    }

    /**
     * Replaces the outer layout background with the asset at path res, the same way init sets
     * bg/food_bg.png.
     */
    private void switchBackground(String res) {
        this.reltitle.setBackgroundDrawable(new BitmapDrawable(ImageUtil2
                .getAsset(context, res)));
    }

}
