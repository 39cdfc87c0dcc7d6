package com.quadera.anna.host;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;

/** Lets the real ActivityGroup run, so its child activities are created. */
@Implements(ActivityGroup.class)
public class PassThroughActivityGroup extends ChildActivityShadow {
}
