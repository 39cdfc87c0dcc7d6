/*
 * Lays adapter items out left to right at one fixed width, starting from mSelection and shifted by
 * the scroll offset mNextX. Touches go to a GestureDetector, which moves mNextX on a drag or
 * starts the Scroller on a fling, and every change asks for a layout. onLayout reads the scroller,
 * rebuilds the children from recycled views and reposts itself while the scroller runs. Once no
 * finger is down, it snaps mNextX to a multiple of the item width, then calls onDing once after
 * the movement ends.
 */
package com.quadera.anna.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Horizontal row of adapter items of one width. Only the items in view are laid out, and their
 * views are recycled. It scrolls by drag and fling, comes to rest on a whole item and then tells
 * its MyScrollListen; a tap reaches the OnItemClickListener.
 */
public class HBHorizontalListView extends AdapterView<ListAdapter> {

    public interface MyScrollListen {
        void onDing();
    }

    /**
     * Scroll offset in pixels from the selected item at the left edge; negative when scrolled back.
     */
    public int mNextX = 0;
    /**
     * The item that an mNextX of 0 puts at the left edge; only setSelection changes it.
     */
    private int mSelection = 0;
    /**
     * Adapter position of the first child laid out, never below 0; the tap handler adds the child
     * index to it.
     */
    private int mFirstPosition = 0;
    /**
     * Measured once, at the first layout that has items, and kept when the adapter changes; 0
     * means not measured yet.
     */
    private int mItemWidth = 0;
    /**
     * True from onDown until ACTION_UP or ACTION_CANCEL; while it is set, onLayout does not snap.
     */
    private boolean mTouching = false;
    /**
     * Set by a drag or fling and cleared when onDing is sent, so a tap alone never triggers
     * onDing.
     */
    private boolean mMoved = false;
    private ListAdapter mAdapter;
    private MyScrollListen mScrollListen;
    private final Queue<View> mRecycled = new LinkedList<View>();
    private final Scroller mScroller;
    private final GestureDetector mGesture;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }
    };

    /**
     * Posted from onLayout so layout passes keep coming while the scroller runs, because the
     * Scroller only computes positions.
     */
    private final Runnable mRelayout = new Runnable() {
        @Override
        public void run() {
            requestLayout();
        }
    };

    public HBHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mTouching = true;
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x, so a drag to the left makes it
                // positive and brings later items in.
                mNextX += (int) distanceX;
                mMoved = true;
                requestLayout();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // velocityX is negated so that a fling to the left grows mNextX, like a drag;
                // bounds of half the int range leave the fling practically unbounded.
                mScroller.fling(mNextX, 0, (int) -velocityX, 0, Integer.MIN_VALUE / 2,
                        Integer.MAX_VALUE / 2, 0, 0);
                mMoved = true;
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Children sit side by side, so the one whose span holds the tap's x is the
                    // tapped item; a tap past the last item clicks nothing.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        int position = mFirstPosition + i;
                        performItemClick(child, position, mAdapter.getItemId(position));
                        break;
                    }
                }
                return true;
            }
        });
    }

    public void setMyScrollListen(MyScrollListen listen) {
        mScrollListen = listen;
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        removeAllViewsInLayout();
        mRecycled.clear();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Puts item position at the left edge, with mNextX 0.
     */
    @Override
    public void setSelection(int position) {
        mSelection = position;
        mNextX = 0;
        mScroller.forceFinished(true);
        requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event first, and when it reports the event handled, super is not
        // called and children never get it.
        boolean handled = mGesture.onTouchEvent(ev);
        // Lifting or cancelling the touch ends it and asks for a layout, which is where the snap
        // to a whole item starts.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            mTouching = false;
            requestLayout();
        }
        return handled || super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            mNextX = mScroller.getCurrX();
        }
        for (int i = 0; i < getChildCount(); i++) {
            mRecycled.offer(getChildAt(i));
        }
        removeAllViewsInLayout();

        // At the first layout the selected item's view is measured, its width is kept (at least 1,
        // so the divisions below never divide by zero), and the view goes back to the pool.
        if (mItemWidth <= 0) {
            mItemWidth = Math.max(1, addAndMeasure(mSelection).getMeasuredWidth());
            mRecycled.offer(getChildAt(0));
            removeAllViewsInLayout();
        }
        int w = mItemWidth;
        // floorDiv and floorMod handle negative offsets: with w 100 and mNextX -30, the first
        // position is mSelection - 1, drawn from x -70.
        mFirstPosition = mSelection + Math.floorDiv(mNextX, w);
        int x = -Math.floorMod(mNextX, w);
        // Stops at the right edge or after the last item; positions below 0 are skipped but still
        // take up their width, which leaves a gap at the left.
        for (int position = mFirstPosition; x < getWidth() && position < mAdapter.getCount(); position++) {
            if (position >= 0) {
                View child = addAndMeasure(position);
                child.layout(x, 0, x + w, child.getMeasuredHeight());
            }
            x += w;
        }
        // Clamped so that, when the row starts in that gap, tap handling maps child 0 to position
        // 0.
        if (mFirstPosition < 0) {
            mFirstPosition = 0;
        }

        if (!mScroller.isFinished()) {
            post(mRelayout);
        } else if (!mTouching && mNextX % w != 0) {
            int target = Math.round((float) mNextX / w) * w;
            mScroller.startScroll(mNextX, 0, target - mNextX, 0, 200);
            post(mRelayout);
        } else if (!mTouching && mMoved) {
            mMoved = false;
            if (mScrollListen != null) {
                mScrollListen.onDing();
            }
        }
    }

    private View addAndMeasure(int position) {
        View child = mAdapter.getView(position, mRecycled.poll(), this);
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, -1, lp, true);
        // AT_MOST keeps each child within the row's size, but every child is placed at the width
        // of the first measured item.
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
        return child;
    }
}
