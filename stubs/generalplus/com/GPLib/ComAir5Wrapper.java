package generalplus.com.GPLib;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

/**
 * Stand-in for the vendor's sound-code library, which is not served anywhere. The real library
 * encodes a command number as a sound the toy understands; this one turns each command into a
 * short plain tone whose pitch comes from the number, as 16-bit PCM played through an AudioTrack.
 * The toy that hears the codes is a device and is not rebuilt.
 */
public class ComAir5Wrapper {

    private static final String TAG = "ComAir5Wrapper";
    public static final int SAMPLE_RATE = 22050;
    /** Length of one command's tone. */
    public static final int TONE_MS = 100;
    /** Pitch of command 0; each command number adds STEP_HZ. */
    public static final int BASE_HZ = 1000;
    public static final int STEP_HZ = 100;

    public static int frequencyOf(int cmd) {
        return BASE_HZ + cmd * STEP_HZ;
    }

    /** One command's tone as 16-bit mono PCM, little-endian bytes. */
    public static byte[] encode(int cmd) {
        byte[] pcm = new byte[SAMPLE_RATE * TONE_MS / 1000 * 2];
        double step = 2 * Math.PI * frequencyOf(cmd) / SAMPLE_RATE;
        for (int i = 0; i < pcm.length / 2; i++) {
            short sample = (short) (Math.sin(step * i) * Short.MAX_VALUE * 0.8);
            pcm[2 * i] = (byte) sample;
            pcm[2 * i + 1] = (byte) (sample >> 8);
        }
        return pcm;
    }

    /**
     * Plays the command's tone and returns when it has played.
     */
    public void PlayComAirCmd(int cmd) {
        Log.i(TAG, "PlayComAirCmd " + cmd + " at " + frequencyOf(cmd) + " Hz");
        byte[] pcm = encode(cmd);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, pcm.length,
                AudioTrack.MODE_STREAM);
        try {
            track.play();
            track.write(pcm, 0, pcm.length);
            Thread.sleep(TONE_MS);
            track.stop();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            track.release();
        }
    }
}
