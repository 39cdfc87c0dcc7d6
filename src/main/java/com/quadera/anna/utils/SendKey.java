package com.quadera.anna.utils;

import android.content.Context;
import android.content.Intent;

import com.quadera.anna.broadcast.Actions;

import generalplus.com.GPLib.ComAir5Wrapper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends command lists to the toy as sound codes, one list after the other, off the UI thread.
 * When a list has played it broadcasts Actions.ACTION_SEND_END.
 */
public class SendKey {

    private final ComAir5Wrapper comAir = new ComAir5Wrapper();
    private final ExecutorService sender = Executors.newSingleThreadExecutor();

    public void PlayComAirCmdList(Context context, final int[] cmds) {
        final Context appContext = context.getApplicationContext();
        sender.execute(new Runnable() {
            @Override
            public void run() {
                for (int cmd : cmds) {
                    comAir.PlayComAirCmd(cmd);
                }
                appContext.sendBroadcast(new Intent(Actions.ACTION_SEND_END));
            }
        });
    }
}
