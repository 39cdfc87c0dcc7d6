package com.quadera.anna.host;

import android.app.Activity;
import android.widget.RadioGroup;

import com.quadera.anna.R;
import com.quadera.anna.activitys.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app as Android would (mvn test -Dtest=Start): the application from the manifest,
 * then the launcher activity and every activity that leads to, through the splash; prints the
 * activity on top and writes its screen to target/start.png. With -Danna.language=0, 1 or 2 the
 * first-launch language step is answered with that language and OK.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        host.start(AppHost.launcherIntent());
        host.advance(7000);
        String language = System.getProperty("anna.language");
        if (language != null && host.top() instanceof SettingActivity) {
            // the first-launch language step, answered as a user would: a choice, then OK
            int[] choices = {R.id.language_china, R.id.language_eng, R.id.language_ru};
            Activity step = host.top();
            ((RadioGroup) step.findViewById(R.id.language_radiogroup)).check(choices[Integer.parseInt(language)]);
            step.findViewById(R.id.setting_ok_btn).performClick();
            host.settle();
        }
        Activity top = host.top();
        File png = new File("target/start.png");
        AppHost.screenshot(top, png);
        System.out.println("On top: " + top.getClass().getName());
        System.out.println("Screen: " + png.getAbsolutePath());
    }
}
