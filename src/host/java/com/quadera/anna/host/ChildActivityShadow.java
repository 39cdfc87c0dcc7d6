package com.quadera.anna.host;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** An activity shadow whose getParent() is the real parent a LocalActivityManager gave it. */
public class ChildActivityShadow extends ShadowActivity {

    @Implementation
    @Override
    protected Activity getParent() {
        Activity parent = super.getParent();
        return parent != null ? parent : (Activity) ReflectionHelpers.getField(realActivity, "mParent");
    }
}
