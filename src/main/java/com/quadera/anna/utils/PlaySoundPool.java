package com.quadera.anna.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.quadera.anna.R;

import java.util.HashMap;

/**
 * The app's sound effects, played by number: 1 click, 2 select, 3 putout, 4 scroll, 5 bf,
 * 6 dance, 7 game_error, 8 game_find_1, 9 game_find_2, 10 game_success, 11 game_timeout,
 * 12 game_ok.
 */
public class PlaySoundPool {

    private static final int[] SOUNDS = {R.raw.click, R.raw.select, R.raw.putout, R.raw.scroll,
            R.raw.bf, R.raw.dance, R.raw.game_error, R.raw.game_find_1, R.raw.game_find_2,
            R.raw.game_success, R.raw.game_timeout, R.raw.game_ok};

    private static PlaySoundPool instance;

    private final Context context;
    private final SoundPool soundPool;
    private final AudioManager audioManager;
    private final HashMap<Integer, Integer> soundMap = new HashMap<Integer, Integer>();
    private int streamId = 0;

    private PlaySoundPool(Context context) {
        this.context = context;
        soundPool = new SoundPool(SOUNDS.length, AudioManager.STREAM_MUSIC, 0);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        for (int i = 0; i < SOUNDS.length; i++) {
            soundMap.put(i + 1, soundPool.load(context, SOUNDS[i], 1));
        }
    }

    /**
     * One pool for the application it is asked for.
     */
    public static synchronized PlaySoundPool getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new PlaySoundPool(app);
        }
        return instance;
    }

    /**
     * Plays sound number sound at the music volume; loop as SoundPool counts it (0 once, -1 forever).
     */
    public void play(int sound, int loop) {
        Integer soundId = soundMap.get(sound);
        if (soundId == null) {
            return;
        }
        float volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        streamId = soundPool.play(soundId, volume, volume, 1, loop, 1f);
    }

    public void stop() {
        soundPool.stop(streamId);
    }
}
