/*
 * Drives the settings tab. A tap on the seek bar or a volume key sets the music-stream volume, and
 * the tests check that the value is saved and that the bar's background picture shows the matching
 * level. A language choice relabels the screen, raises the reload flags, and OK returns to the
 * volume panel. Each test opens the tab fresh from home and shuts the host down afterwards.
 */
package com.quadera.anna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quadera.anna.activitys.FoodActivity;
import com.quadera.anna.activitys.SettingActivity;
import com.quadera.anna.host.AppHost;
import com.quadera.anna.utils.SaveData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private final AppHost host = new AppHost();
    private SettingActivity setting;
    private AudioManager am;

    @Before
    public void openSettings() {
        // openTab clicks the settings button on home and returns the top MainActivity, whose
        // current child activity is the settings screen.
        setting = (SettingActivity) Support.openTab(host, R.id.mainimvsetting).getCurrentActivity();
        am = (AudioManager) setting.getSystemService(Context.AUDIO_SERVICE);
    }

    @After
    public void tearDown() {
        host.shutdown();
    }

    /**
     * Reads back which drawable resource the bar background was created from, then parses the
     * number after "settings_volume_" in its entry name, so "settings_volume_3" gives 3; any other
     * name form throws NumberFormatException.
     */
    private int barLevelShown() {
        int resId = shadowOf(setting.findViewById(R.id.seekbarbg).getBackground()).getCreatedFromResId();
        return Integer.parseInt(setting.getResources().getResourceEntryName(resId).replace("settings_volume_", ""));
    }

    /**
     * A press and release at x, 50 ms apart, at half the view's height, so the touch lands inside
     * the bar.
     */
    private static void tap(View view, float x) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
    }

    @Test
    public void theBarSetsAndSavesTheVolumeAndTheKeysStepIt() {
        assertEquals(View.VISIBLE, setting.findViewById(R.id.setting_volume_main).getVisibility());
        assertEquals("V1.0", ((TextView) setting.findViewById(R.id.version)).getText().toString());
        // The expected volumes below depend on this maximum of 15.
        assertEquals(15, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

        SeekBar bar = setting.findViewById(R.id.seekbar);
        assertNull("the level picture is the bar's one indicator", bar.getThumb());
        // Aims at 3/8 of the track width that lies between the left and right padding.
        tap(bar, bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 3f / 8);
        host.settle();
        // 15 * 3 / 8 = 5.625, which is expected as 6.
        assertEquals("15 * 3 / 8 rounds up", 6, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(6, SaveData.getVolume(Support.app()));
        assertEquals(3, barLevelShown());

        // Sets the volume directly so the key step starts from a known value of 8.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0);
        // onKeyDown must return true, meaning the key was handled here; one step down takes 8 to
        // 7.
        assertTrue(setting.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals(7, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(7, SaveData.getVolume(Support.app()));
        assertEquals("7 * 8 / 15 rounds up", 4, barLevelShown());
        // One step up takes 7 back to 8, and 8 * 8 / 15 = 4.27 is expected to show as level 5.
        setting.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(8, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(5, barLevelShown());
    }

    @Test
    public void aLanguageChoiceRelabelsFlagsTheDataAndOkReturns() {
        Button language = setting.findViewById(R.id.setting_language_btn);
        // Before any choice is made, the button shows its Chinese label.
        assertEquals("语言", language.getText().toString());
        language.performClick();
        assertEquals(View.VISIBLE, setting.findViewById(R.id.setting_language_main).getVisibility());

        Support.app().getCategoryList();
        // Clears the static flag first, so the assertion after the choice shows that the choice
        // itself set it.
        FoodActivity.isNeedReload = false;
        ((RadioGroup) setting.findViewById(R.id.language_radiogroup)).check(R.id.language_ru);
        // Russian is expected to store flag 2 and English flag 1.
        assertEquals(2, Support.app().getAppConfigure().getLaunageFlag());
        assertEquals("Язык", ((TextView) setting.findViewById(R.id.languagetitle)).getText().toString());
        assertEquals("Громкость", ((TextView) setting.findViewById(R.id.volumetitle)).getText().toString());
        assertEquals("ОК", ((Button) setting.findViewById(R.id.setting_ok_btn)).getText().toString());
        assertTrue(Support.app().isReloadStudyData);
        assertTrue(Support.app().isReloadGameData);
        assertTrue(FoodActivity.isNeedReload);

        ((RadioGroup) setting.findViewById(R.id.language_radiogroup)).check(R.id.language_eng);
        assertEquals("Language", language.getText().toString());
        // OK closes the language panel and brings the volume panel back.
        setting.findViewById(R.id.setting_ok_btn).performClick();
        assertEquals(View.VISIBLE, setting.findViewById(R.id.setting_volume_main).getVisibility());
        assertEquals(View.GONE, setting.findViewById(R.id.setting_language_main).getVisibility());
        assertEquals(1, Support.app().getAppConfigure().getLaunageFlag());
    }
}
