/*
 * Checks that two command lists given to the send key come out as tones in call order, and that
 * the send-end broadcast follows each list. A receiver snapshots the decoded codes each time that
 * broadcast arrives, so the second snapshot must hold all four codes in order.
 */
package com.quadera.anna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.quadera.anna.broadcast.Actions;
import com.quadera.anna.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Codes go out as sound, and the send-end broadcast follows them. */
@RunWith(RobolectricTestRunner.class)
public class SendTest {

    @Test
    public void theCodesPlayInOrderThenSendEndIsBroadcast() {
        AppHost host = new AppHost();
        Support.SentCodes sent = new Support.SentCodes();
        List<List<Integer>> sentAtEnd = new ArrayList<>();
        Support.app().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sentAtEnd.add(sent.get());
            }
        }, new IntentFilter(Actions.ACTION_SEND_END));

        // Command 9 becomes a 1900 Hz tone, which SentCodes reads back as (1900 - 1000) / 100 = 9.
        Support.app().getSendKey().PlayComAirCmdList(Support.app(), new int[] {9, 3});
        Support.app().getSendKey().PlayComAirCmdList(Support.app(), new int[] {61, 61});
        assertTrue(host.waitUntil(() -> sentAtEnd.size() == 2, 5000));
        // At least two rather than exactly two, since this snapshot may also hold tones already
        // written for the second list.
        assertTrue("after the first list", sentAtEnd.get(0).size() >= 2);
        assertEquals(Arrays.asList(9, 3, 61, 61), sentAtEnd.get(1));
        // Blocks until no tone has been written for 500 ms, then drops the listener so these tones
        // reach no later test.
        sent.close();
    }
}
