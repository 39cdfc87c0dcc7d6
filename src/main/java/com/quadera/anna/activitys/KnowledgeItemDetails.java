/*
 * Runs one detail screen in timed stages. When the 1.2 s grow animation ends, it starts the
 * looping progress frames and the picture cycle, and sends the command built from the extras. The
 * receiver registered in onCreate waits for the end broadcast; it then swaps the progress image
 * for the close button, may play the item's mp3, and finishes the screen if leaving was already
 * requested. Leaving goes through doBackSend, which sends command 61/61 once and waits behind a
 * dialog for the next end broadcast. Two handler runnables alternate the picture between 5 s of
 * animation and 15 s of still image until onDestroy removes them.
 */
package com.quadera.anna.activitys;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quadera.anna.R;
import com.quadera.anna.animations.Animations;
import com.quadera.anna.broadcast.Actions;
import com.quadera.anna.utils.ImageUtil2;

import java.io.IOException;

/**
 * Detail screen for one knowledge item. It grows the tapped grid cell into a large animated
 * picture, sends a command from the "bone"/"btwo" extras and waits for the
 * Actions.ACTION_SEND_END broadcast. Then it may play the item's audio and lets the user
 * leave.
 */
public class KnowledgeItemDetails extends BaseActivity {

	private static final String TAG = KnowledgeItemDetails.class.getSimpleName();
	private ImageView imvdetails = null;
	private AnimationDrawable processAnim = null;
	private AnimationDrawable detailAnim = null;
	/**
	 * Zero-based grid index; asset names use position + 1, so position 0 loads files numbered 1.
	 */
	private int position = 0;
	private MediaPlayer mediaPlayer = null;
	/**
	 * Selects the asset folder through initFileStr: 1 read, 2 dance, 3 song, 4 story.
	 */
	private int type = 1;
	private String fileStr = "read";
	/**
	 * Milliseconds the two-frame picture animates before the still image replaces it; DELAYED_TIME
	 * is how long the still image stays.
	 */
	private static final int STOP_TIME = 5000;
	private static final int DELAYED_TIME = 15000;
	private Handler mHandler = new Handler();
	/**
	 * Each holds the runnable it last posted, so onDestroy can cancel whichever is pending; only
	 * one of the two is pending at a time, because each posts the other when it runs.
	 */
	private Runnable stopRunnable = null;
	private Runnable startRunnable = null;
	/**
	 * Static first frame, shown during the still phase of the picture cycle.
	 */
	private Drawable imageDrawable = null;
	private String name = null;
	/**
	 * When true, the item's mp3 plays once the end broadcast arrives.
	 */
	private boolean isPlay = false;
	private ImageView imvprogress, imvclose;
	/**
	 * Set by the receiver; until then back presses are ignored.
	 */
	private boolean isSendEnd = false;
	private AlertDialog dlg = null;
	/**
	 * Set once a leave with dialog has started; it blocks repeated doBackSend calls and makes the
	 * next end broadcast finish the screen.
	 */
	private boolean isBack = false;
	private RelativeLayout mainContain;
	private PowerManager.WakeLock mWakeLock = null;
	/**
	 * Records that 61/61 was sent, so onDestroy does not send it a second time.
	 */
	private boolean isDoBackSend = false;
	private boolean isAutoBack = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.knowledge_item_details);
		getTopNavigation().setVisibility(View.GONE);
		initView();
		initData();
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		register();
	}

	private void initView() {
		imvprogress = (ImageView) findViewById(R.id.imvprogress);
		imvdetails = (ImageView) findViewById(R.id.imvdetails);
		imvclose = (ImageView) findViewById(R.id.imvclose);
		mainContain = (RelativeLayout) findViewById(R.id.mainContain);
		mainContain.setBackgroundDrawable(new BitmapDrawable(
				ImageUtil2
						.getAsset(KnowledgeItemDetails.this, "bg/food_bg.png")));
		imvclose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doBackSend(true);
			}
		});
	}

	/**
	 * Values other than 1 to 4 leave fileStr unchanged, which is "read" unless set earlier.
	 */
	private void initFileStr(int type) {
		switch (type) {
		case 1:
			fileStr = "read";
			break;
		case 3:
			fileStr = "song";
			break;
		case 2:
			fileStr = "dance";
			break;
		case 4:
			fileStr = "story";
			break;
		}
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		// Without extras nothing is built: no animation, no command, and the progress frames never
		// start.
		if (bundle != null) {
			// Both must be present and hold decimal integers; they are parsed only when the grow
			// animation ends.
			final String bone = bundle.getString("bone");
			final String btwo = bundle.getString("btwo");
			name = bundle.getString("name");
			// Index 0 is the tapped cell's x and index 1 its y, used as left and top margins; the
			// array must hold at least two entries.
			final int[] location = bundle.getIntArray("location");
			final int h = bundle.getInt("itemHeigth");
			final int w = bundle.getInt("itemWidth");
			type = bundle.getInt("type");
			isPlay = bundle.getBoolean("isPlay");
			position = bundle.getInt("position");
			Log.v(TAG, "bone=" + bone + ",btwo=" + btwo + ",position="
					+ position + ",name=" + name + ",isPlay=" + isPlay
					+ ",itemHeigth=" + h + ",itemWidth=" + w);
			initFileStr(type);
			RelativeLayout.LayoutParams detailsLp = (RelativeLayout.LayoutParams) imvdetails
					.getLayoutParams();
			// The detail view is four times the cell, so a 150x120 cell gives 600x480.
			detailsLp.width = w * 4;
			detailsLp.height = h * 4;
			imvdetails.setLayoutParams(detailsLp);
			// Temporary copy laid exactly over the tapped cell, so the scale animation starts
			// where the user touched.
			final ImageView image = new ImageView(KnowledgeItemDetails.this);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w,
					h);
			lp.setMargins(location[0], location[1], 0, 0);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// For type 3 and position 0 this requests "song/song_1_1" at w * 4 by h * 4.
			imageDrawable = new BitmapDrawable(
					ImageUtil2.getAsset(KnowledgeItemDetails.this, fileStr
							+ "/" + fileStr + "_" + (position + 1) + "_1", w * 4,
							h * 4));
			image.setBackgroundDrawable(imageDrawable);
			image.setLayoutParams(lp);
			mainContain.addView(image);
			Animation anim = Animations.gridViewItemScale(
					KnowledgeItemDetails.this, location[0], location[1], w, h);
			anim.setDuration(1200);
			image.startAnimation(anim);
			anim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// The copy is dropped once scaled; the enlarged imvdetails takes over.
					mainContain.removeView(image);
					processAnim = new AnimationDrawable();
					processAnim.setOneShot(false);
					int[] processResIds = new int[] { R.drawable.send_code_1,
							R.drawable.send_code_2, R.drawable.send_code_3,
							R.drawable.send_code_4 };
					// Four frames at 250 ms loop once per second until the receiver stops them.
					processAnim = ImageUtil2.createFrameAnim(
							KnowledgeItemDetails.this, processResIds, 250);
					imvprogress.setBackgroundDrawable(processAnim);
					// Calling stop() before start() makes the frames run from the first one.
					processAnim.stop();
					processAnim.start();
					detailAnim = new AnimationDrawable();
					detailAnim.setOneShot(false);
					// Only positions 0 to 11 get the two-frame picture and the 5 s/15 s cycle.
					if (position < 12) {
						// Two frames alternate every 500 ms, e.g. "read/read_3_1.png" and
						// "read/read_3_2.png" for type 1 and position 2.
						String resids[] = {
								fileStr + "/" + fileStr + "_" + (position + 1)
										+ "_1.png",
								fileStr + "/" + fileStr + "_" + (position + 1)
										+ "_2.png" };
						detailAnim = ImageUtil2.createFrameAnim(
								KnowledgeItemDetails.this, resids, 500, w * 4,
								h * 4);
						imvdetails.setBackgroundDrawable(detailAnim);
						detailAnim.stop();
						detailAnim.start();
						stopAnimaction();
					}

					// No command is sent unless both extras exist; Integer.parseInt throws
					// NumberFormatException on text that is not a number.
					if (bone != null && btwo != null) {
						setOperate(true);
						int one = Integer.parseInt(bone);
						int two = Integer.parseInt(btwo);
						playComAirCmd(one, two);
						if (!isPlay) {
							isAutoBack = true;
						}
					}
				}
			});
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Keeps the screen bright while shown; ON_AFTER_RELEASE resets the user-activity timer on
		// release, so the screen does not dim at once.
		PowerManager pManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		mWakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
				| PowerManager.ON_AFTER_RELEASE, TAG);
		mWakeLock.acquire();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mWakeLock != null) {
			mWakeLock.release();
		}
		// Losing the foreground ends the screen; onDestroy then sends 61/61 if no leave was sent
		// yet.
		finish();
	}

	private void register() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Actions.ACTION_SEND_END);
		registerReceiver(receiver, filter);
	}

	@Override
	public void onBackPressed() {
		// Back does nothing until the first command's end broadcast arrives.
		if (isSendEnd) {
			doBackSend(true);
		}
	}

	/**
	 * With isShowDialog false, as called from onDestroy, isBack stays false and no dialog appears.
	 * The screen itself is finished by the receiver on the next end broadcast, not here.
	 */
	private void doBackSend(boolean isShowDialog) {
		if (!isBack) {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			playComAirCmd(61, 61);
			isDoBackSend = true;
			if (isShowDialog) {
				isBack = true;
				showBackDialog();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Covers exits that never went through doBackSend, such as finish() from onPause.
		if (!isDoBackSend) {
			doBackSend(false);
		}
		if (processAnim != null) {
			processAnim.stop();
			processAnim = null;
			imvprogress = null;
		}
		if (detailAnim != null) {
			detailAnim.stop();
			detailAnim = null;
			imvdetails = null;
		}
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		unregisterReceiver(receiver);
		if (startRunnable != null) {
			mHandler.removeCallbacks(startRunnable);
		}
		if (stopRunnable != null) {
			mHandler.removeCallbacks(stopRunnable);
		}
		if (dlg != null && dlg.isShowing()) {
			dlg.dismiss();
		}
	}

	/**
	 * Reuses one dialog. The content is set after show(), so the custom view replaces the layout
	 * the dialog builds when shown.
	 */
	private void showBackDialog() {
		if (dlg == null) {
			dlg = new AlertDialog.Builder(KnowledgeItemDetails.this).create();
		}
		if (!dlg.isShowing()) {
			dlg.show();
		}
		View tipView = LayoutInflater.from(this).inflate(
				R.layout.process_view_2, null);
		dlg.setContentView(tipView);
	}

	/**
	 * Only the first call builds a player, so audio plays at most once unless loading failed.
	 */
	private void playAudio(String name) {
		if (mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setLooping(false);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			try {
				// The asset descriptor is closed as soon as setDataSource returns; offset and
				// length select this file's slice of the packed assets.
				try (AssetFileDescriptor file = getAssets().openFd(name)) {
					mediaPlayer.setDataSource(file.getFileDescriptor(),
							file.getStartOffset(), file.getLength());
				}
				mediaPlayer.setVolume(0.4f, 0.4f);
				mediaPlayer.prepare();
				mediaPlayer.start();
				mediaPlayer
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								// The end of playback starts a leave, as if the close button were
								// pressed.
								doBackSend(true);
							}
						});
			} catch (IOException ex) {
				// On failure the player is dropped, so a later call could try again; the screen
				// stays until the user leaves.
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Actions.ACTION_SEND_END.equals(action)) {
				isSendEnd = true;
				// Only the first broadcast, while the progress frames run, swaps the progress
				// image for the close button.
				if (processAnim != null && processAnim.isRunning()) {
					processAnim.stop();
					imvprogress.setVisibility(View.INVISIBLE);
					imvclose.setVisibility(View.VISIBLE);
				}
				if (name != null) {
					if (isPlay) {
						// The asset path is the item name with ".mp3" appended.
						playAudio(name + ".mp3");
					}
				}
				// After a leave with dialog, the next end broadcast, normally the one for 61/61,
				// closes the screen.
				if (isBack) {
					KnowledgeItemDetails.this.finish();
				}
			}
		}
	};

	/**
	 * After 5 s it shows the still frame, stops the animation and schedules the restart; the null
	 * checks skip everything once onDestroy has cleared the fields.
	 */
	private void stopAnimaction() {
		mHandler.postDelayed(stopRunnable = new Runnable() {
			@Override
			public void run() {
				Log.v(TAG, "stopAnimaction");
				if (detailAnim != null && imvdetails != null
						&& imageDrawable != null) {
					imvdetails.setBackgroundDrawable(imageDrawable);
					detailAnim.stop();
					startAnimaction();
				}
			}
		}, STOP_TIME);
	}

	/**
	 * After 15 s it restores and restarts the frames, then schedules the next stop, giving a 20 s
	 * cycle.
	 */
	private void startAnimaction() {
		mHandler.postDelayed(startRunnable = new Runnable() {
			@Override
			public void run() {
				Log.v(TAG, "startAnimaction");
				if (detailAnim != null && imvdetails != null
						&& detailAnim != null) {
					imvdetails.setBackgroundDrawable(detailAnim);
					detailAnim.stop();
					detailAnim.start();
					stopAnimaction();
				}
			}
		}, DELAYED_TIME);
	}

}
