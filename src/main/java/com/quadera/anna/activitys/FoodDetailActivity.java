/*
 * Shows one food image that the user drags vertically, and a release more than 120dp above the
 * start counts as a send. A send starts a frame animation and slides the image off the top. When
 * that slide ends, the image is hidden, the two command values go to playComAirCmd and sound 3
 * plays; the handler closes the screen 3 seconds after the send starts. A shorter drag animates
 * the image back. On a launch where help.txt is absent from the cache folder, the first gesture up
 * to its release does not drag the image.
 */
package com.quadera.anna.activitys;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quadera.anna.AnnaApplication;
import com.quadera.anna.R;
import com.quadera.anna.utils.ImageUtil2;

import generalplus.com.GPLib.ComAir5Wrapper;

import java.io.File;

/**
 * 显示图片，上滑后发送遥控码
 */
public class FoodDetailActivity extends BaseActivity implements View.OnClickListener {
    private ComAir5Wrapper comairWrapper = new ComAir5Wrapper();
    private RelativeLayout mainContain = null;
    private ImageView mainImg = null;
    /**
     * Sum of vertical drag offsets in the current gesture. A negative value means upward, and it
     * is reset on every release.
     */
    private float totalOffY = 0;
    private String gameIcon = null;
    /**
     * Command values from the launching intent, kept as strings and parsed to int only when sent.
     */
    private String cmdH = null;
    private String cmdL = null;
    /**
     * Y of the last touch event seen, so each move applies only the change since the previous
     * event.
     */
    private float downY = 0;
    /**
     * True on a launch where the help flag file did not exist. The first release clears it.
     */
    private boolean isShowHelp = false;
    private ImageView imvprogress;

    private AnimationDrawable processAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar already exists from super.onCreate, so it can be hidden before
        // setContentView wraps the layout.
        getTopNavigation().setVisibility(View.GONE);
        setContentView(R.layout.gamedetail);

        initControls();
    }


    private void initControls() {
        mainContain = (RelativeLayout) findViewById(R.id.mainContain);
        imvprogress = (ImageView) findViewById(R.id.imvprogress);

        // getExtras() must be non-null, so this screen must be started with these extras.
        gameIcon = getIntent().getExtras().getString("icon");
        cmdH = getIntent().getExtras().getString("cmdH");
        cmdL = getIntent().getExtras().getString("cmdL");

        int margin = ImageUtil2.dip2px(this, 20);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(margin, 0, margin, ImageUtil2.dip2px(this, 60));//底部 60 避免完全贴边
        mainImg = new ImageView(this);
        mainImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mainImg.setLayoutParams(lp);
        // Loaded from the assets folder under game/, with the icon name used as given.
        mainImg.setImageBitmap(ImageUtil2.getAsset(FoodDetailActivity.this, "game/" + gameIcon));
        mainContain.addView(mainImg);

        initHelpImg();
    }

    private void initHelpImg() {
        try {
            // Both paths sit on external storage. Any exception is only printed, and if it is
            // thrown before the flag is set, isShowHelp stays false.
            String helpFlagPath = Environment.getExternalStorageDirectory() + "/SuperWave/Cache/";
            String helpFlagFile = Environment.getExternalStorageDirectory() + "/SuperWave/Cache/help.txt";

            File file = new File(helpFlagPath);
            if (!file.exists())
                file.mkdirs();
            File file2 = new File(helpFlagFile);

            // The existence of the file alone marks help as already seen; its contents are never
            // read.
            if (file2.exists()) {
                isShowHelp = false;
            } else {
                // Help is marked as seen for later launches by creating the entry at that path.
                isShowHelp = true;
                file2.mkdir();
                file2.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While help is showing, touches go straight to the default handling and an ACTION_UP ends
        // help mode. Dragging starts with the next gesture.
        if (isShowHelp) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                isShowHelp = false;
            }
            return super.onTouchEvent(event);
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://手指按压
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE://移动
                    float curY = event.getY();
                    // Passes the change since the last event. Moving from y 500 to y 470 gives
                    // -30, which is added to totalOffY.
                    setMainImg(curY - downY);
                    downY = curY;
                    break;
                case MotionEvent.ACTION_UP:
                    //totalOffY 向上滑动超过 120dp 则发送成功
                    if (totalOffY < ImageUtil2.dip2px(this, 120) * -1) {
                        processAnim = new AnimationDrawable();
                        processAnim.setOneShot(false);
                        int[] processResIds = {R.drawable.send_code_1, R.drawable.send_code_2,
                                R.drawable.send_code_3, R.drawable.send_code_4};
                        // Four send_code frames, with 250 passed as the frame duration.
                        processAnim = ImageUtil2.createFrameAnim(this, processResIds, 250);
                        imvprogress.setBackgroundDrawable(processAnim);
                        processAnim.stop();
                        processAnim.start();

                        moveOutMainImg();
                    } else
                        resetMainImg();
                    // Each gesture measures its own drag from zero.
                    totalOffY = 0;
                    break;
                default:
                    break;
            }
            return super.onTouchEvent(event);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the send animation if one was started.
        if (processAnim != null) {
            processAnim.stop();
        }
    }


    @Override
    public void onClick(View arg0) {
        // Plays sound 2, then closes the screen.
        AnnaApplication.getInstance().getSoundPool().play(2, 0);
        this.finish();
    }

    /**
     * Any message closes the screen; moveOutMainImg posts one delayed by 3000 ms.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            FoodDetailActivity.this.finish();
        }
    };

    /**
     * Shifts the image by offsetY through layout() without changing its layout params. The new
     * position lasts only until the next layout pass, which is what lets resetMainImg restore it.
     */
    private void setMainImg(float offsetY) {
        // Once a swipe has sent the image and hidden it, later swipes send nothing.
        if (mainImg.getVisibility() != View.VISIBLE)
            return;

        totalOffY += offsetY;

        int l = mainImg.getLeft();
        int t = mainImg.getTop();
        int r = mainImg.getRight();
        int b = mainImg.getBottom();
        t += offsetY;
        b += offsetY;
        mainImg.layout(l, t, r, b);
    }

    /**
     * Animates with moveView, and when that ends reapplies the image's unchanged layout params.
     * setLayoutParams requests a layout, which puts the image back where its params place it.
     */
    private void resetMainImg() {
        //then animation to restore postion
        int lMargin = ImageUtil2.dip2px(this, 20);
        ImageUtil2.moveView(mainImg, lMargin, 0, 50, new ImageUtil2.AnimationToolListener() {
            public void onAnimationEnd() {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainImg.getLayoutParams();
                mainImg.setLayoutParams(lp);
            }
        });
    }

    private void moveOutMainImg() {
        // A send counts as user activity, which resets the idle count.
        setOperate(true);
        int t = mainImg.getTop();
        // The offset that moves the image's top from t to minus its height, so the image ends
        // fully above its container. A top of 40 and a height of 800 give -840.
        int bottom = 0 - mainImg.getHeight();

        ImageUtil2.moveView(mainImg, 0, bottom - t, 50, new ImageUtil2.AnimationToolListener() {
            public void onAnimationEnd() {
                mainImg.setVisibility(View.GONE);
                int l = mainImg.getLeft();
                int t = mainImg.getHeight();
                int r = mainImg.getRight();
                int b = t + mainImg.getHeight();
                mainImg.layout(l, t, r, b);
                // cmdH and cmdL must be decimal integer strings, or parseInt throws here.
                playComAirCmd(Integer.parseInt(cmdH), Integer.parseInt(cmdL));

                AnnaApplication.getInstance().getSoundPool().play(3, 0);
            }
        });

        // Scheduled from the start of the slide, not its end, so the screen closes 3 seconds after
        // the send starts.
        handler.sendMessageDelayed(Message.obtain(null, 0), 3000);

    }

    /**
     * Visibility is restored first, which lets setMainImg accept drags again.
     */
    private void moveInMainImg() {
        mainImg.setVisibility(View.VISIBLE);

        ImageUtil2.moveView(mainImg, 0, 0, 50, new ImageUtil2.AnimationToolListener() {
            public void onAnimationEnd() {
            }
        });

    }
}
