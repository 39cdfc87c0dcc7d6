/*
 * Robolectric tests of the food tab, run through an AppHost, with a SentCodes listener collecting
 * the integer codes the app sends. The tests open the tab from home and check the grid of rows and
 * buttons. They tap a button and compare the extras of the detail screen it opens, and they swipe
 * on both detail screens to see which codes go out and when each screen closes. Row snapping is
 * tested by moving a row's XHorizontalScrollView by hand, feeding it an ACTION_UP, and advancing
 * the clock so the snap can run.
 */
package com.quadera.anna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quadera.anna.activitys.FoodActivity;
import com.quadera.anna.activitys.FoodDetailActivity;
import com.quadera.anna.activitys.FoodDetailActivity2;
import com.quadera.anna.activitys.MainActivity;
import com.quadera.anna.host.AppHost;
import com.quadera.anna.models.GameItem;
import com.quadera.anna.views.XHorizontalScrollView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/** The food rows and both food detail screens. */
@RunWith(RobolectricTestRunner.class)
public class FoodTest {

    /**
     * JUnit makes a new test instance per test method, so each test starts with its own host.
     */
    private final AppHost host = new AppHost();
    private Support.SentCodes sent;

    @Before
    public void listen() {
        // A new listener before each test means sent.get() holds only codes sent during that test.
        sent = new Support.SentCodes();
    }

    @After
    public void tearDown() {
        // The host goes down before the listener closes, so anything sent while screens are torn
        // down still has an open listener.
        host.shutdown();
        sent.close();
    }

    /**
     * mainList has one child per row, indexed from zero, so index 1 is the second row; the buttons
     * are the children of that row's mainContent.
     */
    private ViewGroup row(FoodActivity food, int index) {
        return ((ViewGroup) food.findViewById(R.id.mainList)).getChildAt(index).findViewById(R.id.mainContent);
    }

    /** The food tab with every picture loaded, and a tap on the first food of row 2. */
    private FoodDetailActivity2 openDetail() {
        // Waiting for the pictures matters here, because the tap needs a button that is laid out
        // and tagged.
        MainActivity main = Support.openTabAndWait(host, R.id.mainimvfood);
        FoodActivity food = (FoodActivity) main.getCurrentActivity();
        View button = row(food, 1).getChildAt(0);
        button.performClick();
        // Settling lets the started activity come up before top() is read.
        host.settle();
        return (FoodDetailActivity2) host.top();
    }

    @Test
    public void fourRowsOfLoadedPicturesAndATapOpensTheDetail() {
        // The non-waiting variant is used so this test can assert itself that the overlay clears
        // within 20 s of clock time.
        MainActivity main = Support.openTab(host, R.id.mainimvfood);
        FoodActivity food = (FoodActivity) main.getCurrentActivity();
        assertTrue("the overlay goes once the pictures have loaded",
                host.waitUntil(() -> !Support.app().isShowProgress(), 20000));
        assertEquals(4, ((ViewGroup) food.findViewById(R.id.mainList)).getChildCount());
        for (int r = 0; r < 4; r++) {
            assertEquals(4, row(food, r).getChildCount());
            for (int i = 0; i < 4; i++) {
                // A background on each of the 16 buttons is how the test tells that its picture
                // has loaded.
                assertNotNull(row(food, r).getChildAt(i).getBackground());
            }
        }

        // Third row, second button, so the extras checked below come from a button other than the
        // one openDetail uses.
        View button = row(food, 2).getChildAt(1);
        // The button's GameItem tag is the source each extra must match: icon to icon, bmone to
        // cmdH, bmtwo to cmdL.
        GameItem item = (GameItem) button.getTag();
        button.performClick();
        host.settle();
        Intent opened = host.top().getIntent();
        assertEquals(FoodDetailActivity2.class.getName(), opened.getComponent().getClassName());
        assertEquals(item.getIcon(), opened.getStringExtra("icon"));
        assertEquals(item.getBmone(), opened.getStringExtra("cmdH"));
        assertEquals(item.getBmtwo(), opened.getStringExtra("cmdL"));
        // A missing int extra reads as the default 0, so this passes only if the intent carries
        // the button's real pixel size.
        assertEquals(button.getWidth(), opened.getIntExtra("w", 0));
        assertEquals(button.getHeight(), opened.getIntExtra("h", 0));
    }

    /** The food tab with every picture loaded, and its first row's scroller. */
    private XHorizontalScrollView firstRow() {
        MainActivity main = Support.openTabAndWait(host, R.id.mainimvfood);
        FoodActivity food = (FoodActivity) main.getCurrentActivity();
        return ((ViewGroup) food.findViewById(R.id.mainList)).getChildAt(0).findViewById(R.id.mainScroll);
    }

    /**
     * Down time and event time are both the current uptime, and the event goes straight to onTouch
     * rather than through dispatch, so only the scroller's lift handling runs.
     */
    private static void lift(XHorizontalScrollView scroller) {
        long t = SystemClock.uptimeMillis();
        scroller.onTouch(scroller, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void aRowSnapsToWholeButtonsWithTheScrollSound() {
        XHorizontalScrollView scroller = firstRow();
        // A third of pageSize, for example 100 when pageSize is 300, is expected to snap back to 0
        // rather than forward.
        scroller.scrollTo(scroller.pageSize / 3, 0);
        // Sounds played before this point are cleared, so the later check sees only the snap's
        // sound.
        Support.clearPlayed();
        lift(scroller);
        host.advance(200);
        assertEquals(0, scroller.getScrollX());
        assertTrue(Support.played(R.raw.scroll));
    }

    @Test
    public void aRowStillSnapsWhenItGoesOnMovingAfterTheFingerLifts() {
        XHorizontalScrollView scroller = firstRow();
        lift(scroller);
        // a fling's steps, one a frame, the last one 37 ms after the lift
        for (int step = 1; step <= 3; step++) {
            // The clock moves 5, then 16, then 16 ms between steps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step == 1 ? 5 : 16));
            // The row is set to 2/16, 3/16 and 4/16 of pageSize, for example 40, 60 and 80 when
            // pageSize is 320, and even the last quarter page must still snap to 0.
            scroller.scrollTo(scroller.pageSize * (step + 1) / 16, 0);
        }
        host.advance(200);
        assertEquals(0, scroller.getScrollX());
    }

    @Test
    public void aLongSwipeUpSendsTheFoodAndSendEndCloses() {
        FoodDetailActivity2 detail = openDetail();
        String cmdH = detail.getIntent().getStringExtra("cmdH");
        String cmdL = detail.getIntent().getStringExtra("cmdL");
        // Both swipe tests let 1.5 s pass before swiping, so they differ only in swipe length.
        host.advance(1500);
        Support.clearPlayed();
        Support.swipeUp(detail, 150);
        // A swipe of 150 is long enough to play the send sound at once.
        assertTrue(Support.played(R.raw.putout));
        assertTrue(host.waitUntil(detail::isDestroyed, 5000));
        // The codes must be exactly cmdH then cmdL, parsed as ints, with nothing before or after
        // them.
        assertEquals(Arrays.asList(Integer.parseInt(cmdH), Integer.parseInt(cmdL)), sent.get());
    }

    @Test
    public void aShortSwipeSnapsBackAndSendsNothing() {
        FoodDetailActivity2 detail = openDetail();
        host.advance(1500);
        // A swipe of 110 is below the length that sends, so the threshold lies between 110 and
        // 150.
        Support.swipeUp(detail, 110);
        // The condition never holds, so this serves as a one-second wait with the looper running.
        host.waitUntil(() -> false, 1000);
        assertFalse(detail.isFinishing());
        assertTrue(sent.get().isEmpty());
        assertFalse(Support.played(R.raw.putout));
    }

    @Test
    public void theOlderDetailFirstClearsTheHelpThenSendsAndClosesLater() {
        // The older detail screen is started by hand with cmdH 1 and cmdL 3, which the test later
        // expects as the sent codes 1 and 3.
        Intent intent = new Intent(Support.app(), FoodDetailActivity.class)
                .putExtra("icon", "xigua.png").putExtra("cmdH", "1").putExtra("cmdL", "3");
        FoodDetailActivity detail = (FoodDetailActivity) host.start(intent);
        // The first swipe of 200 only clears the help.
        Support.swipeUp(detail, 200);
        host.waitUntil(() -> false, 500);
        assertTrue("the first touch only clears the help", sent.get().isEmpty());

        // The second swipe sends both codes.
        Support.swipeUp(detail, 200);
        assertTrue(host.waitUntil(() -> sent.get().size() == 2, 3000));
        assertEquals(Arrays.asList(1, 3), sent.get());
        // The screen does not finish at the moment of sending; it closes only after 3 s more of
        // clock time.
        assertFalse(detail.isFinishing());
        host.advance(3000);
        assertTrue(detail.isDestroyed());

        // The same intent again needs only one swipe, so the help being seen outlives the first
        // screen; four codes means two from each screen.
        FoodDetailActivity again = (FoodDetailActivity) host.start(intent);
        Support.swipeUp(again, 200);
        assertTrue("help was seen before", host.waitUntil(() -> sent.get().size() == 4, 3000));
    }
}
