/*
 * Shows four sized images from the launching intent and lets the user drag the main panel upward
 * to send a two-number command. onCreate must run initView before initData, because initData
 * resizes and fills the image views that initView looks up; without extras the screen finishes at
 * once. Touch events move lilmain by each MOVE delta through setMainImg, which also sums the
 * offset; on release that sum chooses between moveOutMainImg, which hides the panel, sends the
 * command and loops a progress animation, and resetMainImg. The receiver closes the screen when
 * the send-end broadcast arrives, and onDestroy unregisters it.
 */
package com.quadera.anna.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quadera.anna.AnnaApplication;
import com.quadera.anna.R;
import com.quadera.anna.animations.Animations;
import com.quadera.anna.broadcast.Actions;
import com.quadera.anna.utils.DensityUtil;
import com.quadera.anna.utils.ImageUtil2;

public class ShowDetailsActivity extends BaseActivity {

	private ImageView imv1; // 图片控件
	private ImageView imv2; // 图片控件
	private ImageView imv3; // 图片控件
	private ImageView imv4; // 图片控件
	private ImageView imvprogress; // 动画显示

	private LinearLayout lilmain;
	private LinearLayout.LayoutParams lp1, lp2, lp3, lp4;// layout刷新的参数
	/**
	 * Y of the previous touch event, so each MOVE passes only the change since the last event.
	 */
	private float downY = 0;
	/**
	 * Sum of MOVE deltas since the last release; negative means an upward drag. It is set back to
	 * zero on every ACTION_UP.
	 */
	private float totalOffY = 0;
	/**
	 * Both defaults are replaced whenever extras exist, and the values must then be numeric
	 * strings, or Integer.parseInt in moveOutMainImg throws NumberFormatException (also for a
	 * missing key, which getString returns as null).
	 */
	private String bone = "0";
	private String btwo = "1";
	private AnimationDrawable processAnim;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_details_activity);
		this.getTopNavigation().setVisibility(View.GONE);
		this.initView();
		this.initData();

		// Registration happens even when initData has already called finish, which keeps it paired
		// with the unconditional unregister in onDestroy.
		this.register();
	}

	private void initView() {
		RelativeLayout mainlayout = (RelativeLayout) findViewById(R.id.mainlayout);
		mainlayout
				.setBackgroundDrawable(new BitmapDrawable(ImageUtil2.getAsset(
						this, "bg/clothes_bg.png")));
		this.lilmain = (LinearLayout) this.findViewById(R.id.lilmain);
		imv1 = (ImageView) this.findViewById(R.id.imv1);
		imv2 = (ImageView) this.findViewById(R.id.imv2);
		imv3 = (ImageView) this.findViewById(R.id.imv3);
		imv4 = (ImageView) this.findViewById(R.id.imv4);
		imvprogress = ((ImageView) this.findViewById(R.id.imvprogress));
	}

	private void initData() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			this.bone = bundle.getString("bone");
			this.btwo = bundle.getString("btwo");
			// The array needs at least four entries; each names a PNG under show/ that is loaded
			// at the item size.
			String[] icons = bundle.getStringArray("icons");
			// Example: itemWidth 300 and itemHeight 400 give each image a width of 300 minus 10
			// dp, a height of 400 and a shift unit itemZoom of 100 px.
			int itemWidth = bundle.getInt("itemWidth")
					- DensityUtil.dip2px(this, 10);// 每张图宽度
			int itemHeight = bundle.getInt("itemHeight");// 每张图高度
			int itemZoom = itemHeight / 4;// 图移动的幅度

			this.lp1 = (LinearLayout.LayoutParams) imv1.getLayoutParams();
			this.lp1.width = itemWidth;
			this.lp1.height = itemHeight;
			this.imv1.setLayoutParams(this.lp1);
			imv1.setImageDrawable(new BitmapDrawable(ImageUtil2.getAsset(this,
					"show/" + icons[0] + ".png", itemWidth, itemHeight)));

			this.lp2 = (LinearLayout.LayoutParams) imv2.getLayoutParams();
			this.lp2.width = itemWidth;
			this.lp2.height = itemHeight;
			this.imv2.setLayoutParams(this.lp2);
			imv2.setImageDrawable(new BitmapDrawable(ImageUtil2.getAsset(this,
					"show/" + icons[1] + ".png", itemWidth, itemHeight)));

			this.lp3 = (LinearLayout.LayoutParams) imv3.getLayoutParams();
			this.lp3.width = itemWidth;
			this.lp3.height = itemHeight;
			this.imv3.setLayoutParams(this.lp3);
			imv3.setImageDrawable(new BitmapDrawable(ImageUtil2.getAsset(this,
					"show/" + icons[2] + ".png", itemWidth, itemHeight)));

			this.lp4 = (LinearLayout.LayoutParams) imv4.getLayoutParams();
			this.lp4.width = itemWidth;
			this.lp4.height = itemHeight;
			this.imv4.setLayoutParams(this.lp4);
			imv4.setImageDrawable(new BitmapDrawable(ImageUtil2.getAsset(this,
					"show/" + icons[3] + ".png", itemWidth, itemHeight)));

			// 初始图片动画
			this.imv1.startAnimation(Animations.showTranslateView(itemZoom));
			// imv2 gets no animation, so the four images start staggered at +1, 0, -1 and -2 times
			// itemZoom.
			this.imv3
					.startAnimation(Animations.showTranslateView(-1 * itemZoom));
			this.imv4.startAnimation(Animations.showTranslateView(-2 * itemZoom));
		} else {
			// Without extras nothing is sized or loaded, so the screen closes.
			this.finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The progress animation exists only after a send, so a screen closed without one skips
		// this block.
		if (processAnim != null) {
			processAnim.stop();
			processAnim = null;
			imvprogress = null;
		}
		unregisterReceiver(receiver);
	}

	private void register() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Actions.ACTION_SEND_END);
		registerReceiver(receiver, filter);
	}

	/**
	 * Closes the screen once the command send reports its end.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Actions.ACTION_SEND_END.equals(action)) {
				ShowDetailsActivity.this.finish();
			}
		}
	};

	/**
	 * Moves lilmain vertically by the step and keeps the running total for the release check,
	 * until lilmain is sent and hidden. The float step is truncated when added to the int edges.
	 */
	private void setMainImg(float offsetY) {
		// After moveOutMainImg hides lilmain, later drags neither move it nor add to totalOffY, so
		// every later release falls through to resetMainImg.
		if (lilmain.getVisibility() != View.VISIBLE)
			return;
		this.totalOffY += offsetY;
		int l = lilmain.getLeft();
		int t = lilmain.getTop();
		int r = lilmain.getRight();
		int b = lilmain.getBottom();
		t += offsetY;
		b += offsetY;
		this.lilmain.layout(l, t, r, b);
	}

	public void moveOutMainImg(View v) {
		v.setVisibility(View.GONE);
		v.startAnimation(Animations.Translate());
		setOperate(true);
		// A drag past the threshold sends the command once and builds the progress animation.
		playComAirCmd(Integer.parseInt(this.bone), Integer.parseInt(this.btwo));
		AnnaApplication.getInstance().getSoundPool().play(3, 0); // 点击
		processAnim = new AnimationDrawable();
		processAnim.setOneShot(false);

		int[] processResIds = { R.drawable.send_code_1,
				R.drawable.send_code_2, R.drawable.send_code_3,
				R.drawable.send_code_4 };
		processAnim = ImageUtil2.createFrameAnim(this, processResIds, 250);
		imvprogress.setBackgroundDrawable(processAnim);
		// Stopping first lets start take effect, since start does nothing on an AnimationDrawable
		// that is already running.
		processAnim.stop();
		processAnim.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			// The threshold is 120 dp upward: if dip2px(120) is 240, MOVE deltas of -100, -80 and
			// -70 sum to -250, which is below -240 and sends; a sum of -200 snaps back instead.
			if (this.totalOffY < (ImageUtil2.dip2px(this, 120) * -1)) {
				moveOutMainImg(this.lilmain);
			} else {
				resetMainImg();
			}
			this.totalOffY = 0f;
			break;
		case MotionEvent.ACTION_MOVE:
			float curY = event.getY();
			setMainImg(curY - downY);
			// Moving downY forward after each step makes the next call receive only the new delta,
			// so the panel follows the finger without compounding.
			downY = curY;
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	private void resetMainImg() {
		int lMargin = ImageUtil2.dip2px(this, 20);
		ImageUtil2.moveView(lilmain, lMargin, 0, 50,
				new ImageUtil2.AnimationToolListener() {
					@Override
					public void onAnimationEnd() {
						RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) lilmain
								.getLayoutParams();
						// Reapplying the unchanged params requests a new layout pass, which places
						// lilmain from its params again and discards the positions that setMainImg
						// set through layout().
						lilmain.setLayoutParams(lp);
					}
				});
	}
}
