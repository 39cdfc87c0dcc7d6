/*
 * Runs a find-the-fruit game: fruit images are scattered without overlap over a scroll area twice
 * the screen width, one of them is named by text and voice, and the player has TIME seconds to tap
 * it. onProgressFinish lays out the board and runs the 3-2-1-go animation, whose last step calls
 * keepTime; a daemon Timer then posts one tick per second to keepHandler while isTimer is on. A
 * correct tap, or a time-out after a 4.2 s pause, lays out a fresh board and replays the name
 * through playName, which reopens taps and ticks after a delay; the fifth question ends in
 * showOverDialog. onPause stops timers, sound and pending runnables, and onResume restarts the
 * countdown and the time-out wait.
 */
package com.quadera.anna.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadera.anna.AnnaApplication;
import com.quadera.anna.R;
import com.quadera.anna.animations.Animations;
import com.quadera.anna.interfaces.IProgressFinish;
import com.quadera.anna.models.Game;
import com.quadera.anna.models.GameItem;
import com.quadera.anna.utils.DensityUtil;
import com.quadera.anna.utils.ImageUtil2;
import com.quadera.anna.views.GameDialog;
import com.quadera.anna.views.TitleBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

// 找水果游戏页面：在倒计时内点击指定名字的水果
public class GameActivity extends BaseActivity implements IProgressFinish {
	private static final String TAG = GameActivity.class.getSimpleName();

	private SoundPool soundPool = null;
	private GameDialog tipDialog = null; // 提示弹窗
	private TextView txtdialogtitle; // 弹窗提示内容
	private GameDialog gameDialog = null; // 游戏结束弹窗
	private ImageView imvstart; // 游戏启动前动画
	private Animation anim; // 动画效果

	private static final int TIME = 20; // 每题的时间
	private static final int SCORE = 20; // 回答正确加的分数
	private static final int DIALOG_SHOW_TIME = 3000; // 弹窗显示时间
	/**
	 * TOTAL_COUNT questions at SCORE points each give the 100 that showOverDialog checks for a
	 * full score; count runs from 0 to TOTAL_COUNT - 1, and the question asked at count 4 ends the
	 * game.
	 */
	private static final int TOTAL_COUNT = 5; // 总共的题目数量

	/**
	 * layoutWidth and layoutHeight bound every fruit rectangle; initView sets them, and randomRect
	 * needs both to be larger than the rectangle it draws.
	 */
	private int layoutWidth = 0; // 场景宽度
	private int layoutHeight = 0; // 场景高度
	private RelativeLayout relmain;
	private TextView txtname;
	private HorizontalScrollView mScrollView; // 滚动布局
	/**
	 * Rectangles already handed out on the current board; getAvalibleRect checks new ones against
	 * this list and appends to it, and resetParams clears it.
	 */
	private List<Rect> rectList = new ArrayList<Rect>(); // 储存被占用的范围
	private List<GameItem> gameItemList = new ArrayList<GameItem>(); // 将要显示的水果
	private String currentStr = ""; // 当前需要点击的水果
	/**
	 * Chosen together with currentStr by getRandomName; playSoundPool builds the voice asset path
	 * from it.
	 */
	private String currentCode = "01"; // 当前需要点击的水果语音编码
	private Handler mHandler = new Handler(); // 提示Handler
	private Runnable dialogRunnable = null; // 关闭提示弹窗的线程
	/**
	 * Seconds counted for the current question; keepHandler compares it with TIME, and addView
	 * sets it back to zero.
	 */
	private int currentTime = 0; // 当前计时时间
	/**
	 * Index of the current question, from 0 to TOTAL_COUNT - 1; its parity also picks the intro
	 * sound and delays in playName.
	 */
	private int count = 0; // 题数
	/**
	 * Countdown step read by the animation listener: 3 shows 2, 2 shows 1, 1 shows go, and 0 hides
	 * the image and starts timing.
	 */
	private int animIndex = 3; // 动画执行过程
	private int score = 0; // 分数
	/**
	 * Taps on fruits are ignored while false; playName turns it on after the spoken prompt.
	 */
	private boolean isClick = false; // 点击事件开关
	private Timer timer = null; // 计时器
	/**
	 * The Timer keeps firing while this is false, but its ticks are dropped, so the countdown
	 * pauses during prompts and tips.
	 */
	private boolean isTimer = true; // 计时器开关
	/**
	 * Non-null from keepTime until the game ends, which tells onResume to restart the countdown.
	 */
	private TimerTask task = null; // 计时器线程
	private Runnable playRunnable = null; // 播放语音线程
	/**
	 * Kept so onPause can cancel the pending next question and onResume can post it again; it sets
	 * itself to null when it runs.
	 */
	private Runnable timeOutRunnable = null; // 超时到下个问题的线程

	private Html.ImageGetter getter; // 数字图片获取器
	private TitleBar titleBar; // 头导航条

	/**
	 * Stream id returned by play, used by onPause to stop the name being spoken.
	 */
	private int playSound = 0; // 当前播放的语音流id
	/**
	 * Id of the single loaded name sample, unloaded before the next one loads.
	 */
	private int sampleId = 0; // 当前装载的语音id
	private PowerManager.WakeLock mWakeLock = null; // 唤醒锁

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity for onProgressFinish, which lays out the board and starts the
		// countdown animation.
		progressFinish = this;
		setContentView(R.layout.game_activity); // 设置布局

		// 初始化参数
		initSoundPool(); // 初始化语音池
		// Must come before initTitleBar, whose setImageText call needs the getter.
		initImageGetter(); // 初始化图集
		initTitleBar(); // 初始化头导航条
		initView(); // 初始化控件实例

	}

	// 初始化头导航条属性
	private void initTitleBar() {
		titleBar = getTopNavigation();
		titleBar.getImageTitleView().setVisibility(View.GONE);
		titleBar.getLayoutTitleView().setVisibility(View.VISIBLE);
		titleBar.getTxtTitleView().setVisibility(View.GONE);
		titleBar.setVisibility(View.VISIBLE);

		// 设置分数
		setImageText(titleBar.getTxtScore(), "0");
	}

	// 初始化图集
	private void initImageGetter() {
		getter = new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				// source is the decimal resource id that setImageText writes into each img tag;
				// the bounds are set because an Html image span draws the drawable within its
				// bounds.
				int id = Integer.parseInt(source);
				Drawable d = getResources().getDrawable(id);
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				return d;
			}
		};
	}

	// 初始化控件
	private void initView() {

		LinearLayout mainlayout = (LinearLayout) findViewById(R.id.mainlayout);
		mainlayout.setBackgroundDrawable(new BitmapDrawable(ImageUtil2.getAsset(this, "bg/food_bg.png")));

		// 初始化场景的宽高
		DisplayMetrics dm = DensityUtil.getDisplayMetrics(this);
		// The play area is two screens wide inside the horizontal scroll view, and its height is
		// the screen height minus 180dp.
		layoutWidth = dm.widthPixels * 2;
		layoutHeight = dm.heightPixels - DensityUtil.dip2px(this, 180);

		relmain = (RelativeLayout) findViewById(R.id.relmain);
		txtname = (TextView) findViewById(R.id.txtname);
		mScrollView = (HorizontalScrollView) findViewById(R.id.mScrollView);
		imvstart = (ImageView) findViewById(R.id.imvstart);
		anim = Animations.gameStartAnim();
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// Each end of the animation advances one step by swapping the image and restarting
				// the same animation, so the listener runs four times per countdown; case 0 also
				// puts bnum_3 back so the next game starts from 3.
				switch (animIndex) {
				case 0:
					imvstart.setVisibility(View.GONE);
					imvstart.setImageResource(R.drawable.bnum_3);
					keepTime(); // 执行计时
					break;
				case 1:
					imvstart.setImageResource(R.drawable.bnum_go);
					imvstart.startAnimation(animation);
					break;
				case 2:
					imvstart.setImageResource(R.drawable.bnum_1);
					imvstart.startAnimation(animation);
					break;
				case 3:
					imvstart.setImageResource(R.drawable.bnum_2);
					imvstart.startAnimation(animation);
					break;
				default:
					break;
				}

				// After case 0 the value drops to -1, so any further end event falls to default
				// until resetParams sets 3 again.
				animIndex--;
			}
		});

		// Only the first two groups of the food list feed the board, so the list needs at least
		// two groups; every board shows all items of both.
		ArrayList<Game> game = new ArrayList<Game>(AnnaApplication.getInstance().getFoodList());
		gameItemList.addAll(game.get(0).getGameList());
		gameItemList.addAll(game.get(1).getGameList());
	}

	// 显示提示窗口
	private void showTipDialog(Context context, String msg) {
		// One tip dialog is built lazily and reused; each call only changes its text and restarts
		// the 3 s auto-dismiss.
		if (null == tipDialog) {
			tipDialog = new GameDialog(context, R.style.gameTipDialog);
			tipDialog.setContentView(R.layout.game_tip_dialog);
			txtdialogtitle = (TextView) tipDialog.findViewById(R.id.txtdialogtitle);
		}
		txtdialogtitle.setText(msg);
		tipDialog.show();
		autoDismissDialog();

		tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				mHandler.removeCallbacks(dialogRunnable); // 弹窗取消，移除mHandler线程
			}
		});
	}

	// 显示结束游戏提示窗口
	private void showOverDialog() {
		stopKeepTime(); // 停止计时
		task = null; // the game is over: no countdown to go on with on resume

		// score reaches 100 only when all TOTAL_COUNT answers were right.
		if (score == 100) {
			playComAirCmd(9, 3); // 播放祝贺语音
			AnnaApplication.getInstance().getSoundPool().play(10, 0); // 播放祝贺音效
		} else {
			playComAirCmd(9, 4); // 否则播放鼓励语音
		}

		if (gameDialog == null) {
			gameDialog = new GameDialog(this, R.style.gameTipDialog);
		}
		// The content and both click listeners are set again each time the reused dialog is shown.
		gameDialog.setContentView(R.layout.game_over_dialog);
		ImageView imvyes = (ImageView) gameDialog.findViewById(R.id.imvyes);
		ImageView imvno = (ImageView) gameDialog.findViewById(R.id.imvno);
		imvyes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Yes starts a new game the same way onProgressFinish does.
				count = 0;
				score = 0;
				setImageText(titleBar.getTxtScore(), score + "");
				addView(); // 添加水果
				imvstart.startAnimation(anim); // 启动动画

				gameDialog.dismiss();
			}
		});

		imvno.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No returns to HomeActivity and closes this one.
				Intent intent = new Intent(GameActivity.this, HomeActivity.class);
				startActivity(intent);
				gameDialog.dismiss();
				finish();
			}
		});

		gameDialog.show();

		gameDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// This also runs when onPause dismisses the dialog, so taps stay off until a new
				// prompt ends.
				isClick = false; // 弹窗关闭后关闭点击
			}
		});
	}

	// 显示弹窗自动消失
	private void autoDismissDialog() {
		// The runnable is kept in dialogRunnable so onDismiss, or the next tip, can remove it.
		mHandler.removeCallbacks(dialogRunnable);
		mHandler.postDelayed(dialogRunnable = new Runnable() {
			@Override
			public void run() {
				if (tipDialog != null)
					tipDialog.dismiss();
			}
		}, DIALOG_SHOW_TIME);
	}

	// 添加水果
	private void addView() {

		// Clears the old fruit views and rectangles and zeroes the question clock before the new
		// board is laid out.
		resetParams(); // 重置属性

		if (null != gameItemList) {
			Log.e(TAG, "gameItemList size=" + gameItemList.size());
			// The target is picked from the same list about to be placed, so it is always on the
			// board.
			currentStr = getRandomName(); // 初始化当前要点击的名字
			txtname.setText("请找到:" + currentStr); // 显示名字
			setImageText(titleBar.getTxtTime(), TIME + ""); // 设置时间
			for (int i = 0; i < gameItemList.size(); i++) {
				// Rectangles are handed out in list order, and each must avoid every one taken
				// earlier on this board.
				Rect rect = getAvalibleRect(); // 获得一个不重叠的矩形
				ImageView image = new ImageView(this); // 创建一个ImageView对象
				final GameItem gameItem = gameItemList.get(i);
				Log.e(TAG, "第" + (i + 1) + "个水果 " + gameItem.getName() + " 的矩形区域,left=" + rect.left + ",top=" + rect.top
						+ ",w=" + rect.width() + ",h=" + rect.height());
				Drawable bd = new BitmapDrawable(ImageUtil2.getAsset(GameActivity.this, "food/" + gameItem.getIcon(),
						rect.width(), rect.height()));
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(rect.width(), rect.height());
				lp.leftMargin = rect.left; // 设置边框属性
				lp.topMargin = rect.top;
				image.setLayoutParams(lp);
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				image.setImageDrawable(bd); // 设置图片
				// The tag carries the item name so the shared click logic can compare it with
				// currentStr.
				image.setTag(gameItem.getName()); // 设置名字标签
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (isClick) {
							// Tag and target are both trimmed names, so spacing in the data does
							// not stop a match.
							if (currentStr.equals(v.getTag().toString().trim())) {

								AnnaApplication.getInstance().getSoundPool().play(12, 0); // 加分音效

								score += SCORE; // 回答正确加20分
								setImageText(titleBar.getTxtScore(), score + "");
								showTipDialog(GameActivity.this, "回答正确"); // 回答正确
								// The next board is laid out at once, which also resets
								// currentTime, before deciding whether the game goes on.
								addView(); // 回答正确，新加水果
								// Example: the fifth correct answer comes with count at 4, so the
								// else branch ends the game with score 100.
								if (count < TOTAL_COUNT - 1) {
									playComAirCmd(9, 1);
									// Ticks and taps stay off until playName's delayed runnable
									// turns them back on.
									isTimer = false; // 关闭时间
									isClick = false; // 关闭点击
									playName(); // 播放名字
									count++;
								} else {
									showOverDialog();
								}
							} else {
								// A wrong tap costs nothing and leaves the clock running.
								AnnaApplication.getInstance().getSoundPool().play(7, 0);
								showTipDialog(GameActivity.this, "回答错误"); // 回答错误

								// 播放语音命令
								playComAirCmd(9, 2);
							}
						}
					}
				});
				relmain.addView(image);
			}
		}
	}

	// 重置参数
	private void resetParams() {
		// Posted so the scroll happens after the current work on the UI thread, by which time the
		// new board is in place.
		mScrollView.post(new Runnable() {
			@Override
			public void run() {
				mScrollView.fullScroll(View.FOCUS_UP);
			}
		});
		currentStr = "";
		currentCode = "01";
		relmain.removeAllViews();
		rectList.clear();
		currentTime = 0; // 计时置0
		// Lets the countdown animation start from 3 when a new game begins.
		animIndex = 3; // 动画步骤重置
	}

	private void doKeepTime() {
		// A fresh TimerTask is built each time because java.util.Timer will not schedule a task
		// that was already scheduled or cancelled.
		task = new TimerTask() {
			@Override
			public void run() {
				if (isTimer) {
					// The tick goes through keepHandler because the task runs on the Timer's own
					// thread, while views may only be changed on the UI thread.
					Message message = new Message();
					message.what = 1;
					keepHandler.sendMessage(message);
				}
			}
		};
	}

	// 计时线程
	@SuppressLint("HandlerLeak")
	private Handler keepHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Example: after 5 counted ticks the display shows 15; the 20th tick triggers the
				// time-out instead of showing 0.
				currentTime++;
				if (currentTime == TIME) {
					// A time-out raises count just as a correct tap does, so either way the fifth
					// question ends the game.
					if (count < TOTAL_COUNT - 1) {
						count++;
						showTipDialog(GameActivity.this, "时间到"); // 时间到提示
						isClick = false; // 关闭点击
						AnnaApplication.getInstance().getSoundPool().play(11, 0);

						isTimer = false; // 关闭时间
						// 4200 ms leaves time for the 3000 ms tip to close before the next board
						// appears.
						mHandler.postDelayed(timeOutRunnable = new Runnable() {

							@Override
							public void run() {
								timeOutRunnable = null; // ran: nothing to post again on resume
								addView(); // 超时，新加水果
								playName(); // 播放名字
							}
						}, 4200);

					} else {
						showOverDialog();
					}
				} else {
					setImageText(titleBar.getTxtTime(), (TIME - currentTime) + "");
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	// 启动计时
	private void keepTime() {
		// Taps and ticks stay off until playName reopens them, so the first counted second comes
		// after the prompt delay.
		isClick = false;
		isTimer = false; // 关闭时间
		playName(); // 播放名字
		doKeepTime();
		// A daemon timer that fires at once and then every second; its ticks count only while
		// isTimer is on.
		timer = new Timer(true);
		if (task != null) {
			timer.schedule(task, 0, 1000);
		}
	}

	// 停止计时
	private void stopKeepTime() {
		// Both are cancelled but task stays set, which is how onResume knows a countdown was
		// running.
		if (timer != null) {
			timer.cancel();
		}
		if (task != null) {
			task.cancel();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();

		// onResume方法中初始化应用的唤醒锁
		PowerManager pManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A new lock is made and acquired on every resume and released in onPause, keeping the
		// screen bright while the game is visible.
		mWakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
		mWakeLock.acquire(); // 获取唤醒锁

		// The countdown that onPause stopped goes on from where it was, and so does the wait for
		// the next question after a time-out.
		if (task != null) {
			// The old task was cancelled in onPause, so a new one is built; the first tick comes
			// after 1000 ms, and currentTime is kept, so the count goes on from where it stopped.
			doKeepTime();
			timer = new Timer(true);
			timer.schedule(task, 1000, 1000);
		}
		if (timeOutRunnable != null) {
			// The wait restarts at the full 4200 ms, not the time left at the pause.
			mHandler.postDelayed(timeOutRunnable, 4200);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		AnnaApplication.getInstance().getSoundPool().stop();

		stopKeepTime(); // 停止计时

		// Only the last posted name playback is removed; the runnables in playName that reopen
		// taps and ticks use their own Handler and still run.
		if (playRunnable != null) {
			mHandler.removeCallbacks(playRunnable); // 移除播放
		}

		if (soundPool != null) {
			soundPool.stop(playSound); // 停止播放当前语音
		}

		if (timeOutRunnable != null) {
			mHandler.removeCallbacks(timeOutRunnable); // 移除超时线程
		}

		if (gameDialog != null && gameDialog.isShowing()) {
			gameDialog.dismiss(); // 移除结束弹窗
		}

		// 释放掉wakelock
		if (mWakeLock != null)
			mWakeLock.release();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (soundPool != null) {
			soundPool.release(); // 释放语音池
			soundPool = null;
		}
	}

	// 判断两个矩形是否重叠
	private boolean isRectOverLap(Rect rectA, Rect rectB) {
		// Overlap is tested on the intersection of the two ranges; because the test uses > rather
		// than >=, rectangles that only share an edge count as overlapping, e.g. A.right = 100 and
		// B.left = 100 give cx1 = cx2 = 100.
		int cx1 = rectA.left > rectB.left ? rectA.left : rectB.left;
		int cx2 = rectA.right < rectB.right ? rectA.right : rectB.right;

		if (cx1 > cx2)
			return false;

		int cy1 = rectA.top > rectB.top ? rectA.top : rectB.top;
		int cy2 = rectA.bottom < rectB.bottom ? rectA.bottom : rectB.bottom;

		if (cy1 > cy2)
			return false;

		return true;
	}

	// 获得一个不重叠的矩形
	private Rect getAvalibleRect() {
		// If none of the 10000 tries fits, this zero-size rectangle at (-1, -1) is what gets added
		// to rectList and returned.
		Rect result = new Rect(-1, -1, -1, -1);
		for (int i = 0; i < 10000; i++) { // 执行多次查找范围
			// Later tries ask for smaller sizes, so a crowded board still tends to find room.
			Rect tmp = randomRect(i); // 随机得到一个范围
			if (tmp.left >= 0 && tmp.left + tmp.width() <= layoutWidth && tmp.top >= 0
					&& tmp.top + tmp.height() <= layoutHeight) { // 该范围在场景内才算有效
				boolean isIntersect = false; // 是否与已经显示的范围有重叠
				for (int j = 0; j < rectList.size(); j++) {
					Rect ori = rectList.get(j);
					isIntersect = isRectOverLap(ori, tmp);
					if (isIntersect) { // 如果有重叠，直接进入下一次查找
						break;
					}
				}
				if (!isIntersect) { // 该矩形有效
					result = tmp;
					break;
				}
			}
		}
		rectList.add(result);
		return result;
	}

	// 随机得到一个矩形范围，尝试次数越多尺寸越小
	private Rect randomRect(int count) {
		Random r = new Random();
		// size falls linearly from 100 dp on try 0 to about 60 dp on try 9999, e.g. 80 dp at try
		// 5000; width and height then each lose up to 39 dp more at random.
		int size = (int) (100 - 40 * (count / 10000f));
		int w = DensityUtil.dip2px(getApplicationContext(), size - r.nextInt(40)); // 随机一个初步确定width
		int h = DensityUtil.dip2px(getApplicationContext(), size - r.nextInt(40)); // 随机一个初步确定height
		// nextInt needs a positive bound, so the scene must be wider and taller than the
		// rectangle; the right and bottom edges then stay inside it.
		int left = r.nextInt(layoutWidth - w);
		int top = r.nextInt(layoutHeight - h);
		Rect rect = new Rect(left, top, left + w, top + h);
		return rect;
	}

	// 得到一个随机的水果名字
	private String getRandomName() {
		if (null == gameItemList) {
			return "";
		}

		Random r = new Random();
		// Every item is equally likely. The list must not be empty.
		int index = r.nextInt(gameItemList.size());
		index = index < 0 ? 0 : index;
		Log.v(TAG, "index=" + index + ",name=" + gameItemList.get(index).getName());
		// Bmtwo must parse as an integer; it is padded to two digits, e.g. 7 becomes 07 and 12
		// stays 12.
		int code = Integer.parseInt(gameItemList.get(index).getBmtwo());
		currentCode = code < 10 ? ("0" + code) : ("" + code);
		return gameItemList.get(index).getName().trim();
	}

	private AudioManager manager = null; // 音频管理

	// 初始化语音池
	private void initSoundPool() {
		if (null == soundPool) {
			// Up to 50 streams on the music stream; the shown code loads only the spoken names
			// into this pool.
			soundPool = new SoundPool(50, AudioManager.STREAM_MUSIC, 100); // 所有音频初始化
			manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE); // 获得系统音量
		}
	}

	// 播放语音
	private void playSoundPool() {
		if (null != soundPool) {
			try {
				// Each call unloads the last name and loads this one. Status 0 means the load
				// succeeded, and the sample then plays at the music volume's share of its maximum.
				soundPool.unload(sampleId);
				sampleId = soundPool.load(
						getResources().getAssets().openFd("food_audio/MeiShi" + currentCode + ".mp3"), 0);// 装载语音文件
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The listener is set again on every call and plays the sample whose load finished,
			// using the id passed in rather than the field.
			soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				@Override
				public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
					if (0 == status) {
						float volume = 0;
						if (null != manager) {
							// Example: music volume 6 of 15 gives 0.4 on both channels; with no
							// AudioManager the sample plays at 0.
							volume = (float) manager.getStreamVolume(AudioManager.STREAM_MUSIC)
									/ manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
						}
						playSound = soundPool.play(sampleId, volume, volume, 0, 0, 1);
					}
				}
			});
		}
	}

	// 播放名字提示
	private void playName() {
		// Even questions use intro sound 8 and speak the name after 2.5 s, odd ones use sound 9
		// and wait 3.5 s; in both cases taps and ticks open one second after the name is started.
		if (count % 2 == 0) {
			AnnaApplication.getInstance().getSoundPool().play(8, 0);
			mHandler.postDelayed(playRunnable = new Runnable() {
				@Override
				public void run() {
					playSoundPool(); // 播放水果名称语音
				}
			}, 2500);

			// Posted on a new Handler rather than mHandler, so onPause does not remove it.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					isTimer = true; // 开启时间
					isClick = true; // 开启点击
				}
			}, 3500);

		} else {
			AnnaApplication.getInstance().getSoundPool().play(9, 0);
			mHandler.postDelayed(playRunnable = new Runnable() {
				@Override
				public void run() {
					playSoundPool(); // 播放水果名称语音
				}
			}, 3500);

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					isTimer = true; // 开启时间
					isClick = true; // 开启点击
				}
			}, 4500);
		}
	}

	// 用数字图片显示文本
	private void setImageText(TextView t, String text) {
		Log.v(TAG, "ImageText=" + text);
		// Each call replaces the whole text; a null or negative value leaves it blank.
		t.setText("");
		if (text == null || text.indexOf("-") > -1) {
			return;
		}
		int textlength = text.length();
		char[] texts = text.toCharArray();
		for (int i = 0; i < textlength; i++) {
			// Each character becomes an img tag holding the resource id of the drawable named num
			// plus that character, e.g. 40 gives num4 then num0, which the getter turns back into
			// drawables; a character with no such drawable yields id 0.
			t.append(Html
					.fromHtml(
							"<img src='"
									+ GameActivity.this.getResources()
											.getIdentifier("num" + texts[i], "drawable",
													GameActivity.this.getApplicationInfo().packageName) + "'/>",
							getter, null));
		}
	}

	@Override
	public void onProgressFinish() {
		// Starts a new game: score and question index are reset, a board is laid out and the
		// countdown animation started, whose last step calls keepTime.
		count = 0;
		score = 0;
		setImageText(titleBar.getTxtScore(), score + "");
		addView(); // 添加水果
		imvstart.startAnimation(anim); // 启动动画
	}
}
