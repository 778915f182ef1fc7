package com.motorola.mobiledesktop;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.Bundle;
import android.net.Uri;
import android.support.customtabs.ICustomTabsCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A custom tab's callback binder: the local callback comes back as itself, a remote one through the library's proxy. */
@RunWith(RobolectricTestRunner.class)
public class CustomTabsCallbackStubTest {
    @Test
    public void turnsABinderIntoTheCallback() {
        assertNull(CustomTabsCallbackStub.asInterface(null));

        CustomTabsCallbackStub local = new CustomTabsCallbackStub() {
            @Override public void onNavigationEvent(int event, Bundle extras) {}
            @Override public void extraCallback(String name, Bundle args) {}
            @Override public void onMessageChannelReady(Bundle extras) {}
            @Override public void onPostMessage(String message, Bundle extras) {}
            @Override public void onRelationshipValidationResult(int relation, Uri origin, boolean result, Bundle extras) {}
            @Override public Bundle extraCallbackWithResult(String name, Bundle args) { return null; }
            @Override public android.os.IBinder asBinder() { return this; }
        };
        local.attachInterface(local, "android.support.customtabs.ICustomTabsCallback");
        assertSame(local, CustomTabsCallbackStub.asInterface(local));

        Binder remote = new Binder();
        ICustomTabsCallback proxy = CustomTabsCallbackStub.asInterface(remote);
        assertSame(remote, proxy.asBinder());
    }
}
