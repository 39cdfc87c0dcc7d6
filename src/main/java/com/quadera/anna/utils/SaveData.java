/*
 * Keeps two values in the private preferences file "savedata": the music volume, which reads as 0
 * until saved, and a first-launch flag, which reads true until unFirst clears it.
 */
package com.quadera.anna.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved music volume and whether the volume has ever been set.
 */
public class SaveData {

    private static final String PREFERENCE = "savedata";
    private static final String VOLUME = "volume";
    private static final String FIRST = "first";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
    }

    /**
     * commit writes before it returns, so a read right after sees the new value.
     */
    public static void saveVolume(Context context, int volume) {
        get(context).edit().putInt(VOLUME, volume).commit();
    }

    public static int getVolume(Context context) {
        return get(context).getInt(VOLUME, 0);
    }

    public static boolean isFirst(Context context) {
        return get(context).getBoolean(FIRST, true);
    }

    public static void unFirst(Context context) {
        get(context).edit().putBoolean(FIRST, false).commit();
    }
}
