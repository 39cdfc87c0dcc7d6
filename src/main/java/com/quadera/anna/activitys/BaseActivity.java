/*
 * Base for the app's activity-group screens: it wraps each layout under a shared title bar, shows
 * an idle tip dialog, and plays a frame-by-frame progress overlay. onResume starts a one-second
 * timer whose ticks raise a count. At TIME ticks the handler stops the timer and shows the dialog,
 * and dismissing the dialog starts the timer again; setOperate(true) sets the count back to zero.
 * When the application reports that progress should show, onResume also runs a worker thread that
 * steps through progress frames. While that thread runs, isBack is false, so back, home and the
 * back key do nothing.
 */
package com.quadera.anna.activitys;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quadera.anna.AnnaApplication;
import com.quadera.anna.R;
import com.quadera.anna.interfaces.IProgressFinish;
import com.quadera.anna.views.TitleBar;

import java.util.Timer;
import java.util.TimerTask;

public class BaseActivity extends ActivityGroup {

    private static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * 百宝箱及进度条相关
     */
    public int progressTime = 500;
    /**
     * 消屏相关-开始
     */
    private int time = 0;
    /**
     * Current tick task and timer. startTimer replaces both, and stopTimer cancels and drops the
     * timer.
     */
    private TimerTask task;
    private Timer timer;

    private AlertDialog dlg;
    /**
     * Number of one-second ticks without a reset before the tip dialog appears, so about 30
     * seconds.
     */
    private static final int TIME = 30;
    private boolean isOpreate; //是否有点击操作
    // 头部
    private TitleBar mTitleBar;
    /**
     * A subclass sets this to keep the progress loop running past its five frames. The loop clears
     * it itself once its step count reaches 101.
     */
    public boolean isHoldProgress = false;// 是否停止进度条动画
    private View content = null;// 主容器
    private LinearLayout mActivityLayout;
    /**
     * Called on the UI thread after the progress overlay is hidden, if set.
     */
    public IProgressFinish progressFinish = null;//完成进度动画后
    /**
     * False while a progress run is active. back(), goHome() and onBackPressed() do nothing until
     * it turns true again.
     */
    private boolean isBack = true;
    private AnnaApplication annaApplication = null;
    /**
     * This handler runs on the thread that created the activity, so the timer's background thread
     * posts here to touch the dialog. Any message stops the timer and shows the tip.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            stopTimer();
            showDialog();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before any content is set, so this comes right after
        // super.onCreate and before subclasses call setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog and title bar are created here, so subclasses must call super.onCreate before
        // setContentView or getTopNavigation.
        dlg = new AlertDialog.Builder(this).create();
        mTitleBar = new TitleBar(this);
        // Hardware volume keys then adjust media volume on this screen.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void setContentView(int layoutResID) {
        content = LayoutInflater.from(this).inflate(layoutResID, null);

        // The title bar is one view reused on every call. It is removed from the previous wrapper
        // first because a view may have only one parent.
        if (mActivityLayout != null)
            mActivityLayout.removeAllViews();
        mActivityLayout = new LinearLayout(this);
        mActivityLayout.setOrientation(LinearLayout.VERTICAL);
        mActivityLayout.addView(mTitleBar);
        // Content fills the space below the title bar.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mActivityLayout.addView(content, layoutParams);
        super.setContentView(mActivityLayout);
        // The back button starts hidden on every call, so a subclass must show it again after
        // calling this.
        mTitleBar.getBackBtn().setVisibility(View.GONE);
        mTitleBar.getBackBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                back();
            }
        });

        // The right button sends the user home through goHome, subject to isBack.
        mTitleBar.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHome();
            }
        });

    }

    /**
     * Sets isBack false, then steps a counter on a worker thread. Steps 1 to 5 post drawables
     * progress_1 to progress_5 to the overlay image, and each step sleeps progressTime. The loop
     * continues past 5 only while isHoldProgress is set. Without holding it ends after step 6;
     * held, it clears the flag at step 101 and ends after that step. The finish on the UI thread
     * hides the overlay, notifies progressFinish and restores isBack. Nothing happens if the
     * application instance is not yet known.
     */
    private void doProgress() {
        isBack = false;
        if (annaApplication != null) {
            final ImageView progressBg = (ImageView) annaApplication.progressView.findViewById(R.id.progressBg);
            Thread thread = new Thread() {
                @Override
                public void run() {
                    int i = 0;
                    while (i <= 5 || isHoldProgress) {//默认取前5个图片
                        ++i;
                        if (i > 100) isHoldProgress = false;//达到上限时自动停止

                        // The step number travels to the UI runnable through the view's tag.
                        progressBg.setTag(i);
                        if (i <= 5)
                            BaseActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    int i = (Integer) progressBg.getTag();
                                    // Looks up the frame by resource name, so step 3 gives
                                    // progress_3 in this package's drawables. getIdentifier
                                    // returns 0 when no such drawable exists.
                                    int resId = getResources().getIdentifier("progress_" + i, "drawable", getApplicationInfo().packageName);//按名称查找图片资源
                                    progressBg.setImageResource(resId);
                                }
                            });

                        try {
                            Thread.sleep(progressTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // View changes and the callback must run on the UI thread, hence the post.
                    BaseActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            annaApplication.hiddenProgress();
                            if (progressFinish != null)
                                progressFinish.onProgressFinish();

                            isBack = true;
                        }
                    });
                }
            };
            //进度条启动
            thread.start();
        }
    }

    /**
     * getParent() must be non-null here, so this activity is expected to be hosted inside a
     * parent. The parent starts HomeActivity and then finishes itself.
     */
    private void goHome() {
        if (isBack) {
            Activity parent = this.getParent();
            Intent intent = new Intent(parent, HomeActivity.class);
            parent.startActivity(intent);
            parent.finish();
        }
    }

    private void back() {
        if (isBack)
            finish();
    }

    public TitleBar getTopNavigation() {
        return mTitleBar;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground stops the idle countdown and closes the tip. onResume starts the
        // countdown again from zero.
        stopTimer();
    }

    @Override
    protected void onResume() {
        // Fetched on the first resume because doProgress and the check below read it.
        if (annaApplication == null) {
            annaApplication = AnnaApplication.getInstance();
        }

        super.onResume();

        if (annaApplication.isShowProgress())
            doProgress();
        startTimer();
    }

    /**
     * 取消退出默认事件
     */
    @Override
    public void onBackPressed() {
        if (isBack) {
            Activity parent = this.getParent();
            // isAssignableFrom is true when the parent's class is MainActivity or a supertype of
            // it. In that case back goes home instead of finishing this screen.
            if (parent != null && parent.getClass().isAssignableFrom(MainActivity.class)) {
                goHome();//处理默认home事件
            } else
                super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopTimer();
    }

    /**********************************消屏相关-开始*************************************/
    private void startTimer() {
        // Every start counts from zero and cancels any earlier timer and task, so only one
        // countdown runs.
        time = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
            task.cancel();
            task = null;

        }
        // A daemon timer, so its thread does not keep the process alive.
        timer = new Timer(true);
        task = new TimerTask() {

            @Override
            public void run() {
                time++;
                // Once the count reaches TIME, each further tick sends a message until the handler
                // stops the timer.
                if (time >= TIME) {
                    mHandler.sendEmptyMessage(1);
                }
            }
        };
        // The first tick comes after one second, then one per second. With TIME at 30, the dialog
        // appears after about 30 seconds without a reset.
        timer.schedule(task, 1000, 1000);
    }

    /**
     * Resets the count, cancels the timer and dismisses the tip if it is showing.
     */
    private void stopTimer() {
        time = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (dlg != null) {
            if (dlg.isShowing()) {
                dlg.dismiss();
            }
        }
    }

    private void showDialog() {
        if (dlg == null)
            dlg = new AlertDialog.Builder(this).create();
        // The dialog is shown before its content is set because an AlertDialog installs its own
        // layout when first shown. That layout would replace a tip view set earlier.
        if (!dlg.isShowing()) {
            dlg.show();
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.tip_view, null);
        dlg.setContentView(view);
        // Tapping anywhere on the tip closes it, and the dismiss listener below then restarts the
        // countdown.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                startTimer();
            }
        });
    }

    /**
     * 记录是否有操作，有操作时重置计时
     *
     * @param isOpreate 是否有操作
     */
    public void setOperate(boolean isOpreate) {
        // Only true resets the idle count; false leaves it running. The flag itself is only
        // stored.
        this.isOpreate = isOpreate;
        if (isOpreate)
            time = 0;
    }

    /**
     * Logs both values and hands them to the application's send-key object as a two-element array,
     * in this order.
     */
    public void playComAirCmd(int one, int two) {
        Log.e(TAG, "playComAirCmd,one=" + one + ",two=" + two);
        int[] cmds = {one, two};
        AnnaApplication.getInstance().getSendKey().PlayComAirCmdList(this, cmds);
    }

}
