/*
 * Drives the body screen, whose mainLay children are the tap regions. A tap hides the regions,
 * plays a two-frame animation, shows the process image and sends a code pair: 8, then the region's
 * current item. The send-end broadcast brings the regions back. Each region keeps its own item
 * cycle; region 3 sends nothing. The last test checks the region placement against a scale derived
 * from the screen size.
 */
package com.quadera.anna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quadera.anna.activitys.MainActivity;
import com.quadera.anna.activitys.TouchActivity;
import com.quadera.anna.host.AppHost;
import com.quadera.anna.utils.DensityUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.util.Arrays;
import java.util.List;

/** The body regions. */
@RunWith(RobolectricTestRunner.class)
public class TouchTest {

    private final AppHost host = new AppHost();
    private Support.SentCodes sent;
    private TouchActivity touch;
    private ViewGroup regions;

    @Before
    public void openTouch() {
        // Created before the tab opens, so that no tone written by the screen is missed.
        sent = new Support.SentCodes();
        MainActivity main = Support.openTabAndWait(host, R.id.mainimvtouch);
        touch = (TouchActivity) main.getCurrentActivity();
        regions = touch.findViewById(R.id.mainLay);
    }

    @After
    public void tearDown() {
        host.shutdown();
        sent.close();
    }

    /** Taps a region and waits for its send to end; returns the codes it sent. */
    private List<Integer> tap(int region) {
        // Records the code count before the click, so only this tap's codes are returned.
        int before = sent.get().size();
        regions.getChildAt(region).performClick();
        // Waits for two new codes and for the regions to be visible again. For region 3 no code
        // comes, so the wait runs out after 3000 ms and an empty list is returned.
        host.waitUntil(() -> sent.get().size() >= before + 2 && regions.getVisibility() == View.VISIBLE, 3000);
        assertEquals(View.VISIBLE, regions.getVisibility());
        List<Integer> all = sent.get();
        // A view over the copy that get made, so later tones do not change it.
        return all.subList(before, all.size());
    }

    @Test
    public void aTapPlaysTheItemSendsItsCodesAndSendEndRestores() {
        // A single click hides the regions until the send ends.
        regions.getChildAt(0).performClick();
        assertEquals(View.GONE, regions.getVisibility());
        ImageView picture = touch.findViewById(R.id.mainImg);
        assertTrue(picture.getDrawable() instanceof AnimationDrawable);
        assertEquals(2, ((AnimationDrawable) picture.getDrawable()).getNumberOfFrames());
        assertEquals(View.VISIBLE, touch.findViewById(R.id.procesImg).getVisibility());
        assertTrue(host.waitUntil(() -> regions.getVisibility() == View.VISIBLE, 3000));
        assertEquals(View.INVISIBLE, touch.findViewById(R.id.procesImg).getVisibility());
        // Region 0's first item is sent as 8 then 1.
        assertEquals(Arrays.asList(8, 1), sent.get());
    }

    @Test
    public void leavingTheScreenEndsItsSendEndListening() {
        tap(0);
        tap(1);
        host.shutdown();
        assertTrue(touch.isDestroyed());
        // After the screen is destroyed, no registered receiver may still belong to its context,
        // which shows that the send-end receiver was unregistered.
        for (ShadowApplication.Wrapper receiver : shadowOf(Support.app()).getRegisteredReceivers()) {
            assertNotSame(touch.getBaseContext(), receiver.getContext());
        }
    }

    @Test
    public void eachRegionCyclesThroughItsOwnItems() {
        // Region 0 cycles through 1, 2 and 3, then starts again at 1.
        assertEquals(Arrays.asList(8, 1), tap(0));
        assertEquals(Arrays.asList(8, 2), tap(0));
        assertEquals(Arrays.asList(8, 3), tap(0));
        assertEquals(Arrays.asList(8, 1), tap(0));
        assertEquals(Arrays.asList(8, 4), tap(1));
        assertEquals(Arrays.asList(8, 7), tap(2));
        assertEquals(Arrays.asList(8, 8), tap(2));
        // Region 4 starts at 7 even though region 2 has already moved past 7.
        assertEquals("the other hand counts for itself", Arrays.asList(8, 7), tap(4));
        assertEquals(Arrays.asList(8, 10), tap(5));
        assertEquals("region 3 does nothing", Arrays.asList(), tap(3));
    }

    @Test
    public void theRegionsAreScaledFromThePicture() {
        int screenW = touch.getWindowManager().getDefaultDisplay().getWidth();
        int screenH = touch.getWindowManager().getDefaultDisplay().getHeight();
        // The fit is the smaller of the width ratio and the height ratio, with 200 dp kept off the
        // height. For a 320 by 470 screen where 200 dp is 200 px, this gives min(1.43, 270 / 469 =
        // 0.576) = 0.576.
        float scale = Math.min(screenW / 224f, (screenH - DensityUtil.dip2px(touch, 200)) / 469f);
        // With scale 0.576, (int) (244 * scale) = 140, so xOff = (320 - 140) / 2 = 90.
        int xOff = (screenW - (int) (244 * scale)) / 2;
        RelativeLayout.LayoutParams feet = (RelativeLayout.LayoutParams) regions.getChildAt(5).getLayoutParams();
        assertEquals(xOff, feet.leftMargin);
        // With scale 0.576, 300 * scale gives 172; adding 10 dp, taken as 10 px, gives 182.
        assertEquals((int) (300 * scale) + DensityUtil.dip2px(touch, 10), feet.topMargin);
        assertEquals((int) (244 * scale), feet.width);
        assertEquals((int) (186 * scale), feet.height);
        assertEquals(6, regions.getChildCount());
    }
}
