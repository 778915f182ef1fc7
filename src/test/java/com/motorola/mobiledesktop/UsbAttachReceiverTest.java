package com.motorola.mobiledesktop;

import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.hardware.usb.UsbManager;

import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The USB link's attach receiver: the system's detach broadcast clears the attached device, its pending retry and the connecting flag. */
@RunWith(RobolectricTestRunner.class)
public class UsbAttachReceiverTest {
    @Test
    public void aDetachedDeviceResetsTheUsbLink() {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        PacketSink.instance = null;
        PacketSink link = PacketSink.getInstance(app);
        link.attached = true;
        link.connecting.set(true);
        link.handler.sendEmptyMessageDelayed(1, 8000);

        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED));
        ShadowLooper.idleMainLooper();

        assertFalse(link.attached);
        assertFalse(link.connecting.get());
        assertFalse(link.handler.hasMessages(1));
    }
}
