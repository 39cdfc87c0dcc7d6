/*
 * Shows a body picture overlaid with six transparent tap regions; a tap plays a looping two-frame
 * picture and a progress animation and sends a command taken from a touch category. onCreate reads
 * the screen size and copies the category list before initView, because initView scales every
 * region through conPos from screenW and screenH. The click listener maps each region's tag to a
 * category name and a per-region counter, and sendCMD shows the animations, hides the tap regions,
 * sends the item's two numbers and registers the receiver. When the send-end broadcast arrives,
 * the receiver stops both animations and restores the regions and the default picture.
 */
package com.quadera.anna.activitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quadera.anna.AnnaApplication;
import com.quadera.anna.R;
import com.quadera.anna.broadcast.Actions;
import com.quadera.anna.models.Category;
import com.quadera.anna.models.CategoryItem;
import com.quadera.anna.utils.ImageUtil2;
import com.quadera.anna.views.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class TouchActivity extends BaseActivity {
	private static final String TAG = TouchActivity.class.getSimpleName();
	private RelativeLayout mainLay = null;
	private ImageView mainImg = null;
	private ImageView processImg = null;
	private AnimationDrawable anim = null;
	private AnimationDrawable processAnim = null;

	private int screenW = 0;
	private int screenH = 0;

	private ArrayList<Category> touch = null;
	/**
	 * Per-region counters pick the item within a category; each starts at -1 so the first tap
	 * selects item 0, and the two hand regions keep separate counters although both look up the
	 * same category name.
	 */
	private int foreheadIndex = -1;
	private int leftHandIndex = -1;
	private int rightHandIndex = -1;
	private int feetIndex = -1;
	private int mouthIndex = -1;
	private TitleBar titleBar;
	/**
	 * Guards against a second registerReceiver and lets onDestroy skip unregistering when no tap
	 * ever sent a command.
	 */
	private boolean isRegistered = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.touch_activity);
		initData(this);
		initTitleBar();
		initView();
	}

	private void initTitleBar() {
		titleBar = this.getTopNavigation();
		titleBar.setVisibility(View.VISIBLE);
		titleBar.getImageTitleView().setVisibility(View.VISIBLE);
		titleBar.getTxtTitleView().setVisibility(View.GONE);
		titleBar.getImageTitleView().setBackgroundResource(R.drawable.img_touch);
		this.getTopNavigation().getBackBtn().setVisibility(View.GONE);
	}
	private void initView() {
		RelativeLayout mainlayout = (RelativeLayout) findViewById(R.id.mainlayout);
		mainlayout.setBackgroundDrawable(new BitmapDrawable(ImageUtil2
				.getAsset(this, "bg/food_bg.png")));

		mainImg = (ImageView) findViewById(R.id.mainImg);
		processImg = (ImageView) findViewById(R.id.procesImg);
		mainLay = (RelativeLayout) findViewById(R.id.mainLay);

		// Clears any children from the layout file so only the regions built below sit in this
		// layout.
		mainLay.removeAllViews();

		mainImg.setImageDrawable(new BitmapDrawable(ImageUtil2.getAsset(this,
				"touch/touch_defaultbg.png", screenW, screenH)));

		// Both are zero, so subtracting them leaves the margins unchanged.
		int bgL = 0, bgT = 0;

		// Centres the regions horizontally: they are laid out as if inside a 244 by 244 design box
		// scaled by conPos, and xOff is half the leftover screen width.
		int[] scaledSize = conPos(new int[] { 244, 244 });
		int xOff = (screenW - scaledSize[0]) / 2;
		int yOff = ImageUtil2.dip2px(this, 10);

		// Each row is left, top, width and height in design units before scaling; the row index
		// becomes the button tag that the click listener switches on.
		int[][] posArr = { { 0, 0, 244, 136 }, { 0, 136, 244, 98 },
				{ 0, 220, 69, 81 }, { 69, 220, 111, 81 },
				{ 178, 220, 69, 81 }, { 0, 300, 244, 186 } };

		for (int i = 0; i < posArr.length; i++) {
			int[] pos = { posArr[i][0], posArr[i][1] };
			int[] oriSize = { posArr[i][2], posArr[i][3] };
			int[] size = conPos(oriSize);
			ImageButton region = new ImageButton(this);
			region.setClickable(true);
			region.setTag(i);
			region.setOnClickListener(listener);
			// Fully transparent, so the regions catch taps without covering the picture beneath.
			region.setBackgroundColor(Color.argb(0, 0, 0, 0));
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(0, 0);

			int[] position = conPos(pos);
			lp.leftMargin = position[0] - bgL + xOff;
			lp.topMargin = position[1] - bgT + yOff;
			lp.width = size[0];
			lp.height = size[1];
			region.setLayoutParams(lp);
			mainLay.addView(region);
		}

	}

	/** 按屏幕尺寸缩放触摸区域的坐标，宽度满屏，底部留出200dp的空间 **/
	private int[] conPos(int[] ori) {
		int w = 224, h = 469;// 背景图片原始的尺寸
		int sw = this.screenW;// 宽度要满屏
		int sh = this.screenH - ImageUtil2.dip2px(this, 200);// 高度要保留一些空间

		int[] result = new int[2];
		// A null input yields {0, 0}.
		if (ori != null) {
			float scaleX = (float) sw / w;
			float scaleY = (float) sh / h;
			// The smaller factor keeps both axes in proportion. Example: a 720 by 1280 screen with
			// dip2px(200) = 400 gives scaleX 720/224 ≈ 3.21 and scaleY 880/469 ≈ 1.88, so 1.88 is
			// used and {244, 136} becomes {457, 255} after truncation.
			float scale = Math.min(scaleX, scaleY);
			result[0] = (int) (ori[0] * scale);
			result[1] = (int) (ori[1] * scale);
		}
		return result;
	}

	private void initData(Activity activity) {
		WindowManager manager = activity.getWindowManager();
		screenW = manager.getDefaultDisplay().getWidth();
		screenH = manager.getDefaultDisplay().getHeight();
		// A new ArrayList copy, so the name lookups iterate this activity's own list.
		touch = new ArrayList<Category>(AnnaApplication.getInstance()
				.getTouchCategoryList());
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Category obj = null;
			int touchIndex = 0;
			int index = (Integer) v.getTag();

			// Each counter cycles 0, 1, 2, 0: at 2 it is set back to -1 before the pre-increment.
			if (index == 0) {
				obj = getCategoryByName("额头");
				if (foreheadIndex == 2) {
					foreheadIndex = -1;
				}
				touchIndex = ++foreheadIndex;
			} else if (index == 1) {
				obj = getCategoryByName("嘴巴");
				if (mouthIndex == 2) {
					mouthIndex = -1;
				}
				touchIndex = ++mouthIndex;
			} else if (index == 2) {
				obj = getCategoryByName("双手");
				if (leftHandIndex == 2) {
					leftHandIndex = -1;
				}
				touchIndex = ++leftHandIndex;
			} else if (index == 3) {

			} else if (index == 4) {
				obj = getCategoryByName("双手");
				if (rightHandIndex == 2) {
					rightHandIndex = -1;
				}
				touchIndex = ++rightHandIndex;
			} else if (index == 5) {
				obj = getCategoryByName("双脚");
				if (feetIndex == 2) {
					feetIndex = -1;
				}
				touchIndex = ++feetIndex;
			}
			// Tag 3 sets no category, so obj stays null and sendCMD does nothing for that region.
			sendCMD(obj, touchIndex);
		}

	};
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Actions.ACTION_SEND_END.equals(action)) {
				// Showing mainLay again makes the tap regions usable after sendCMD hid them.
				mainLay.setVisibility(View.VISIBLE);
				mainImg.setVisibility(View.VISIBLE);
				// sendCMD assigns anim before it registers this receiver, so anim is set whenever
				// this broadcast can arrive.
				anim.stop();
				mainImg.setImageDrawable(new BitmapDrawable(ImageUtil2.getAsset(
						TouchActivity.this, "touch/touch_defaultbg.png",
						screenW, screenH)));
				if (processAnim != null && processAnim.isRunning()) {
					processAnim.stop();
					processImg.setVisibility(View.INVISIBLE);
				}
			}
		}
	};

	/** 通过一个口令名称，返回该实例 **/
	private Category getCategoryByName(String name) {
		Category result = null;
		Category obj = null;
		// Linear scan that returns the first category whose name matches, or null when none does.
		for (int i = 0, s = touch.size(); i < s; i++) {
			obj = touch.get(i);
			if (obj.getCname().equals(name)) {
				result = obj;
				break;
			}
		}
		return result;
	}

	/** 播放动画并发送口令 **/
	private void sendCMD(Category obj, int index) {
		if (obj != null) {
			List<CategoryItem> list = obj.getCategoryItems();
			CategoryItem item = null;
			Log.v(TAG, "index=" + index);
			// The index is capped at 2, so the category needs at least index plus one items, three
			// for the largest counter value.
			item = list.get((index > 2 ? 2 : index));
			// Both frame paths use the bmtwo value: for bmtwo 5 they are touch/anim/5/t51.png and
			// touch/anim/5/t52.png.
			String[] path = new String[] {
					"touch/anim/" + item.getBmtwo() + "/t" + item.getBmtwo()
							+ "1.png",
					"touch/anim/" + item.getBmtwo() + "/t" + item.getBmtwo()
							+ "2.png" };

			anim = ImageUtil2.createFrameAnim(this, path, 450, screenW,
					screenH);
			anim.setOneShot(false);
			mainImg.setImageDrawable(anim);
			mainImg.setVisibility(View.VISIBLE);
			anim.stop();
			anim.start();
			// Hiding mainLay hides every tap region, so no second command can start until the
			// send-end broadcast restores it.
			mainLay.setVisibility(View.GONE);
			int[] processResIds = { R.drawable.send_code_1,
					R.drawable.send_code_2, R.drawable.send_code_3,
					R.drawable.send_code_4 };
			processAnim = ImageUtil2.createFrameAnim(this, processResIds, 250);
			processImg.setBackgroundDrawable(processAnim);
			processImg.setVisibility(View.VISIBLE);
			processAnim.stop();
			processAnim.start();

			// 发送口令！
			int one = Integer.parseInt(item.getBmone());
			// Both values must parse as integers; otherwise Integer.parseInt throws
			// NumberFormatException before playComAirCmd is reached.
			int two = Integer.parseInt(item.getBmtwo());
			Log.v(TAG, "one=" + one + ",two=" + two);
			playComAirCmd(one, two);
			register();
			Log.e("wjdebug", path[0]);
		}
	}

	private void register() {
		// Registered once, on the first tap, and unregistered in onDestroy.
		if (isRegistered) {
			return;
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(Actions.ACTION_SEND_END);
		registerReceiver(receiver, filter);
		isRegistered = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isRegistered) {
			unregisterReceiver(receiver);
		}
	}
}
