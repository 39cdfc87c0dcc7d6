/*
 * Callback invoked once a view has shown an image loaded in the background.
 */
package com.quadera.anna.views;

import android.view.View;

/**
 * 图片加载完成回调
 *
 */
public interface XImageButtonListener {
    void onLoadImageOk(View view);
}
