package com.motorola.mobiledesktop.start;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.UserHandle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * A host class: Android's ContextImpl.startActivityAsUser starts the activity as a new task from any context
 * (it hands FLAG_ACTIVITY_NEW_TASK to the activity manager itself). Robolectric's goes through startActivity,
 * which refuses a start from a non-activity context without that flag. Here it starts as on a device.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ContextImplHost extends ShadowContextImpl {
    @RealObject
    private Context realContext;

    @Implementation
    @Override
    protected void startActivityAsUser(Intent intent, Bundle options, UserHandle user) {
        realContext.startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), options);
    }
}
