/*
 * Drives the tab host. Changing tabs raises the chosen tab's icon from 50 dp to 70 dp and plays
 * the select sound. A later intent with a "position" extra and clear-top flags switches the tab on
 * the same MainActivity instance. Touching a tab other than the current one or the settings tab
 * turns on the loading overlay.
 */
package com.quadera.anna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabWidget;

import com.quadera.anna.activitys.GameActivity;
import com.quadera.anna.activitys.MainActivity;
import com.quadera.anna.host.AppHost;
import com.quadera.anna.utils.DensityUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tab host. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.shutdown();
    }

    /**
     * Returns the icon height set in the tab's layout params, which is where the raised and
     * lowered sizes are held.
     */
    private static int iconHeight(TabWidget tabs, int index) {
        return tabs.getChildAt(index).findViewById(R.id.tab_widget_icon).getLayoutParams().height;
    }

    @Test
    public void changingTabsRaisesTheIconPlaysTheSoundAndAnIntentSwitches() {
        // The knowledge button is expected to open tab 1, so tab 1 starts raised and tab 0
        // lowered.
        MainActivity main = Support.openTabAndWait(host, R.id.mainimvknowledge);
        TabWidget tabs = main.getTabHost().getTabWidget();
        assertEquals(9, tabs.getChildCount());
        assertEquals(DensityUtil.dip2px(main, 70), iconHeight(tabs, 1));
        assertEquals(DensityUtil.dip2px(main, 50), iconHeight(tabs, 0));

        // Clears the sound record so the check below sees only the sound from this tab change.
        Support.clearPlayed();
        main.getTabHost().setCurrentTab(2);
        host.settle();
        assertTrue(Support.played(R.raw.select));
        assertEquals(DensityUtil.dip2px(main, 70), iconHeight(tabs, 2));
        assertEquals(DensityUtil.dip2px(main, 50), iconHeight(tabs, 1));

        // CLEAR_TOP together with SINGLE_TOP is expected to deliver the intent to the running
        // MainActivity, not to a new one.
        Intent later = new Intent(main, MainActivity.class).putExtra("position", 5)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        host.start(later);
        assertTrue(host.top() == main);
        // Tab 5 is expected to hold the game screen.
        assertEquals(5, main.getTabHost().getCurrentTab());
        assertTrue(main.getCurrentActivity() instanceof GameActivity);
    }

    @Test
    public void touchingAnotherTabShowsTheOverlayButNotForSettings() {
        MainActivity main = Support.openTabAndWait(host, R.id.mainimvfood);
        TabWidget tabs = main.getTabHost().getTabWidget();
        // Tab 8 is the settings tab, and touching it leaves the overlay off.
        touchUp(tabs.getChildAt(8));
        assertFalse(Support.app().isShowProgress());
        // The food button opened tab 0, so touching tab 0 again changes nothing.
        touchUp(tabs.getChildAt(0));
        assertFalse("the current tab", Support.app().isShowProgress());
        touchUp(tabs.getChildAt(3));
        assertTrue(Support.app().isShowProgress());
    }

    /**
     * A press and release near the tab's top-left corner, 50 ms apart.
     */
    private static void touchUp(View tab) {
        long now = SystemClock.uptimeMillis();
        tab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        tab.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }
}
