/*
 * Home screen: sets a background image from assets and wires the settings button to btnClick,
 * which maps the tapped button's id to a position number for MainActivity, shows the shared
 * progress for every target but settings, and closes this screen. Back asks for confirmation
 * before finishing.
 */
package com.quadera.anna.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadera.anna.AnnaApplication;
import com.quadera.anna.R;
import com.quadera.anna.utils.ImageUtil2;

// 主界面
public class HomeActivity extends BaseActivity {
	private TextView foodTitle;
	private TextView knowledgeTitle;
	private TextView showTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		getTopNavigation().setVisibility(View.GONE);
		initView(); // 初始化控件

		// 设置按钮
		ImageView mainimvsetting = (ImageView) findViewById(R.id.mainimvsetting);
		// btnClick tells the buttons apart by view id, so the settings button shares it with the
		// others.
		mainimvsetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnClick(v);
			}
		});
		AnnaApplication.setVolume(this);
	}

	@Override
	public void onBackPressed() {
		// Back does not close the screen at once; finishing waits for the dialog's confirm button.
		showDialog();
	}

	// 显示退出程序的窗口
	private void showDialog() {
		new AlertDialog.Builder(this).setTitle("退出程序").setMessage("确定要退出吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setNegativeButton("取消", null).show();
	}

	// 初始化控件实例
	private void initView() {

		LinearLayout mainlayout = (LinearLayout) findViewById(R.id.mainlayout);
		mainlayout.setBackgroundDrawable(new BitmapDrawable(ImageUtil2.getAsset(this, "bg/main_bg.png")));

		foodTitle = (TextView) findViewById(R.id.txtfood_title);
		knowledgeTitle = (TextView) findViewById(R.id.txtknowledge_title);
		showTitle = (TextView) findViewById(R.id.txtshow_title);
	}

	// 按键处理事件
	public void btnClick(View view) {
		AnnaApplication.getInstance().getSoundPool().play(2, 0);
		Intent intent = new Intent(HomeActivity.this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 清空目前与它同一task中的所有activities后，再开始新的activity
		// Together with CLEAR_TOP, SINGLE_TOP makes an existing MainActivity that ends up on top
		// receive the intent through onNewIntent instead of being recreated.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Each listed button id maps to a position extra for MainActivity; an id not listed starts
		// MainActivity with no position extra.
		switch (view.getId()) {
		case R.id.mainimvsetting:
			intent.putExtra("position", 8); // 转到设置页面
			break;
		case R.id.mainimvfood: // 美食智能
			intent.putExtra("position", 0); // 转到美食智能页面
			break;
		case R.id.mainimvknowledge: // 科技博览
			intent.putExtra("position", 1); // 转到科技博览页面
			break;
		case R.id.mainimvshow: // 热巴表演
			intent.putExtra("position", 2); // 转到热巴表演页面
			break;
		case R.id.mainimvsound: // 发声唱歌
			intent.putExtra("position", 3); // 转到发声唱歌页面
			break;
		case R.id.mainimvstory: // 趣味英语
			intent.putExtra("position", 4); // 转到趣味英语页面
			break;
		case R.id.mainimvgame: // 智动游戏
			intent.putExtra("position", 5); // 转到智动游戏页面
			break;
		case R.id.mainimvtouch: // 安安触摸
			intent.putExtra("position", 6); // 转到安安触摸页面
			break;
		case R.id.mainimvdance: // 心情摇摆
			intent.putExtra("position", 7); // 转到心情摇摆页面
			break;
		}

		// 非设置页面时显示加载进度
		if (view.getId() != R.id.mainimvsetting) {
			AnnaApplication.getInstance().showProgress();
		}

		startActivity(intent);
		// Home finishes itself after starting MainActivity, and the No button in GameActivity's
		// end dialog starts it again.
		finish();
	}
}
