/*
 * Shows the app's nine sections as tabs of a TabActivity, each tab running its own activity. The
 * index of each tab is the order of its addTab call, which the "position" extra and the touch
 * listener rely on. The starting tab comes from the intent's "position" extra: first in onCreate,
 * then through onNewIntent and onResume when the activity is reused. Touching another tab shows
 * the application's progress view, and each tab change resizes the icons so the current one is
 * larger.
 */
package com.quadera.anna.activitys;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.quadera.anna.AnnaApplication;
import com.quadera.anna.R;
import com.quadera.anna.utils.DensityUtil;

public class MainActivity extends TabActivity {
	private TabHost mTabHost;

	/**
	 * Tags only name the tabs; selection is by index: food 0, knowledge 1, show 2, sound 3, story
	 * 4, game 5, touch 6, dance 7, settings 8.
	 */
	private static final String TAB_FOOD = "food";
	private static final String TAB_SHOW = "show";
	private static final String TAB_KNOWLEDGE = "knowledge";
	private static final String TAB_SOUND = "sound";
	private static final String TAB_STORY = "story";
	private static final String TAB_GAME = "game";
	private static final String TAB_TOUCH = "touch";
	private static final String TAB_DANCE = "dance";
	private static final String TAB_SETTINGS = "settings";
	/**
	 * Tab index in the order above, read from the "position" extra and 0 when absent.
	 */
	private int defaultPosition = 0;
	/**
	 * Tells whether the next change event is the first one, which is played silently.
	 */
	private boolean isfirst = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		defaultPosition = getIntent().getIntExtra("position", 0);
		initView();
	}

	private void initView() {
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup();

		Intent intent = new Intent(this, FoodActivity.class);
		TabHost.TabSpec tab1 = mTabHost
				.newTabSpec(TAB_FOOD)
				.setIndicator(
						createTabView(
								getApplicationContext(),
								getString(R.string.main_food_title),
								R.drawable.food_icon))
				.setContent(intent);
		mTabHost.addTab(tab1);

		TabHost.TabSpec tab2 = mTabHost
				.newTabSpec(TAB_KNOWLEDGE)
				.setIndicator(
						createTabView(
								getApplicationContext(),
								getString(R.string.main_knowledge_title),
								R.drawable.knowledge_icon))
				.setContent(new Intent(this, KnowledgeActivity.class));
		mTabHost.addTab(tab2);

		TabHost.TabSpec tab3 = mTabHost
				.newTabSpec(TAB_SHOW)
				.setIndicator(
						createTabView(
								getApplicationContext(),
								getString(R.string.main_show_title),
								R.drawable.show_icon))
				.setContent(new Intent(this, ShowActivity.class));
		mTabHost.addTab(tab3);

		// The sound, story and dance tabs share one activity class and differ only by type: 3, 4
		// and 2.
		Intent intent4 = new Intent(this, KnowledgeItemActivity2.class);
		intent4.putExtra("type", 3);
		intent4.putExtra("isHaveBar", true);
		intent4.putExtra("id", "0");
		TabHost.TabSpec tab4 = mTabHost
				.newTabSpec(TAB_SOUND)
				.setIndicator(
						createTabView(
								getApplicationContext(),
								getString(R.string.main_sound_title),
								R.drawable.sound_icon))
				.setContent(intent4);
		mTabHost.addTab(tab4);

		Intent intent5 = new Intent(this, KnowledgeItemActivity2.class);
		intent5.putExtra("type", 4);
		intent5.putExtra("isHaveBar", true);
		intent5.putExtra("id", "0");
		TabHost.TabSpec tab5 = mTabHost
				.newTabSpec(TAB_STORY)
				.setIndicator(
						createTabView(
								getApplicationContext(),
								getString(R.string.main_story_title),
								R.drawable.story_icon))
				.setContent(intent5);
		mTabHost.addTab(tab5);

		TabHost.TabSpec tab6 = mTabHost
				.newTabSpec(TAB_GAME)
				.setIndicator(
						createTabView(
								getApplicationContext(),
								getString(R.string.main_game_title),
								R.drawable.game_icon))
				.setContent(new Intent(this, GameActivity.class));
		mTabHost.addTab(tab6);

		TabHost.TabSpec tab7 = mTabHost
				.newTabSpec(TAB_TOUCH)
				.setIndicator(
						createTabView(
								getApplicationContext(),
								getString(R.string.main_touch_title),
								R.drawable.touch_icon))
				.setContent(new Intent(this, TouchActivity.class));
		mTabHost.addTab(tab7);

		Intent intent8 = new Intent(this, KnowledgeItemActivity2.class);
		intent8.putExtra("type", 2);
		intent8.putExtra("isHaveBar", true);
		intent8.putExtra("id", "0");
		TabHost.TabSpec tab8 = mTabHost
				.newTabSpec(TAB_DANCE)
				.setIndicator(
						createTabView(
								getApplicationContext(),
								getString(R.string.main_dance_title),
								R.drawable.dance_icon))
				.setContent(intent8);
		mTabHost.addTab(tab8);

		Intent intent9 = new Intent(this, SettingActivity.class);
		intent9.putExtra("flag", 1);
		TabHost.TabSpec tab9 = mTabHost
				.newTabSpec(TAB_SETTINGS)
				.setIndicator(
						createTabView(getApplicationContext(),
								getString(R.string.setting_title),
								R.drawable.setting_icon)).setContent(intent9);
		mTabHost.addTab(tab9);

		TabWidget tw = mTabHost.getTabWidget();
		int count = tw.getChildCount();
		for (int i = 0; i < count; i++) {
			View tabbar = tw.getChildAt(i);
			// The tag stores the tab's index, so each touch listener can compare it with the
			// current tab.
			tabbar.setTag(i);
			tabbar.setOnTouchListener(new View.OnTouchListener() {// 给tabbar设置monTouchListener
								@Override
								public boolean onTouch(View v, MotionEvent event) {
									// Only the finger lift counts, so a touch that does not end on
									// the tab shows nothing.
									if (event.getAction() == MotionEvent.ACTION_UP) {
										int index = (Integer) v.getTag();
										int curIndex = mTabHost
												.getCurrentTab();
										if (index != curIndex && index != 8) {// 如果不是当前tab且不是设置tab，就显示进度视图
											AnnaApplication
													.getInstance()
													.progressView
													.setVisibility(
															View.VISIBLE);
										}
									}
									// Returning false leaves the touch to the tab widget, so the
									// tab still switches.
									return false;
								}
							});
		}

		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// The change to the opening tab is played silently; every later one plays sound 2.
				if (isfirst) {
					isfirst = false;
				} else {
					AnnaApplication.getInstance().getSoundPool().play(2, 0);
				}
				// Runs on every change, including the silent first one, so the enlarged icon
				// follows the selection.
				changeImageSize();
			}
		});
		mTabHost.setCurrentTab(defaultPosition);
		// setCurrentTab on the already current tab fires no change event, so the icon sizes for
		// tab 0 must be applied here directly, and the first change event is the user's own.
		if (defaultPosition == 0) {
			isfirst = false;
			changeImageSize();
		}

	}

	public void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Every icon is reset to 50 dp and then the current one is set to 70 dp; moving from tab 0 to
	 * tab 2 shrinks icon 0 and enlarges icon 2.
	 */
	private void changeImageSize() {
		TabWidget tw = mTabHost.getTabWidget();
		int count = tw.getChildCount();
		for (int i = 0; i < count; i++) {
			View tab = tw.getChildAt(i);
			ImageView icon = (ImageView) tab.findViewById(R.id.tab_widget_icon);
			RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) icon
					.getLayoutParams();
			layout.height = DensityUtil.dip2px(MainActivity.this, 50);
			icon.setLayoutParams(layout);
		}
		View v = mTabHost.getCurrentTabView();
		ImageView icon = (ImageView) v.findViewById(R.id.tab_widget_icon);
		RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) icon
				.getLayoutParams();
		layout.height = DensityUtil.dip2px(MainActivity.this, 70);
		icon.setLayoutParams(layout);
	}

	/**
	 * Inflates a new indicator view for each tab and sets its icon.
	 */
	private View createTabView(Context context, String text, int imageResource) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.main_tab_item_view, null);
		ImageView icon = (ImageView) view.findViewById(R.id.tab_widget_icon);
		icon.setImageResource(imageResource);
		return view;
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because onNewIntent stores each new intent, this sees the latest "position" request.
		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			if (intent.getExtras().containsKey("position")) {
				defaultPosition = intent.getExtras().getInt("position", 0);
				mTabHost.setCurrentTab(defaultPosition);
				// Removing the extra keeps later resumes from jumping back to that tab; on first
				// launch the value from onCreate is applied once more here, then removed.
				intent.removeExtra("position");
			}
		}

	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without this, getIntent in onResume would still return the intent that first created the
		// activity.
		setIntent(intent);
	}

}
