/*
 * Thin wrapper over one private SharedPreferences file holding a language flag, a first-use flag
 * and any keyed values callers pass in. Each put opens an editor, writes one key and commits at
 * once.
 */
package com.quadera.anna.local;

import android.content.Context;
import android.content.SharedPreferences;

public class AppConfigure {

    private Context mContext;
    private SharedPreferences sharedPreferences;
    private static final String ISFIRST_FLAG = "first";
    private static final String LANGUAGE_FLAG = "launage";
    private static final String CONFIGURE_PREFERENCE = "shareprefres";
    public static final String LOGIN_STATUE = "islogin";

    public AppConfigure(Context context) {
        mContext = context;
        sharedPreferences = mContext.getSharedPreferences(CONFIGURE_PREFERENCE,
                Context.MODE_PRIVATE);
    }

    public void setLaunageFlag(int flag) {
        put(LANGUAGE_FLAG, flag);
    }

    public int getLaunageFlag() {
        // An unset key reads as -1, so both a missing value and any stored negative come back as
        // 0.
        return getInt(LANGUAGE_FLAG) < 0 ? 0 : getInt(LANGUAGE_FLAG);
    }

    public void setFirstFlag(boolean flag) {
        put(ISFIRST_FLAG,flag);
    }

    public boolean getFirstFlag() {
        // Reads true when the key was never written, and stays true until setFirstFlag(false) is
        // stored.
        return getBoolean(ISFIRST_FLAG);
    }


    public int getInt(String key) {
        return sharedPreferences.getInt(key, -1);
    }

    public void put(String key,String value){
        // commit() writes on the calling thread, and its boolean success result is ignored here.
        sharedPreferences.edit().putString(key, value).commit();
    }

    public void put(String key,Integer value){
        // The Integer is unboxed, so passing null throws NullPointerException.
        sharedPreferences.edit().putInt(key, value).commit();
    }

    public void put(String key,Boolean value){
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key){
        return sharedPreferences.getBoolean(key,true);
    }

}
