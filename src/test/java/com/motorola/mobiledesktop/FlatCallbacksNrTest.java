package com.motorola.mobiledesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.view.View;

import com.motorola.mobiledesktop.desktop.permissionandswitch.PermissionAndSwitchView;
import com.motorola.mobiledesktop.service.AppStreamListServiceHelper;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Flat-package receivers and core callbacks N to R, each driven as the system or the core drives it. */
@RunWith(RobolectricTestRunner.class)
public class FlatCallbacksNrTest {
    private static Parcel call(String descriptor) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** RadioStateReceiver: Wi-Fi turned off shows the permission-and-switch prompt of a screen watching Wi-Fi. */
    @Test
    public void wifiTurnedOffShowsTheSwitchPrompt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        WifiManager wifi = (WifiManager) app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        PermissionAndSwitchView view = new PermissionAndSwitchView(app, null);
        view.presenter.watchedSwitches.put("WIFI", true);
        view.refresh();
        assertEquals(View.GONE, view.getVisibility());

        wifi.setWifiEnabled(false);
        app.sendBroadcast(new Intent("android.net.wifi.WIFI_STATE_CHANGED").putExtra("wifi_state", 1));
        ProgramStart.idle();

        assertEquals(View.VISIBLE, view.getVisibility());
    }

    /** PackageChangeCallbackStub: a package change from the core queues a refresh of the app stream list. */
    @Test
    public void aPackageChangeQueuesAnAppListRefresh() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        AppStreamListServiceHelper helper = AppStreamListServiceHelper.getInstance(app);
        helper.refreshQueue.clear();

        Parcel data = call("com.motorola.mobiledesktop.core.IPackageChangeCallback");
        data.writeInt(1);
        new Intent(Intent.ACTION_PACKAGE_ADDED).writeToParcel(data, 0);
        data.setDataPosition(0);
        Parcel reply = Parcel.obtain();
        assertTrue(new PackageChangeCallbackStub(helper).transact(1, data, reply, 0));
        reply.readException();

        assertEquals(1, helper.refreshQueue.size());
    }

    /** PlatformServiceConnectionStub: once the screenshot service connects, it is asked for a shot of the display. */
    @Test
    public void aConnectedScreenshotServiceIsAskedForTheShot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        List<Message> sent = new ArrayList<>();
        Messenger screenshotService = new Messenger(new Handler(Looper.getMainLooper(), m -> sent.add(Message.obtain(m))));
        ScreenshotHandler screenshots = new ScreenshotHandler(app);

        Parcel data = call("com.motorola.mobiledesktop.core.IPlatformServiceConnection");
        data.writeInt(1);
        new ComponentName("com.android.systemui", "com.android.systemui.screenshot.ScreenshotInputService").writeToParcel(data, 0);
        data.writeStrongBinder(screenshotService.getBinder());
        data.setDataPosition(0);
        Parcel reply = Parcel.obtain();
        assertTrue(new PlatformServiceConnectionStub(screenshots, app, 3).transact(1, data, reply, 0));
        reply.readException();
        ProgramStart.idle();

        assertEquals(1, sent.size());
        assertEquals(3, sent.get(0).getData().getInt("extraDisplayId"));
    }

    /** PointerListenerBinder: the core's pointer-display change reaches the screen-share pointer dispatcher. */
    @Test
    public void thePointerDisplayChangeReachesTheDispatcher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        PointerDispatcher pointer = new PointerDispatcher(app, 5, "127.0.0.1");

        Parcel data = call("com.motorola.mobiledesktop.core.IPointerStateChangedListener");
        data.writeInt(5);
        data.setDataPosition(0);
        Parcel reply = Parcel.obtain();
        assertTrue(pointer.pointerListener.transact(2, data, reply, 0));
        reply.readException();
        shadowOf(pointer.handler.getLooper()).idle();

        assertEquals(5, pointer.pointerDisplayId);
    }
}
