package com.motorola.mobiledesktop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Parcel;
import android.provider.Settings;

import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The input manager's core-settings observer: a change of the reverse-primary-button setting is read again. */
@RunWith(RobolectricTestRunner.class)
public class ContentObserverStubTest {
    @Test
    public void theReversedPrimaryButtonSettingIsTakenUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        ConnectSettingsProvider input = ConnectSettingsProvider.getInstance(app);
        shadowOf(input.handler.getLooper()).idle();
        assertFalse(input.reversePrimaryButton);
        Settings.System.putInt(app.getContentResolver(), "reverse_mouse_primary_button", 1);

        // onChange(false, uri, 0) as the core service writes it over the binder.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.motorola.mobiledesktop.core.IContentObserver");
        data.writeInt(0);
        data.writeInt(1);
        Uri.writeToParcel(data, Settings.System.getUriFor("reverse_mouse_primary_button"));
        data.writeInt(0);
        data.setDataPosition(0);
        assertTrue(input.displayStateCallback.transact(1, data, reply, 0));
        shadowOf(input.handler.getLooper()).idle();

        assertTrue(input.reversePrimaryButton);
    }
}
