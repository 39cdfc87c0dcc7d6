package com.quadera.anna.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Android's activity manager, as far as this app needs it under Robolectric, which only records
 * startActivity: it launches each activity the app asks for, hands a CLEAR_TOP|SINGLE_TOP intent
 * to the activity already there, and pauses, resumes, stops and destroys activities as they are
 * covered, uncovered and finished. The clock runs on the main looper; the app's own threads run
 * in real time, which waitUntil lets pass.
 */
public class AppHost {

    private static final long STEP_MS = 20;

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Set<Activity> resumed = new HashSet<>();
    private final Set<Activity> stopped = new HashSet<>();

    /** The intent the launcher sends: the activity the manifest marks MAIN/LAUNCHER. */
    public static Intent launcherIntent() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
        return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** Launches the intent and all it leads to at once; returns the activity on top. */
    public Activity start(Intent intent) {
        launch(intent);
        settle();
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the work that is due, launches what was asked for and ends what finished. */
    public void settle() {
        boolean changed = true;
        while (changed) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                launch(next);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    end(i);
                    changed = true;
                }
            }
            if (!stack.isEmpty() && !resumed.contains(top())) {
                ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
                if (stopped.remove(top.get())) {
                    top.restart();
                }
                top.resume();
                resumed.add(top.get());
                changed = true;
            }
        }
    }

    /** Moves the clock on by ms, settling at every step. */
    public void advance(long ms) {
        for (long t = 0; t < ms; t += STEP_MS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            settle();
        }
    }

    /** Lets real time and the clock pass together until done holds; false after timeoutMs. */
    public boolean waitUntil(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(STEP_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
            advance(STEP_MS);
        }
        return true;
    }

    /** Finishes every activity, as leaving the app does. */
    public void shutdown() {
        while (!stack.isEmpty()) {
            end(stack.size() - 1);
        }
        settle();
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void launch(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity for " + intent, e);
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                if (activity.getClass() == type && !activity.isFinishing()) {
                    while (stack.size() - 1 > i) {
                        end(stack.size() - 1);
                    }
                    if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) == 0) {
                        end(i);
                        break;
                    }
                    ActivityController<? extends Activity> found = stack.get(i);
                    if (resumed.remove(activity)) {
                        found.pause();
                    }
                    found.newIntent(intent);
                    return;
                }
            }
        }
        ActivityController<? extends Activity> previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (previous != null && resumed.remove(previous.get())) {
            previous.pause();
        }
        ActivityController<? extends Activity> created = Robolectric.buildActivity(type, intent).setup();
        stack.add(created);
        resumed.add(created.get());
        if (previous != null && stopped.add(previous.get())) {
            previous.stop();
        }
    }

    private void end(int index) {
        ActivityController<? extends Activity> controller = stack.remove(index);
        Activity activity = controller.get();
        if (!activity.isFinishing()) {
            activity.finish();
        }
        if (resumed.remove(activity)) {
            controller.pause();
        }
        if (!stopped.remove(activity)) {
            controller.stop();
        }
        controller.destroy();
    }
}
