/*
 * Horizontal scroll view that snaps to whole pages once a fling or drag ends. Releasing the finger
 * enables the handler and queues a check. Each check compares the current offset with the last one
 * seen; once two match, handleStop rounds the offset to the nearest page and plays a sound once
 * per release. onScrollChanged keeps queuing checks while the content moves, and touching again
 * disables them until the next release.
 */
package com.quadera.anna.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.quadera.anna.AnnaApplication;

public class XHorizontalScrollView extends HorizontalScrollView implements View.OnTouchListener {


    /**
     * Page width in pixels, set by the owner; snapping is skipped while it is 0 or less.
     */
    public int pageSize = 0;// 被滑动容器的每页宽度
    private int lastX = 0;
    /**
     * False while a finger is down, so queued checks are dropped during a drag; set to true on
     * release.
     */
    private boolean ishandleScroll = false;
    private boolean isPlayAudio = false;
    /**
     * Message code for the stop checks; the handler ignores any other code.
     */
    private int touchEventId = -9983761;
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ishandleScroll == false) {
                return;
            }
            View scroller = (View) msg.obj;
            if (msg.what == touchEventId) {
                // Two checks in a row at the same offset mean the scroll has stopped; while it
                // still moves, each check arms the next one.
                if (lastX == scroller.getScrollX()) {
                    handleStop(scroller);
                } else {
                    lastX = scroller.getScrollX();
                    sendMessageDelayed(obtainMessage(touchEventId, scroller), 5);
                }
            }
        }
    };
    private GestureDetector mGestureDetector;
    View.OnTouchListener mGestureListener;

    public XHorizontalScrollView(Context context) {
        super(context);
        init();
    }

    public XHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XHorizontalScrollView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes the touch from children only when the scroll view itself would, and the detector
        // sees a scroll that is more horizontal than vertical.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int eventAction = event.getAction();
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN: // 按下
                ishandleScroll = false;
                break;
            case MotionEvent.ACTION_MOVE: // 移动
                ishandleScroll = false;
                break;
            case MotionEvent.ACTION_UP: // 抬起
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                ishandleScroll = true;
                // 标记需要播放音频
                isPlayAudio = true;
                // Starting point for the first stop check.
                lastX = getScrollX();
                mGestureDetector = new GestureDetector(new XScrollDetector());
                // First check after release. Further checks come from onScrollChanged and from
                // each check that still sees movement.
                handler.sendMessageDelayed(handler.obtainMessage(touchEventId, this), 15);
                break;
        }
        // Returning false lets the scroll view run its own touch handling after this listener.
        return false;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Each offset change queues another check 2 ms later; while ishandleScroll is false, these
        // are dropped on arrival.
        handler.sendMessageDelayed(handler.obtainMessage(touchEventId, this),
                2);
    }

    /**
     * Returns the first child of the inner LinearLayout whose left edge, minus the scroll offset,
     * is at least its own width. With 100-pixel children at offset 0, the child at 0 fails and the
     * one at 100 is returned. Returns null when no child qualifies. The first child must be a
     * LinearLayout.
     */
    public View getMidShowView() {

        View result = null;
        int xOff = getScrollX();
        LinearLayout linearView = (LinearLayout) getChildAt(0);

        int count = linearView.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = linearView.getChildAt(i);
            if ((v.getLeft() - xOff) >= v.getWidth()) {
                result = v;
                break;
            }
        }
        return result;
    }

    private void init() {
        // With this detector, only scrolls that are more horizontal than vertical count in
        // onInterceptTouchEvent.
        mGestureDetector = new GestureDetector(new XScrollDetector());
        setFadingEdgeLength(0);
        setOnTouchListener(this);
    }

    class XScrollDetector extends GestureDetector.SimpleOnGestureListener {

        /**
         * 拖动时回调方法
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            return (Math.abs(distanceX) > Math.abs(distanceY));
        }
    }

    // 滑动停止后对齐到整页
    private void handleStop(View scroller) {
        if (pageSize > 0) {
            int scrollPostionx = getScrollX();

            // 超过半页则进到下一页
            int irange = scrollPostionx / pageSize;
            // Example with pageSize 300: offset 470 gives page 1 with remainder 170, above 150, so
            // it snaps to 600; offset 440 leaves remainder 140 and snaps to 300.
            int adx = scrollPostionx % pageSize;
            if (adx > (pageSize / 2)) {
                irange++;
            }

            scrollPostionx = irange * pageSize;
            // If scrollTo moves the view, onScrollChanged queues one more check, which sees no
            // movement and calls this method again at the same offset.
            scroller.scrollTo(scrollPostionx, 0);


            if(scrollPostionx % pageSize == 0) {
                if (isPlayAudio) {
                    AnnaApplication.getInstance().getSoundPool().play(4, 0);
                    // Clearing the flag stops repeat calls of this method from replaying the sound
                    // until the next release.
                    isPlayAudio = false;
                }
            }
        }
    }
}
