/*
 * Drives the clothes screen, which has four horizontal rows of item pictures. A tap opens the
 * details screen, and its intent carries the four middle items, the item width and a code pair
 * ("62" for the outfit in show_0, "63" otherwise). A long enough upward swipe on the details
 * screen plays a sound, sends the pair as tones and finishes the screen. Rows are moved by setting
 * each row's mNextX offset and letting layout run.
 */
package com.quadera.anna;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.quadera.anna.activitys.MainActivity;
import com.quadera.anna.activitys.ShowActivity;
import com.quadera.anna.activitys.ShowDetailsActivity;
import com.quadera.anna.host.AppHost;
import com.quadera.anna.views.HBHorizontalListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The clothes rows and the outfit details. */
@RunWith(RobolectricTestRunner.class)
public class ShowTest {

    /**
     * The order here sets the order of the icon prefixes in the "icons" extra: ts, sy, xy, xz.
     */
    private static final int[] ROWS = {R.id.hlv1, R.id.hlv2, R.id.hlv3, R.id.hlv4};

    private final AppHost host = new AppHost();
    private Support.SentCodes sent;
    private ShowActivity show;

    @Before
    public void openShow() {
        // Created before the tab opens, so that every tone written afterwards is captured.
        sent = new Support.SentCodes();
        MainActivity main = Support.openTabAndWait(host, R.id.mainimvshow);
        show = (ShowActivity) main.getCurrentActivity();
        host.advance(600);
    }

    @After
    public void tearDown() {
        host.shutdown();
        sent.close();
    }

    private HBHorizontalListView row(int index) {
        return show.findViewById(ROWS[index]);
    }

    /** Scrolls each row by the given number of items, as a drag that came to rest would. */
    private void scrollRows(int... items) {
        for (int i = 0; i < 4; i++) {
            // The offset is a whole number of item widths; with items 3 and a width of 106 this is
            // 318 px, and a negative count moves the row the other way.
            row(i).mNextX = items[i] * row(i).getChildAt(0).getWidth();
            // requestLayout makes the row lay out again at the new offset, and the advance below
            // gives that layout time to run.
            row(i).requestLayout();
        }
        host.advance(100);
    }

    private ShowDetailsActivity tap() {
        long t = SystemClock.uptimeMillis();
        HBHorizontalListView row = row(0);
        // The tap goes to row 0 only, yet the details are expected to carry the middle item of all
        // four rows.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 20, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 150, 20, 0));
        host.settle();
        // The top activity after the tap is expected to be the details screen.
        return (ShowDetailsActivity) host.top();
    }

    @Test
    public void rowsStartAtTheFirstItemAndATapSendsTheFourInTheMiddle() {
        for (int i = 0; i < 4; i++) {
            ImageView picture = row(i).getChildAt(0).findViewById(R.id.axhd_hlist_itme_img);
            assertNotNull("row " + i, ((BitmapDrawable) picture.getDrawable()).getBitmap());
        }
        ShowDetailsActivity details = tap();
        // At rest, the middle item of every row is 02.
        assertArrayEquals(new String[] {"ts02", "sy02", "xy02", "xz02"}, details.getIntent().getStringArrayExtra("icons"));
        assertEquals("63", details.getIntent().getStringExtra("bone"));
        // The width passed on is expected to equal the width of the row's second child.
        assertEquals(row(0).getChildAt(1).getWidth(), details.getIntent().getIntExtra("itemWidth", 0));
    }

    @Test
    public void theMiddleItemFollowsTheScrollBothWaysPastTheFirstItem() {
        // Starting from 02, +3 gives ts05 and -1 gives sy01; the larger backward counts pass the
        // first item and land on xy08 and xz10.
        scrollRows(3, -1, -2, -12);
        assertArrayEquals(new String[] {"ts05", "sy01", "xy08", "xz10"}, tap().getIntent().getStringArrayExtra("icons"));
    }

    @Test
    public void aRowTappedAFewPixelsShortOfRestGivesTheItemThenInTheMiddle() {
        for (int i = 0; i < 4; i++) {
            // Ten pixels short of the rest offset, which is still expected to count as the rest
            // item.
            row(i).mNextX = -10;
        }
        assertArrayEquals(new String[] {"ts02", "sy02", "xy02", "xz02"}, tap().getIntent().getStringArrayExtra("icons"));
    }

    @Test
    public void aDragComesToRestOnAWholeItemAndDings() {
        HBHorizontalListView row = row(1);
        int width = row.getChildAt(0).getWidth();
        // Clears the sound record first, so that the later check sees only the sound from this
        // drag.
        Support.clearPlayed();
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 20, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten moves to the left of 14% of the item width each, then a final move to 1.4 widths
            // before the release.
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, 250 - step * width * 14 / 100f, 20, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, 250 - width * 1.4f, 20, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 610, MotionEvent.ACTION_UP, 250 - width * 1.4f, 20, 0));
        host.advance(1500);
        // After 1500 ms the offset is expected to be a whole multiple of the item width and
        // positive.
        assertEquals(0, row.mNextX % width);
        assertTrue(row.mNextX > 0);
        assertTrue(Support.played(R.raw.scroll));
    }

    @Test
    public void aMatchingOutfitSends62AndAnyOtherSends63() {
        String[] outfit = show.getResources().getStringArray(R.array.show_0);
        assertEquals(Arrays.asList("ts03", "sy01", "xy02", "xz08"), Arrays.asList(outfit));
        // Moves the rows to 03, 01, 02 and 08, which is the show_0 outfit.
        scrollRows(1, -1, 0, -4);
        ShowDetailsActivity details = tap();
        assertArrayEquals(outfit, details.getIntent().getStringArrayExtra("icons"));
        assertEquals("62", details.getIntent().getStringExtra("bone"));
        assertEquals("62", details.getIntent().getStringExtra("btwo"));
        // A 150 px upward swipe is expected to play the putout sound, finish the details screen
        // and send 62 twice.
        Support.swipeUp(details, 150);
        assertTrue(Support.played(R.raw.putout));
        assertTrue(host.waitUntil(details::isDestroyed, 5000));
        assertEquals(Arrays.asList(62, 62), sent.get());

        // Changing only the last row from -4 to -3 breaks the match, so the code becomes "63".
        scrollRows(1, -1, 0, -3);
        assertEquals("63", tap().getIntent().getStringExtra("bone"));
    }

    @Test
    public void aShortDragSlidesBackAndSendsNothing() {
        // Starts the details screen directly with hand-built extras, bypassing the rows.
        ShowDetailsActivity details = (ShowDetailsActivity) host.start(new Intent(Support.app(), ShowDetailsActivity.class)
                .putExtra("icons", new String[] {"ts01", "sy01", "xy01", "xz01"}).putExtra("itemWidth", 106)
                .putExtra("itemHeight", 80).putExtra("bone", "63").putExtra("btwo", "63"));
        Support.swipeUp(details, 110);
        // The condition is never true, so this call only lets 1000 ms of app time pass.
        host.waitUntil(() -> false, 1000);
        assertFalse(details.isFinishing());
        assertTrue(sent.get().isEmpty());
        // 110 px was too short and 130 px is enough, so the threshold lies between them.
        Support.swipeUp(details, 130);
        assertTrue(host.waitUntil(details::isDestroyed, 5000));
        assertEquals(Arrays.asList(63, 63), sent.get());
    }
}
