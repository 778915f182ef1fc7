package com.motorola.mobiledesktop.start;

import android.app.PendingIntent;
import android.content.IntentSender;
import android.os.UserHandle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.fakes.RoboIntentSender;

/**
 * A host class: Android's IntentSender names the app and user that created its PendingIntent (the activity
 * manager answers getCreatorPackage and getCreatorUserHandle). Robolectric's IntentSender of a PendingIntent has
 * no such record and fails; here both are read from the PendingIntent it sends, as on a device.
 */
@Implements(IntentSender.class)
public class IntentSenderHost {
    @RealObject
    private IntentSender realSender;

    @Implementation
    protected String getCreatorPackage() {
        return pendingIntent().getCreatorPackage();
    }

    @Implementation
    protected UserHandle getCreatorUserHandle() {
        return UserHandle.getUserHandleForUid(pendingIntent().getCreatorUid());
    }

    private PendingIntent pendingIntent() {
        return ((RoboIntentSender) realSender).getPendingIntent();
    }
}
