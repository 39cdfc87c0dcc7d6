package com.quadera.anna.host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

/** Lets the real TabActivity run, so its tab host creates and switches child activities. */
@Implements(TabActivity.class)
public class PassThroughTabActivity extends ChildActivityShadow {
}
