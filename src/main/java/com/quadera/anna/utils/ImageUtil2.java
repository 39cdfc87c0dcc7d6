package com.quadera.anna.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.io.IOException;
import java.io.InputStream;

/**
 * Pictures from assets and resources, frame animations and a small move animation.
 */
public class ImageUtil2 {

    private static final String TAG = ImageUtil2.class.getSimpleName();

    /**
     * Called when a moveView animation has ended.
     */
    public interface AnimationToolListener {
        void onAnimationEnd();
    }

    /**
     * The asset at its own size; a name without ".png" gets it added. Null when it can't be read.
     */
    public static Bitmap getAsset(Context context, String name) {
        if (!name.endsWith(".png")) {
            name = name + ".png";
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e(TAG, "no asset " + name);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The asset scaled to w x h; a size of 0 or less keeps the asset's own size.
     */
    public static Bitmap getAsset(Context context, String name, int w, int h) {
        Bitmap bitmap = getAsset(context, name);
        if (bitmap == null || w <= 0 || h <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    public static Bitmap getRes(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * A repeating frame animation of the given drawables, ms each.
     */
    public static AnimationDrawable createFrameAnim(Context context, int[] resIds, int ms) {
        AnimationDrawable anim = new AnimationDrawable();
        for (int resId : resIds) {
            anim.addFrame(context.getResources().getDrawable(resId), ms);
        }
        anim.setOneShot(false);
        return anim;
    }

    /**
     * A repeating frame animation of the given assets, each scaled to w x h, ms each.
     */
    public static AnimationDrawable createFrameAnim(Context context, String[] assets, int ms, int w, int h) {
        AnimationDrawable anim = new AnimationDrawable();
        for (String asset : assets) {
            anim.addFrame(new BitmapDrawable(context.getResources(), getAsset(context, asset, w, h)), ms);
        }
        anim.setOneShot(false);
        return anim;
    }

    public static int dip2px(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }

    /**
     * Slides the view by x, y pixels over ms milliseconds, then tells the listener.
     */
    public static void moveView(View view, int x, int y, int ms, final AnimationToolListener listener) {
        TranslateAnimation anim = new TranslateAnimation(0, x, 0, y);
        anim.setDuration(ms);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        view.startAnimation(anim);
    }
}
