/*
 * Static factories that build Android view animations, with no shared state, so each call returns
 * a fresh Animation for the caller to start. foodScale and gridViewItemScale read the screen size
 * from the display metrics that DensityUtil gives. They combine a translation toward the screen
 * centre with a scale about the view's own centre, and set no duration. The other three are fixed
 * moves or a grow-from-nothing scale, with their durations set here.
 */
package com.quadera.anna.animations;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.quadera.anna.utils.DensityUtil;

public class Animations {

    public static Animation foodScale(Context context, int x, int y,
                                      int width, int height) {
        DisplayMetrics dm = DensityUtil.getDisplayMetrics(context);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // Passing true makes both children share the set's interpolator, so the translation and
        // the scale advance in step.
        AnimationSet animationSet = new AnimationSet(true);
        // The offset is half the distance from the view's centre (x + width/2) to the screen
        // centre, in integer pixels. For example, on a 1080-wide screen a 200-wide view at x = 100
        // gives (540 - 100 - 100) / 2 = 170.
        TranslateAnimation translateAnimation = new TranslateAnimation(0,
                (screenWidth / 2 - width / 2 - x) / 2, 0, (screenHeight / 2
                - height / 2 - y) / 2);
        animationSet.addAnimation(translateAnimation);
        // A pivot at 0.5 of the view's own size keeps its centre fixed while it doubles, so only
        // the translation decides where the centre ends up.
        ScaleAnimation scaleAnimationScale = new ScaleAnimation(1.0f, 2.0f,
                1.0f, 2.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(scaleAnimationScale);
        return animationSet;
    }

    public static Animation showTranslateView(int y) {
        Animation animation = new TranslateAnimation(0, 0, 0, y);
        animation.setDuration(800);
        // fillAfter keeps the view drawn at the end offset instead of snapping back to where it
        // started.
        animation.setFillAfter(true);
        return animation;
    }

    public static Animation gridViewItemScale(Context context, int x, int y,
                                              int width, int height) {
        DisplayMetrics dm = DensityUtil.getDisplayMetrics(context);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        AnimationSet animationSet = new AnimationSet(true);
        // Same scheme as foodScale, but a quarter of the distance is paired with a fourfold scale.
        TranslateAnimation translateAnimation = new TranslateAnimation(0,
                (screenWidth / 2 - width / 2 - x) / 4, 0, (screenHeight / 2
                - height / 2 - y) / 4);
        animationSet.addAnimation(translateAnimation);
        ScaleAnimation scaleAnimationScale = new ScaleAnimation(1.0f, 4.0f,
                1.0f, 4.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(scaleAnimationScale);
        return animationSet;
    }

    public static Animation Translate() {
        // This moves the view 2000 px up over 800 ms. Without fillAfter, the view is drawn back at
        // its start once the animation ends.
        Animation animation = new TranslateAnimation(0, 0, 0, -2000);
        animation.setDuration(800);
        return animation;
    }

    public static Animation gameStartAnim() {
        // Starting from scale 0 the view is invisible at first, then grows about its centre to
        // twice its size over one second.
        ScaleAnimation scaleAnimationScale = new ScaleAnimation(0.0f, 2.0f,
                0.0f, 2.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimationScale.setDuration(1000);
        return scaleAnimationScale;
    }

}
