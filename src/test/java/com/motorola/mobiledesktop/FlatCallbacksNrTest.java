package com.motorola.mobiledesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.view.View;

import com.alvonor.smartconnect.plugin.PluginAIController;
import com.motorola.cn.shareunion.ShareMainService;
import com.motorola.mobiledesktop.desktop.permissionandswitch.PermissionAndSwitchView;
import com.motorola.mobiledesktop.service.AppStreamListServiceHelper;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Flat-package receivers and core callbacks N to R, each driven as the system or the core drives it. */
@RunWith(FreshSandboxRunner.class)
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

    /**
     * Robolectric's NetworkInfo shadow skips the class's static set-up (its CREATOR) and answers from its own fields,
     * which a NetworkInfo read from a parcel leaves unset: this one keeps both real.
     */
    @Implements(NetworkInfo.class)
    public static class ParceledNetworkInfo extends ShadowNetworkInfo {
        @RealObject NetworkInfo real;

        @Implementation
        protected static void __staticInitializer__() {
            Shadow.directInitialize(NetworkInfo.class);
        }

        @Implementation
        @Override
        protected boolean isConnected() {
            return ReflectionHelpers.getField(real, "mState") == NetworkInfo.State.CONNECTED;
        }
    }

    /** NetworkInfoListenerStub (the share service's Wi-Fi Direct group): joined as a client, the phone connects to the group owner. */
    @Test
    @Config(shadows = ParceledNetworkInfo.class, instrumentedPackages = "com.motorola.mobiledesktop.FlatCallbacksNrTest.networkInfo")
    public void aConnectedClientGroupConnectsToTheGroupOwner() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        ShareMainService service = (ShareMainService) new ProgramStart().startService(new Intent().setComponent(new ComponentName(app, ShareMainService.class)), false);
        new ProgramStart().startService(new Intent().setComponent(new ComponentName(app, com.motorola.cn.shareunion.motowebsocket.ConnectService.class)), false);
        service.tryStartReceive(); // a sender is about to join: the service takes the group's callbacks
        try (ServerSocket owner = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            owner.setSoTimeout(10000);
            service.port = owner.getLocalPort();
            P2pGroupManager group = P2pGroupManager.instance;
            group.groupInfo = new WifiP2pInfo();
            group.groupInfo.groupFormed = true;
            group.groupInfo.groupOwnerAddress = InetAddress.getByName("127.0.0.1");

            Parcel data = call("com.motorola.mobiledesktop.core.wifidirect.INetworkInfoListener");
            data.writeInt(1);
            NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI_P2P, 0, true,
                    NetworkInfo.State.CONNECTED);
            ReflectionHelpers.setField(connected, "mState", NetworkInfo.State.CONNECTED);
            ReflectionHelpers.setField(connected, "mDetailedState", NetworkInfo.DetailedState.CONNECTED);
            connected.writeToParcel(data, 0);
            data.setDataPosition(0);
            Parcel reply = Parcel.obtain();
            assertTrue(group.removeGroupCallback.transact(1, data, reply, 0));
            reply.readException();
            try (Socket client = owner.accept()) {
                assertTrue(client.isConnected());
            }
        }
    }

    /** ReceiverCallbackStub: Windows 365 quitting on the desktop display brings the mode chooser back there. */
    @Test
    @Config(instrumentedPackages = "com.motorola.mobiledesktop.FlatCallbacksNrTest.quit")
    public void windows365QuittingBringsTheChooserBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        HardwareDisplayManager display = HardwareDisplayManager.getInstance(app);
        display.displayId = ShadowDisplayManager.addDisplay("w1920dp-h1080dp");
        display.pendingChange = true;
        DesktopModeManager.enabled = true;
        try {
            Parcel data = call("com.motorola.mobiledesktop.core.IReceiverCallback");
            data.writeInt(1);
            new Intent("com.microsoft.deviceexperiences.cloudconnect.QUIT").writeToParcel(data, 0);
            data.setDataPosition(0);
            Parcel reply = Parcel.obtain();
            assertTrue(DeviceFeatures2.getInstance(app).displayCallback.transact(1, data, reply, 0));
            reply.readException();
            ProgramStart.idle();

            // the splash manager moves to the desktop display and makes its overlay there for the chooser
            SplashScreenManager splash = SplashScreenManager.getInstance(app);
            assertEquals(display.displayId, splash.displayId);
            assertTrue(splash.overlayContext != null);
        } finally {
            DesktopModeManager.enabled = false;
        }
    }

    /** PluginResultCallbackStub: a local plugin's result for the asked message reaches AIDispatcher's listeners. */
    @Test
    public void aLocalPluginResultReachesTheAiListeners() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        List<String> results = new ArrayList<>();
        AIDispatcher.getInstance().listeners.add((EventListener) (device, msgId, pluginId, input, output) -> results.add(msgId + " " + pluginId));
        // as PluginAIController.callAiCapabilityFunction2 hands it to a local plugin for a local request
        PluginResultCallbackStub callback = new PluginResultCallbackStub(PluginAIController.getInstance(), 42L, 313, "");

        Parcel data = call("com.alvonor.smartconnect.plugin.IResultCallback");
        data.writeLong(42L);
        data.writeInt(313);
        data.writeString("{\"params\":{\"method\":\"recent\"}}");
        data.writeString("{\"result\":true,\"errorCode\":0,\"data\":{\"files\":[]}}");
        data.setDataPosition(0);
        Parcel reply = Parcel.obtain();
        assertTrue(callback.transact(1, data, reply, 0));
        reply.readException();

        assertTrue(results.contains("42 313"));
    }
}
