/*
 * Image view that grows to 1.3 times its size, centred on itself, when pressed, and shrinks back
 * on release or cancel, each over 300 ms. The animations only change how the view is drawn; touch
 * handling then continues in ImageView.
 */
package com.quadera.anna.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

public class ZoomImage extends ImageView {

	public ZoomImage(Context context) {
		super(context);
	}

	public ZoomImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ZoomImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) { // 如果手指按在图片上，先放大再恢复原大小
			             // 1.放大图片
			ScaleAnimation anim = getScaleAnim( true);
			startAnimation(anim);

		}
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) { // 如果手指离开图片，图片回复原大小
			             // 2.将图片恢复原大小
			ScaleAnimation anim = getScaleAnim(false);
			startAnimation(anim);
		}
		// Passing the event on keeps click and long-press handling working.
		return super.onTouchEvent(event);
	}

	private ScaleAnimation getScaleAnim(boolean isZoomIn) {
		ScaleAnimation anim = null;
		float zoomIn = 1.3f;

		if(isZoomIn){
			anim = new ScaleAnimation(1.0f, zoomIn, 1.0f,  
					zoomIn, Animation.RELATIVE_TO_SELF,  
					0.5f, Animation.RELATIVE_TO_SELF, 0.5f);  
		}else{
			anim = new ScaleAnimation(zoomIn, 1.0f, zoomIn,  
					1.0f, Animation.RELATIVE_TO_SELF,  
					0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		}

		anim.setDuration(300);
		// Keeps the end scale after the animation, so a pressed view stays enlarged until the
		// release animation starts.
		anim.setFillAfter(true);
		return anim;
	}
}
