package com.quadera.anna.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.quadera.anna.AnnaApplication;
import com.quadera.anna.R;
import com.quadera.anna.utils.ImageUtil2;

/**
 * Splash screen that opens HomeActivity once the animation ends (the language step on the first launch).
 */
public class WelcomeActivity extends Activity implements Animation.AnimationListener {
	private View view;//背景
    private Animation alphaAnimation = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		//开启系统的自动旋转
		// Where the user has withdrawn the right to change system settings, the splash goes on
		// without it.
		try {
			Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		view=findViewById(R.id.welcome_main);
		ImageView welimg=(ImageView)findViewById(R.id.welimg);
		welimg.setImageDrawable(new BitmapDrawable(ImageUtil2.getAsset(this, "bg/welcome2.png")));
        alphaAnimation=AnimationUtils.loadAnimation(this, R.anim.rotate_image);
        alphaAnimation.setDuration(3000);
        // With the 3000 offset and 3000 duration, HomeActivity opens about six seconds after
        // launch.
        alphaAnimation.setStartOffset(3000); 
        alphaAnimation.setFillEnabled(true); //使其可以填充效果从而不回到原地
        alphaAnimation.setFillAfter(true); //不回到起始位置
        view.setAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(this);
        
        setVolumeControlStream(AudioManager.STREAM_MUSIC);    //设置当音量变化时，修改的是多媒体音量
    }
		
	@Override
	public void onAnimationEnd(Animation animation) {
		// The very first launch opens the language step instead of Home.
		boolean first = AnnaApplication.getInstance().getAppConfigure().getFirstFlag();
		AnnaApplication.getInstance().getAppConfigure().setFirstFlag(false);
		Intent intent=new Intent(WelcomeActivity.this, first ? SettingActivity.class : HomeActivity.class);
		startActivity(intent);
		// Finishing here keeps Back on the home screen from returning to the splash.
		WelcomeActivity.this.finish();
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	@Override
	public void onAnimationStart(Animation animation) {
	}
}
