package com.quadera.anna.host;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app as Android would (mvn test -Dtest=Start): the application from the manifest,
 * then the launcher activity and every activity that leads to, through the splash; prints the
 * activity on top and writes its screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        host.start(AppHost.launcherIntent());
        host.advance(7000);
        Activity top = host.top();
        File png = new File("target/start.png");
        AppHost.screenshot(top, png);
        System.out.println("On top: " + top.getClass().getName());
        System.out.println("Screen: " + png.getAbsolutePath());
    }
}
