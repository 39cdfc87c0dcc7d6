package com.quadera.anna;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.quadera.anna.activitys.HomeActivity;
import com.quadera.anna.activitys.MainActivity;
import com.quadera.anna.host.AppHost;

import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Ways into the app that the tests share, and what they read back from its sound. */
final class Support {

    private Support() {
    }

    static AnnaApplication app() {
        return AnnaApplication.getInstance();
    }

    /** Home, on a launch after the first. */
    static HomeActivity home(AppHost host) {
        app().getAppConfigure().setFirstFlag(false);
        return (HomeActivity) host.start(new Intent(app(), HomeActivity.class));
    }

    /** Home, then a tap on one of its buttons. */
    static MainActivity openTab(AppHost host, int buttonId) {
        home(host).findViewById(buttonId).performClick();
        host.settle();
        return (MainActivity) host.top();
    }

    /** Home, a tap, and the wait until the overlay has gone. */
    static MainActivity openTabAndWait(AppHost host, int buttonId) {
        MainActivity main = openTab(host, buttonId);
        host.waitUntil(() -> !app().isShowProgress(), 60000);
        return main;
    }

    /** A finger pressed at y 300, moved up by dy pixels in steps, and lifted. */
    static void swipeUp(Activity activity, int dy) {
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int step = 1; step <= 5; step++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, 100, 300 - dy * step / 5f, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 300 - dy, 0));
    }

    static boolean played(int rawId) {
        SoundPool pool = ReflectionHelpers.getField(app().getSoundPool(), "soundPool");
        return shadowOf(pool).wasResourcePlayed(rawId);
    }

    static void clearPlayed() {
        SoundPool pool = ReflectionHelpers.getField(app().getSoundPool(), "soundPool");
        shadowOf(pool).clearPlayed();
    }

    /** The commands the sound-code stand-in played, read back from the pitch of its tones. */
    static final class SentCodes implements ShadowAudioTrack.OnAudioDataWrittenListener {
        final List<Integer> codes = new ArrayList<>();
        private volatile long lastWrite = 0;

        SentCodes() {
            ShadowAudioTrack.addAudioDataListener(this);
        }

        @Override
        public synchronized void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
            int crossings = 0;
            short last = 0;
            for (int i = 0; i + 1 < data.length; i += 2) {
                short sample = (short) ((data[i] & 0xff) | (data[i + 1] << 8));
                if ((sample >= 0) != (last >= 0)) {
                    crossings++;
                }
                last = sample;
            }
            double seconds = data.length / 2.0 / format.getSampleRate();
            double hz = crossings / 2.0 / seconds;
            codes.add((int) Math.round((hz - 1000) / 100));
            lastWrite = System.currentTimeMillis();
        }

        synchronized List<Integer> get() {
            return new ArrayList<>(codes);
        }

        /** Waits for the sending that is under way to end, so that it reaches no later test. */
        void close() {
            lastWrite = Math.max(lastWrite, System.currentTimeMillis() - 200);
            while (System.currentTimeMillis() - lastWrite < 500) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            ShadowAudioTrack.removeAudioDataListener(this);
        }
    }
}
