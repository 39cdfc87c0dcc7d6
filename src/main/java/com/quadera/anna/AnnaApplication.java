/*
 * Process-wide holder that lazily parses XML assets into category and game lists, owns the shared
 * sound, configuration and key-sending helpers, and keeps a full-screen progress overlay in the
 * window manager. Every list getter first runs reLoadData, which parses each asset whose public
 * isReload flag is still true and then clears that flag. A caller forces a fresh parse by setting
 * a flag back to true before the next getter call. The overlay is added once in onCreate and after
 * that is only switched between visible and gone. Static volume helpers set or restore the music
 * stream level from saved data.
 */
package com.quadera.anna;

import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quadera.anna.local.AppConfigure;
import com.quadera.anna.models.Category;
import com.quadera.anna.models.Game;
import com.quadera.anna.utils.ImageUtil2;
import com.quadera.anna.utils.PlaySoundPool;
import com.quadera.anna.utils.SaveData;
import com.quadera.anna.utils.SendKey;
import com.quadera.anna.utils.XMLParseUtil;

import java.util.List;

public class AnnaApplication extends Application {

	private List<Category> categoryList;
	private List<Category> danceCategoryList;
	private List<Category> songCategoryList;
	private List<Category> storyCategoryList;
	private List<Category> touchCategoryList;
	
	private List<Game> foodList;
	private List<Game> sportList;

	private static final String TAG = "UltrasonicApplicatiaon";

	/**
	 * Set in onCreate; getInstance returns null if called before that runs.
	 */
	private static AnnaApplication mInstance;

	private PlaySoundPool soundPool;
	private AppConfigure configure;
	private SendKey sendKey;

	public WindowManager wm=null;
    public View progressView=null;
    public WindowManager.LayoutParams wLayoutParams=null;

    /**
     * Each flag starts true so the first getter call parses its file; reLoadData clears a flag
     * only after its parse returns without throwing.
     */
    public boolean isReloadDanceData = true;
    public boolean isReloadSongData = true;
    public boolean isReloadGameData = true;
    public boolean isReloadStudyData = true;
    public boolean isReloadSportData = true;
    public boolean isReloadStoryData = true;
    
	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		soundPool = PlaySoundPool.getInstance(this);
		configure = new AppConfigure(this);
		sendKey = new SendKey();

		// full-screen progress overlay, hidden until showProgress()
		wm=(WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		this.progressView = LayoutInflater.from(this).inflate(R.layout.progress,null);
		RelativeLayout relprogress= (RelativeLayout) progressView.findViewById(R.id.relprogress);
		relprogress.setBackgroundDrawable(new BitmapDrawable(ImageUtil2.getAsset(this, "bg/main_bg.png")));
		this.wLayoutParams = getProgressParams();
		// The overlay is added only here; showProgress and hiddenProgress just change its
		// visibility, so the view must not be added a second time.
		this.wm.addView(this.progressView,wLayoutParams);
		this.progressView.setVisibility(View.GONE);
	}

	@SuppressWarnings("deprecation")
	private static WindowManager.LayoutParams getProgressParams() {
		WindowManager.LayoutParams wmParams=new WindowManager.LayoutParams();
		wmParams.type=WindowManager.LayoutParams.TYPE_PHONE;
		wmParams.format=PixelFormat.RGBA_8888;
		// Not focusable, so key events keep going to the app's windows beneath the overlay.
		wmParams.flags=WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		wmParams.width=WindowManager.LayoutParams.FILL_PARENT;
		wmParams.height=WindowManager.LayoutParams.FILL_PARENT;
		wmParams.gravity = Gravity.TOP;
		wmParams.x=0;
		wmParams.y=0;
		return wmParams;
	}
	public void showProgress() {
		ImageView process_img= (ImageView) progressView.findViewById(R.id.progressBg);
		// Looks up the drawable named progress_1 by name; getIdentifier yields 0 when no drawable
		// of that name exists.
		int progressDrawableId = getResources().getIdentifier("progress_"+1, "drawable", getApplicationInfo().packageName);
		process_img.setImageResource(progressDrawableId);
		progressView.setVisibility(View.VISIBLE);
	}

	public void hiddenProgress() {
		progressView.setVisibility(View.GONE);
		ImageView process_img= (ImageView) progressView.findViewById(R.id.progressBg);
		int progressDrawableId = getResources().getIdentifier("progress_"+1, "drawable", getApplicationInfo().packageName);
		process_img.setImageResource(progressDrawableId);
	}
	public boolean isShowProgress() {
		return progressView.getVisibility() == View.VISIBLE;
	}

	public static AnnaApplication getInstance() {
		return mInstance;
	}


	private void reLoadData() {
		
		// One try covers every parse: if any open or parse throws, the later blocks are skipped
		// and their flags stay true, so the next getter call tries them again.
		try {
			String storyStr = "AppStoryData.xml";
			String danceStr = "AppDanceData.xml";
			String songStr = "AppSongData.xml";
			String touchStr = "AppTouchData.xml";
			String knowledgeStr = "AppKnowledgeData.xml";
			String foodStr = "AppFoodData.xml";
			String sportStr = "AppFoodData.xml";
			 if(isReloadGameData){
				 // Nulling first means a parse that throws leaves this list null instead of
				 // holding the earlier data.
				 foodList = null;
				 foodList = XMLParseUtil.parseGameData(getAssets().open(foodStr));
				 isReloadGameData = false;
			 }
			if(isReloadStudyData){
				categoryList = null;
				categoryList = XMLParseUtil.parseStudyData(getAssets().open(knowledgeStr));
				isReloadStudyData = false;
			}

			 if(isReloadDanceData){
				 danceCategoryList = null;
				 danceCategoryList = XMLParseUtil.parseStudyData(getAssets().open(danceStr));
				 isReloadDanceData = false;
			 }
			 if(isReloadStoryData){
				 // Unlike the other lists, this one is not nulled first, so a parse that throws
				 // keeps the previous story list.
				 storyCategoryList = XMLParseUtil.parseStudyData(getAssets().open(storyStr));
				 isReloadStoryData = false;
			 }
			
			 if(isReloadSongData){
				 songCategoryList = null;
				 songCategoryList = XMLParseUtil.parseStudyData(getAssets().open(songStr));
				 isReloadSongData = false;
			 }
			 
			 // touch data is re-parsed on every call
			 touchCategoryList = null;
			 touchCategoryList = XMLParseUtil.parseStudyData(getAssets().open(touchStr));
			 
			 if(isReloadSportData){
				 sportList = null;
				 sportList = XMLParseUtil.parseGameData(getAssets().open(sportStr));
				 isReloadSportData = false;
			 }
			
		} catch (Exception e) {
			Log.d(TAG, "解析失败...");
		}
		
		
	}
	
	
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();

	}

	public List<Category> getCategoryList() {
		// Runs the whole reload, so asking for one list may also parse every other file whose flag
		// is still true.
		reLoadData();
		
		return categoryList;
	}	
	
	public List<Category> getDanceCategoryList() {
		reLoadData();
		return danceCategoryList;
	}
	public List<Category> getSongCategoryList() {
		reLoadData();
		return songCategoryList;
	}
	public List<Category> getStoryCategoryList() {
		reLoadData();
		return storyCategoryList;
	}
	public List<Category> getTouchCategoryList() {
		reLoadData();
		return touchCategoryList;
	}
	public List<Game> getFoodList() {
		reLoadData();
		return foodList;
	}
	public List<Game> getSportList() {
		reLoadData();
		return sportList;
	}
	
	public PlaySoundPool getSoundPool() {
		return soundPool;
	}

	public AppConfigure getAppConfigure(){
		return configure;
	}
	
	public SendKey getSendKey(){
		return sendKey;
	}
	
	public static void setDefaultVolume(Context mContext) {
		//set first vol
		AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		int max = am.getStreamMaxVolume( AudioManager.STREAM_MUSIC );
		// Takes 80% of the maximum and truncates it: a maximum of 15 gives 12.
		int vol = (int) (max*0.8);
		// Flag 0 changes the level without showing the system volume UI.
		am.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);
		SaveData.saveVolume(mContext, vol);
	}
	
	public static void setSaveVolume(Context mContext) {
		//set save vol
		AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		int vol = SaveData.getVolume(mContext);
		// A negative stored value is clamped to 0 before it is applied.
		vol = vol < 0 ? 0 : vol;
		am.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);
	}
	
	public static void setVolume(Context mContext) {
		// set vol
		if(SaveData.isFirst(mContext)) {
			setDefaultVolume(mContext);
			SaveData.unFirst(mContext);
		} else {
			setSaveVolume(mContext);			
		}
	}
}
