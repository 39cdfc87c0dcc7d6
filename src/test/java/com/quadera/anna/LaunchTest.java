/*
 * Robolectric tests of app start through the launcher intent: when the first-launch flag is off,
 * the splash animation finishes and home opens; on a first launch, the settings screen shows only
 * its language part. Choosing a language writes it to the app configuration at once, OK goes home,
 * and a later launch goes straight home.
 */
package com.quadera.anna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RadioGroup;

import com.quadera.anna.activitys.HomeActivity;
import com.quadera.anna.activitys.SettingActivity;
import com.quadera.anna.activitys.WelcomeActivity;
import com.quadera.anna.host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The splash, and the language step on the very first launch. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.shutdown();
    }

    @Test
    public void splashOpensHomeAfterItsAnimation() {
        // Clearing the first-launch flag makes the splash lead to home.
        AnnaApplication.getInstance().getAppConfigure().setFirstFlag(false);
        WelcomeActivity welcome = (WelcomeActivity) host.start(AppHost.launcherIntent());
        Animation splash = welcome.findViewById(R.id.welcome_main).getAnimation();
        assertEquals(3000, splash.getStartOffset());
        assertEquals(3000, splash.getDuration());
        // 6.5 s covers the 3 s offset plus the 3 s animation with half a second to spare.
        host.advance(6500);
        assertTrue(welcome.isDestroyed());
        assertTrue(host.top() instanceof HomeActivity);
    }

    @Test
    public void firstLaunchChoosesTheLanguageThenGoesHome() {
        // The flag is not touched here, so the app counts this as a first launch.
        host.start(AppHost.launcherIntent());
        host.advance(6500);
        SettingActivity setting = (SettingActivity) host.top();
        assertEquals(View.VISIBLE, setting.findViewById(R.id.setting_language_main).getVisibility());
        assertEquals(View.GONE, setting.findViewById(R.id.setting_volume_main).getVisibility());

        ((RadioGroup) setting.findViewById(R.id.language_radiogroup)).check(R.id.language_eng);
        // Checking English sets the language flag to 1 even before OK is pressed.
        assertEquals(1, AnnaApplication.getInstance().getAppConfigure().getLaunageFlag());
        setting.findViewById(R.id.setting_ok_btn).performClick();
        host.settle();
        assertTrue(host.top() instanceof HomeActivity);

        host.shutdown();
        // A fresh launch after OK must skip the language step.
        host.start(AppHost.launcherIntent());
        host.advance(6500);
        assertTrue("later launches go straight home", host.top() instanceof HomeActivity);
    }
}
