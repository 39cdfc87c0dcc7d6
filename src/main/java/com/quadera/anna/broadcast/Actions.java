/*
 * Broadcast action strings; a sender and its receiver must use the identical constant to match.
 */
package com.quadera.anna.broadcast;

public class Actions {

    public static final String ACTION_SHOW_PROGRESS="com.quadera.anna_show_progress";
    public static final String ACTION_SHOW_TAB_BAR="com.quadera.anna_show_tab_bar";
    public static final String ACTION_SEND_END="com.quadera.anna_send_end";
}
