/*
 * Robolectric tests of home and of behaviour shared by every tab: opening each tab from its
 * button, the music volume home sets, the quit question on back, the progress overlay, the title
 * bar buttons and the idle tip. Each test builds on a fresh AppHost; the button test also shuts
 * the host down inside its loop so that every button is pressed on a new home. The overlay and
 * idle-tip tests run the clock through waitUntil and read the app's shared progress state and
 * home's private timer to see what the screens are doing.
 */
package com.quadera.anna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;

import com.quadera.anna.activitys.BaseActivity;
import com.quadera.anna.activitys.FoodActivity;
import com.quadera.anna.activitys.GameActivity;
import com.quadera.anna.activitys.HomeActivity;
import com.quadera.anna.activitys.KnowledgeActivity;
import com.quadera.anna.activitys.KnowledgeItemActivity2;
import com.quadera.anna.activitys.MainActivity;
import com.quadera.anna.activitys.SettingActivity;
import com.quadera.anna.activitys.ShowActivity;
import com.quadera.anna.activitys.TouchActivity;
import com.quadera.anna.host.AppHost;
import com.quadera.anna.utils.SaveData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Home, the progress overlay, the title bar and the idle tip. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.shutdown();
    }

    @Test
    public void eachButtonOpensItsTabWithTheOverlayExceptSettings() {
        // The three arrays run in parallel: button, expected tab index, expected screen class.
        int[] buttons = {R.id.mainimvsetting, R.id.mainimvfood, R.id.mainimvknowledge, R.id.mainimvshow,
                R.id.mainimvsound, R.id.mainimvstory, R.id.mainimvgame, R.id.mainimvtouch, R.id.mainimvdance};
        // Settings is tab 8 and is the only button for which no overlay is expected.
        int[] tabs = {8, 0, 1, 2, 3, 4, 5, 6, 7};
        // The sound, story and dance buttons all land on KnowledgeItemActivity2.
        Class<?>[] screens = {SettingActivity.class, FoodActivity.class, KnowledgeActivity.class,
                ShowActivity.class, KnowledgeItemActivity2.class, KnowledgeItemActivity2.class,
                GameActivity.class, TouchActivity.class, KnowledgeItemActivity2.class};
        for (int i = 0; i < buttons.length; i++) {
            HomeActivity home = Support.home(host);
            Support.clearPlayed();
            home.findViewById(buttons[i]).performClick();
            // The overlay state is read right after the click, before settling, so it must turn on
            // at once.
            assertEquals(tabs[i] != 8, Support.app().isShowProgress());
            assertTrue(Support.played(R.raw.select));
            host.settle();
            // Opening a tab finishes home.
            assertTrue(home.isDestroyed());
            MainActivity main = (MainActivity) host.top();
            assertEquals(tabs[i], main.getTabHost().getCurrentTab());
            assertEquals(screens[i], main.getCurrentActivity().getClass());
            // Shutting down at the end of each round lets the next round start from a new home.
            host.shutdown();
        }
    }

    @Test
    public void homeSetsTheVolumeFirstToEightTenthsThenToTheSavedValue() {
        AudioManager am = (AudioManager) Support.app().getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        Support.home(host);
        // The cast drops the fraction, so a maximum of 15 gives 12 and a maximum of 7 gives 5.
        assertEquals((int) (max * 0.8), am.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Home also stores the value it set, so a later read of the saved volume matches it.
        assertEquals((int) (max * 0.8), SaveData.getVolume(Support.app()));

        // A saved volume decides what the next home sets, instead of 80 percent.
        SaveData.saveVolume(Support.app(), 5);
        host.shutdown();
        Support.home(host);
        assertEquals(5, am.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void backAsksBeforeQuitting() {
        HomeActivity home = Support.home(host);
        home.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定", ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Negative keeps home open; positive, after a second back, finishes it.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.settle();
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        assertTrue(home.isDestroyed());
    }

    @Test
    public void overlayRunsItsFramesWhileHeldThenHidesAndReports() {
        MainActivity main = Support.openTab(host, R.id.mainimvknowledge);
        BaseActivity screen = (BaseActivity) main.getCurrentActivity();
        boolean[] finished = {false};
        // The callback and the hold flag are set on the tab screen, and the overlay is expected to
        // keep running while the flag is set and to report only once it goes.
        screen.progressFinish = () -> finished[0] = true;
        screen.isHoldProgress = true;
        View frame = Support.app().progressView.findViewById(R.id.progressBg);
        java.util.Set<Integer> frames = new java.util.HashSet<>();
        // The lambda never returns true, so the full 4 s passes while it records the resource id
        // of each frame it sees.
        host.waitUntil(() -> {
            frames.add(org.robolectric.Shadows.shadowOf(((android.widget.ImageView) frame).getDrawable()).getCreatedFromResId());
            return false;
        }, 4000);
        assertTrue("held", Support.app().isShowProgress());
        // Set equality means all five frames appear and no other.
        assertEquals(java.util.Set.of(R.drawable.progress_1, R.drawable.progress_2, R.drawable.progress_3,
                R.drawable.progress_4, R.drawable.progress_5), frames);
        // No report while the overlay is held.
        assertFalse(finished[0]);

        screen.isHoldProgress = false;
        // Clearing the hold lets the overlay hide within 3 s, and only then does the callback run.
        assertTrue(host.waitUntil(() -> !Support.app().isShowProgress(), 3000));
        assertTrue(finished[0]);
    }

    @Test
    public void titleBarGoesHomeFromATabAndBackCloses() {
        MainActivity main = Support.openTabAndWait(host, R.id.mainimvknowledge);
        BaseActivity screen = (BaseActivity) main.getCurrentActivity();
        // The title bar's right button closes the tab host and goes home.
        screen.getTopNavigation().getRightBtn().performClick();
        host.settle();
        assertTrue(main.isDestroyed());
        assertTrue(host.top() instanceof HomeActivity);

        main = Support.openTabAndWait(host, R.id.mainimvshow);
        // Back inside a tab is handled by the tab's own screen.
        main.getCurrentActivity().onBackPressed();
        host.settle();
        assertTrue("the back key inside a tab goes home", host.top() instanceof HomeActivity);

        // A grid started on its own, not inside a tab, shows a back button that finishes it.
        Intent grid = new Intent(Support.app(), KnowledgeItemActivity2.class).putExtra("type", 1).putExtra("id", "0");
        BaseActivity outside = (BaseActivity) host.start(grid);
        assertEquals(View.VISIBLE, outside.getTopNavigation().getBackBtn().getVisibility());
        outside.getTopNavigation().getBackBtn().performClick();
        host.settle();
        assertTrue(outside.isDestroyed());
    }

    @Test
    public void idleTipShowsAfterThirtyQuietSecondsAndATapStartsTheCountAgain() {
        HomeActivity home = Support.home(host);
        // Fifteen quiet seconds pass first.
        host.waitUntil(() -> false, 15000);
        // Marking a touch resets the count, so the tip must wait a further 30 s from here.
        home.setOperate(true);
        long reset = System.currentTimeMillis();
        assertTrue(host.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 40000));
        // The 29 s bound allows one second of slack and shows that the first 15 s were not
        // counted.
        assertTrue(System.currentTimeMillis() - reset >= 29000);

        Dialog tip = ShadowDialog.getLatestDialog();
        ((ViewGroup) tip.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Tapping the dialog's content closes the tip.
        host.settle();
        assertFalse(tip.isShowing());
        // The private timer being set again shows that the count restarted.
        assertTrue("counting again", ReflectionHelpers.getField(home, "timer") != null);
    }
}
