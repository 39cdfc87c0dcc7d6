package com.quadera.anna.views;

import android.app.Dialog;
import android.content.Context;

/**
 * The game's tip and game-over dialogs, styled by the theme they are given.
 */
public class GameDialog extends Dialog {

    public GameDialog(Context context, int theme) {
        super(context, theme);
    }
}
