/*
 * Shows a food icon and lets the user send its command by swiping it upwards. onCreate reads the
 * icon's size, position and two command codes from the intent extras, and plays an animation on a
 * copy of the icon at that position. When that animation ends, an image twice the size is centered
 * in its place. onTouchEvent drags that image vertically, then either sends the command through
 * moveOutMainImg or snaps the image back through resetMainImg. A broadcast receiver, registered in
 * onCreate and unregistered in onDestroy, closes the screen when sending ends.
 */
package com.quadera.anna.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quadera.anna.AnnaApplication;
import com.quadera.anna.R;
import com.quadera.anna.animations.Animations;
import com.quadera.anna.broadcast.Actions;
import com.quadera.anna.utils.ImageUtil2;
import com.quadera.anna.utils.ImageUtil2.AnimationToolListener;

public class FoodDetailActivity2 extends BaseActivity {
	private ImageView mainImg = null;
	/**
	 * Y of the previous touch event, so each move applies only the change since the last one.
	 */
	private float downY = 0;
	/**
	 * Sum of all vertical moves of the image in the current gesture; negative means upwards.
	 */
	private float totalOffY = 0;
	private AnimationDrawable processAnim;
	private ImageView imvprogress;
	private String icon = "";
	private String bone = "";
	private String btwo = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTopNavigation().setVisibility(View.GONE);
		setContentView(R.layout.gamedetail);
		final RelativeLayout mainContain = (RelativeLayout) findViewById(R.id.mainContain);
		imvprogress = (ImageView)findViewById(R.id.imvprogress);
		
		LinearLayout mainlayout = (LinearLayout)findViewById(R.id.mainlayout);
		Bitmap bm = ImageUtil2.getAsset(this, "bg/food_bg.png");
		mainlayout.setBackgroundDrawable(new BitmapDrawable(bm));
		
		Bundle extras = getIntent().getExtras();
		if(extras!=null){
			// Missing int extras read as 0, and missing string extras as null.
			final int w = extras.getInt("w");
			final int h = extras.getInt("h");
			int x = extras.getInt("x");
			int y = extras.getInt("y");
			icon = extras.getString("icon");
			bone = extras.getString("cmdH");
			btwo = extras.getString("cmdL");
			// Temporary copy of the icon, placed at x,y at the icon's own size, used only for the
			// opening animation.
			final ImageView view = new ImageView(this);
			final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
			lp.setMargins(x, y, 0, 0);
			Bitmap icnBitmap = ImageUtil2.getAsset(this, "food/"+icon, w,h);
			Drawable d = new BitmapDrawable(icnBitmap);
			view.setBackgroundDrawable(d);
			view.setLayoutParams(lp);
			mainContain.addView(view);
			Animation anim = Animations.foodScale(this,x,y,w,h);
			anim.setDuration(1200);
			view.startAnimation(anim);
			// The listener is set after startAnimation, which still works because the end callback
			// runs on a later frame.
			anim.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation) {
					mainContain.removeView(view);
					mainImg = new ImageView(FoodDetailActivity2.this);
					// The enlarged image is w*2 by h*2, so a 60 by 40 icon becomes 120 by 80.
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w*2, h*2);
					Bitmap icnBitmap = ImageUtil2.getAsset(FoodDetailActivity2.this, "food/"+icon, w*2,h*2);
					Drawable d = new BitmapDrawable(icnBitmap);
					mainImg.setBackgroundDrawable(d);
					lp.addRule(RelativeLayout.CENTER_IN_PARENT);
					mainImg.setLayoutParams(lp);
					mainContain.addView(mainImg);
				}
			});
		}
		
		register();
	}
	public void moveOutMainImg(View view){
		view.setVisibility(View.GONE);
		view.startAnimation(Animations.Translate());
		setOperate(true);
		AnnaApplication.getInstance().getSoundPool().play(3, 0);
		// cmdH and cmdL must hold decimal integers, or parseInt throws NumberFormatException.
		playComAirCmd(Integer.parseInt(bone), Integer.parseInt(btwo));
		processAnim = new AnimationDrawable();  
		processAnim.setOneShot(false);
		int[] processResIds = new int[] {R.drawable.send_code_1,R.drawable.send_code_2,R.drawable.send_code_3,R.drawable.send_code_4	  };  
		processAnim = ImageUtil2.createFrameAnim(this, processResIds, 250); 
		imvprogress.setBackgroundDrawable(processAnim);
		// Stopping before starting makes the frames run again from the first one.
		processAnim.stop();
		processAnim.start();
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float currentY = event.getY();
			// With moves to y=300 then y=280 after a down at y=310, offsets of -10 and -20 are
			// applied in turn.
			setMainImg(currentY-downY);
			downY = currentY;
			break;
		case MotionEvent.ACTION_UP:
			// swiped far enough upwards: send the command, otherwise snap back
			if(totalOffY<-1*ImageUtil2.dip2px(this,120)){
				moveOutMainImg(mainImg);
			}else{
				// This runs before totalOffY is cleared below, so the snap-back still reads the
				// gesture's full offset.
				resetMainImg();
			}
			totalOffY = 0;
			break;
		}
		return super.onTouchEvent(event);
	}
	private void setMainImg(float offY){
		if(mainImg!=null && mainImg.getVisibility()==View.VISIBLE){
			// The offset only accumulates once the enlarged image exists and until it is sent.
			// Before that the total stays 0, so ACTION_UP can never pass a null image to
			// moveOutMainImg, nor send it twice.
			totalOffY+=offY;
			int l = mainImg.getLeft();
			int t = mainImg.getTop();
			int r = mainImg.getRight();
			int b = mainImg.getBottom();
			// The offset is cut to an int here while totalOffY keeps the fraction, so many moves
			// of 0.6 each leave the image still but grow the total.
			t = (int) (t+offY);
			b = (int) (b+offY);
			// layout() moves the image only until the next layout pass, which places it again by
			// its layout params.
			mainImg.layout(l, t, r, b);
		}
		
	}
	private void resetMainImg(){
		if(mainImg!=null){
			ImageUtil2.moveView(mainImg, 0, (int) (-1*totalOffY), 50, new AnimationToolListener() {
				@Override
				public void onAnimationEnd() {
					// Setting the same params again asks for a new layout, which re-centers the
					// image and clears the offset left from the drag.
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainImg.getLayoutParams();
					mainImg.setLayoutParams(lp);
				}
			});
		}
	}
	/**
	 * Must stay registered only between register() and onDestroy, because unregistering it twice
	 * throws.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(Actions.ACTION_SEND_END.equals(action)){
				finish();
			}
		}
	};
	private void register(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Actions.ACTION_SEND_END);
		registerReceiver(receiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(processAnim!=null){
			processAnim.stop();
			processAnim = null;
			// The progress view reference is dropped only when an animation was started.
			imvprogress = null;
		}
		unregisterReceiver(receiver);
	}
}
