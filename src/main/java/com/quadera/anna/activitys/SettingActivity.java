/*
 * Runs a settings screen with two panels, one for choosing the language and one for the music
 * volume, and shows only one panel at a time. The "flag" extra sets which panel opens first and
 * where OK leads. Music stream volume 0..maxVolume is mapped to bar levels 0..MAX by rounding up.
 * The background for each level is looked up by name. Changing the language stores it in the
 * application configuration, relabels the screen through initData, and raises reload flags for
 * other screens.
 */
package com.quadera.anna.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quadera.anna.AnnaApplication;
import com.quadera.anna.AppConstants;
import com.quadera.anna.R;
import com.quadera.anna.utils.ImageUtil2;
import com.quadera.anna.utils.SaveData;

public class SettingActivity extends BaseActivity{

	private AudioManager mAudioManager;
	private BtnClickListen clickListen;
	private SeekBar mSeekBar;
	private Button languageBtn,okBtn;
	private ImageView mSeekBarBgView;
	private TextView volumeTitle,languageTitle,vTextView;
	/**
	 * Top of the music stream's range, read once in initModel; every conversion between stream
	 * volume and bar level multiplies or divides by it.
	 */
	private int maxVolume;
	/**
	 * Bar levels run 0..MAX, so nine backgrounds, settings_volume_0 to settings_volume_8, are
	 * looked up by name.
	 */
	private static final int MAX = 8;//共分为8节
	private RadioGroup mRadioGroup;
	private View volumeMainView,languageMainView;
	/**
	 * Read from the "flag" extra with default 0, so an Intent without it is treated like the first
	 * launch; it decides both the starting panel and where the OK button leads.
	 */
	private int flag;//0表示启动第一次加载语言
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		flag = getIntent().getIntExtra("flag", 0);
		// initViews ends by calling initData, which checks the stored language's radio button
		// before initModel attaches the change listener, so opening the screen neither stores the
		// language again nor sets the reload flags.
		initViews();
		initModel();
		
		// Overrides the visibility set in initViews: first launch shows only the language panel
		// and hides the version text, any other flag shows the volume panel with the version.
		if (flag == 0) {
			vTextView.setVisibility(View.GONE);
			languageMainView.setVisibility(View.VISIBLE);
			volumeMainView.setVisibility(View.GONE);
		} else {
			vTextView.setVisibility(View.VISIBLE);
			languageMainView.setVisibility(View.GONE);
			volumeMainView.setVisibility(View.VISIBLE);
		}
	}

	private void initViews(){
		languageMainView=findViewById(R.id.setting_language_main);
		languageMainView.setBackgroundDrawable(new BitmapDrawable(ImageUtil2.getAsset(this, "bg/food_bg.png")));
		volumeMainView=findViewById(R.id.setting_volume_main);
		volumeMainView.setBackgroundDrawable(new BitmapDrawable(ImageUtil2.getAsset(this, "bg/main_bg.png")));
		mRadioGroup=(RadioGroup)findViewById(R.id.language_radiogroup);
		mSeekBar=(SeekBar)findViewById(R.id.seekbar);
		mSeekBarBgView=(ImageView)findViewById(R.id.seekbarbg);
		
		languageMainView.setVisibility(View.GONE);
		volumeMainView.setVisibility(View.VISIBLE);
		
		okBtn=(Button)findViewById(R.id.setting_ok_btn);
		languageBtn=(Button)findViewById(R.id.setting_language_btn);
		volumeTitle=(TextView)findViewById(R.id.volumetitle);
		languageTitle=(TextView)findViewById(R.id.languagetitle);
		vTextView=(TextView)findViewById(R.id.version);
		PackageManager packageManager = this.getPackageManager();
        // 读取当前应用的版本名
        PackageInfo packInfo = null;
		// If the package lookup fails, packInfo stays null and the version view keeps whatever
		// text the layout gives it.
		try {
			packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if(packInfo != null){
			String version = packInfo.versionName;
			vTextView.setText("V"+version);
		}		
		getTopNavigation().setVisibility(View.GONE);
		initData();
	}
	
	private void initData() {
		
		// Each of the three branches checks the matching radio button and sets the four labels
		// from that language's strings; any other flag value leaves the group and labels as they
		// were.
		int language = AnnaApplication.getInstance().getAppConfigure().getLaunageFlag();
		
		if (language == AppConstants.LANGUAGE_CHINA) {
			mRadioGroup.check(R.id.language_china);
			volumeTitle.setText(R.string.setting_volume_title);
			languageTitle.setText(R.string.setting_language_title);
			okBtn.setText(R.string.confirm_btn_text);
			languageBtn.setText(R.string.setting_language_title);
		} else if (language == AppConstants.LANGUAGE_ENG) {
			mRadioGroup.check(R.id.language_eng);
			volumeTitle.setText(R.string.setting_volume_title_en);
			languageTitle.setText(R.string.setting_language_title_en);
			okBtn.setText(R.string.confirm_btn_text_en);
			languageBtn.setText(R.string.setting_language_title_en);
		} else if (language == AppConstants.LANGUAGE_RU) {
			mRadioGroup.check(R.id.language_ru);
			volumeTitle.setText(R.string.setting_volume_title_ru);
			languageTitle.setText(R.string.setting_language_title_ru);
			okBtn.setText(R.string.confirm_btn_text_ru);
			languageBtn.setText(R.string.setting_language_title_ru);
		}
	}
	
	private void initModel(){
		mSeekBar.setMax(MAX);//设置共有8个档次
        mSeekBar.setOnSeekBarChangeListener(new BarChangeListen());
        mRadioGroup.setOnCheckedChangeListener(new CheckChnageListen());
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        //获得最大音量
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        //获得当前音量
        int curVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The bar background starts from the current stream volume; with flag false nothing is
        // written, and the SeekBar's own progress is not set here.
        adjustVolumeWithBarBg(curVolume, false);
        clickListen = new BtnClickListen();
        okBtn.setOnClickListener(clickListen);
        languageBtn.setOnClickListener(clickListen);
	}
	
	
	@Override
	public void onResume(){
		super.onResume();
	}

	/**
	 * 根据音量调整进度条背景，flag为true时同时设置音量
	 * @param curVolume
	 */
	private void adjustVolumeWithBarBg(int curVolume, boolean flag) {
		// 得到档次status
        int status = curVolume * MAX / maxVolume;
        // 如果有余数就使档次加1
        if ((curVolume * MAX) % maxVolume > 0)
            status++;
        // The level is the stream volume scaled to 0..MAX and rounded up, so any nonzero volume
        // shows at least level 1: maxVolume 15 and volume 6 give 48/15 = 3 remainder 3, so level
        // 4; volume 15 gives exactly 8.
        if (flag) {
        	adjustVolume(curVolume);
        }
        setSeekBarBg(status);
	}
	
	private void setSeekBarBg(int status) {
        // Levels outside 0..MAX leave the background unchanged.
        if (status >= 0 && status <= MAX) {
        	// The drawable is found by name at run time, so a missing settings_volume_N resource
        	// is not caught at build time; getIdentifier then returns 0.
        	final int resId = getResources().getIdentifier(
    				"settings_volume_" + status, "drawable",
    				getApplicationInfo().packageName);
            mSeekBarBgView.setBackgroundResource(resId);
        }
	}
	
	/**
	 * 调整媒体音量
	 * @param volume
	 */
	private void adjustVolume(int volume) {
		// Stores the level through SaveData before setting the music stream; FLAG_PLAY_SOUND asks
		// the system to play a feedback sound for the change.
		SaveData.saveVolume(getApplicationContext(), volume);
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_PLAY_SOUND);
	}
	
	@Override
	public boolean onKeyDown(int key, KeyEvent event){
		// Volume keys are taken over only while the volume panel shows: each press moves the music
		// stream one step, clamped to 0..maxVolume, and returning true stops the default handling
		// from changing it too; otherwise BaseActivity handles the key.
		if (volumeMainView.getVisibility() == View.VISIBLE) {
			int curVolume;
	        if (key == KeyEvent.KEYCODE_VOLUME_DOWN) {
	        	curVolume = Math.max(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) - 1, 0);
	        	adjustVolumeWithBarBg(curVolume, true);
	            return true;
	        } else if (key == KeyEvent.KEYCODE_VOLUME_UP) {
	        	curVolume = Math.min(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + 1, maxVolume);
	        	adjustVolumeWithBarBg(curVolume, true);
	        	return true;
	        }
		}
		return super.onKeyDown(key, event);
	}
	
	/**
	 * Stores the chosen language as soon as a button is checked, relabels this screen through
	 * initData, and raises reload flags on the application and FoodActivity so data loaded in the
	 * old language is built again.
	 */
	class CheckChnageListen implements RadioGroup.OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(RadioGroup group, int id) {
			if (id == R.id.language_china) {
				AnnaApplication.getInstance().getAppConfigure().setLaunageFlag(AppConstants.LANGUAGE_CHINA);
			} else if (id == R.id.language_eng){
				AnnaApplication.getInstance().getAppConfigure().setLaunageFlag(AppConstants.LANGUAGE_ENG);
			} else if (id == R.id.language_ru){
				AnnaApplication.getInstance().getAppConfigure().setLaunageFlag(AppConstants.LANGUAGE_RU);
			}
			initData();
			AnnaApplication.getInstance().isReloadGameData=true;
			AnnaApplication.getInstance().isReloadStudyData=true;
			FoodActivity.isNeedReload=true;
		}
	}
	
	/**
	 * Turns every bar move into a stream volume, saving it and redrawing the background; fromUser
	 * is not checked, so progress changes made in code also set the volume.
	 */
	class BarChangeListen implements SeekBar.OnSeekBarChangeListener{

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Rounded up like adjustVolumeWithBarBg: maxVolume 15 and progress 3 give 45/8 = 5
			// remainder 5, so volume 6.
			int volume = maxVolume * progress / MAX;
			// 如果有余数就使音量加1
	        if ((maxVolume * progress) % MAX > 0)
	            volume++;
			// Progress 0 gives volume 0 and progress MAX gives exactly maxVolume.
			adjustVolume(volume);
			setSeekBarBg(progress);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			
		}
		
	}
	
	class BtnClickListen implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			AnnaApplication.getInstance().getSoundPool().play(2,0);
			switch (v.getId()) {
			case R.id.setting_ok_btn:
				// The checked button's language is written here for the Chinese and English
				// buttons; the change listener has already stored each choice as it was made.
				int checkid=mRadioGroup.getCheckedRadioButtonId();
				if(checkid == R.id.language_china){
					AnnaApplication.getInstance().getAppConfigure().setLaunageFlag(AppConstants.LANGUAGE_CHINA);
				}
				else if(checkid == R.id.language_eng){
					AnnaApplication.getInstance().getAppConfigure().setLaunageFlag(AppConstants.LANGUAGE_ENG);
				}
				// On first launch OK opens HomeActivity and closes this screen; otherwise it
				// returns to the volume panel and relabels it in the chosen language.
				if (flag == 0) {
					Intent intent = new Intent(SettingActivity.this, HomeActivity.class);
					startActivity(intent);
					finish();
				} else {
					languageMainView.setVisibility(View.GONE);
					volumeMainView.setVisibility(View.VISIBLE);
					initData();
				}
				break;
			case R.id.setting_language_btn:
				// Shows the language panel in place of the volume panel; the version text keeps
				// its current visibility.
				languageMainView.setVisibility(View.VISIBLE);
				volumeMainView.setVisibility(View.GONE);
				break;
			}
		}
		
	}
}
