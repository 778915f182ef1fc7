package com.motorola.mobiledesktop.XiaoTianCards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.motorola.mobiledesktop.CloudCAppListCallback;
import com.motorola.mobiledesktop.IotDeviceManager;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.RemoteClientManager;
import com.motorola.mobiledesktop.VirtualPhoneManager;
import com.motorola.mobiledesktop.VirtualPhoneStateMachine;
import com.motorola.mobiledesktop.iot.IotJsonManager;
import com.motorola.mobiledesktop.service.RdpServiceHelper;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyfor.welcome.WelcomeFeatureActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * What the app shows inside other programs: the assistant's cards (MyWidgetsService, CardViewFactory) and the
 * IoT hub slice the Bluetooth settings show for a bonded accessory (IotHubSliceProvider). Each takes its own sandbox
 * (its own instrumentedPackages entry): CardViewFactory and the IoT managers keep the first Application of a sandbox.
 */
@RunWith(FreshSandboxRunner.class)
public class AssistantCardsTest {
    private static final String INTERFACE = "com.motorola.mobiledesktop.IMyWidgetsInterface";

    /**
     * The assistant binds the cards service and asks for the card of "connect my PC" (IMyWidgetsInterface 1, with its
     * window token and size); with no PC paired the service hands back the pairing card as a SurfacePackage. The
     * assistant forwards the user's tap on the card's button through the service's messenger (256); the card opens
     * the app's router, which shows the welcome screen on a fresh install.
     */
    @Test
    @Config(instrumentedPackages = "com.motorola.mobiledesktop.XiaoTianCards.AssistantCardsTest.card")
    public void theAssistantsPairingCardOpensTheAppOnTap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        Intent bind = new Intent().setComponent(new ComponentName(app, MyWidgetsService.class));
        IBinder service = new ProgramStart().startService(bind, true).onBind(bind);
        AtomicReference<Bundle> card = new AtomicReference<>();
        Binder callback = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.motorola.mobiledesktop.IWidgetsPackageCallback");
                card.set(data.readInt() == 1 ? Bundle.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            }
        };
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(INTERFACE);
        data.writeString("{\"op\":\"coreapps_smart_connect_pairing\",\"query\":\"connect my PC\"}");
        data.writeStrongBinder(new Binder());
        data.writeInt(0);
        data.writeInt(600);
        data.writeInt(400);
        data.writeStrongBinder(callback);
        service.transact(1, data, Parcel.obtain(), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNotNull("the card", card.get());
        assertNotNull(card.get().getParcelable("SurfacePackage"));
        String token = card.get().getString("PackageToken");
        View shown = CardViewFactory.getInstance(app).getHostTokenPairByToken(token).viewHost.getView();
        assertEquals(0, shown.getTag()); // the pairing card

        // the user's tap on the card's button, forwarded by the assistant through the service's messenger
        Parcel reply = Parcel.obtain();
        data = Parcel.obtain();
        data.writeInterfaceToken(INTERFACE);
        service.transact(4, data, reply, 0);
        reply.readException();
        Messenger messenger = new Messenger(reply.readStrongBinder());
        View go = shown.findViewById(R.id.go_to_sc);
        float x = go.getLeft() + go.getWidth() / 2f;
        float y = go.getTop() + go.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            Bundle touch = new Bundle();
            touch.putString("target_host_token", token);
            touch.putParcelable("key_touch_event", MotionEvent.obtain(now, now, action, x, y, 0));
            Message message = Message.obtain(null, 256);
            message.setData(touch);
            messenger.send(message);
        }
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.motorola.readyfor.OPEN_READY_FOR", opened.getAction());
        assertEquals(0, opened.getIntExtra("target_tab", -1));
        Activity screen = new ProgramStart().startActivity(opened);
        assertTrue(screen instanceof WelcomeFeatureActivity);
    }

    /**
     * The assistant asks for the "cast my phone to the TV" card: with no desktop session it is the device-list card,
     * searching for a TV under its title; while a PC holds the phone's desktop session (RDP connected, desktop mode 1,
     * as the session's start records it) it is the desktop-in-use error card.
     */
    @Test
    @Config(instrumentedPackages = "com.motorola.mobiledesktop.XiaoTianCards.AssistantCardsTest.tvCard")
    public void theTvCardSearchesForATvOrSaysTheDesktopIsInUse() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        Intent bind = new Intent().setComponent(new ComponentName(app, MyWidgetsService.class));
        IBinder service = new ProgramStart().startService(bind, true).onBind(bind);
        String request = "{\"op\":\"coreapps_smart_connect_mobilephone_cast_to_tv\",\"query\":\"cast my phone to the TV\"}";
        View shown = ask(app, service, request);
        assertEquals(2, shown.getTag()); // the device list
        assertEquals(app.getString(R.string.sc_xiaotian_title, app.getString(R.string.sc_xiaotian_is_on_through),
                app.getString(R.string.sc_xiaotian_start_phone_tv_cast)),
                ((TextView) shown.findViewById(R.id.ai_dialog_title)).getText().toString());

        RdpServiceHelper.getInstance(app).updateStatus(2, "pc");
        ((VirtualPhoneStateMachine) VirtualPhoneManager.getInstance(app).target).displayMode = 1;
        shown = ask(app, service, request);
        assertEquals(1, shown.getTag()); // an error card
        assertEquals(app.getString(R.string.sc_xiaotian_desktop_in_use),
                ((TextView) shown.findViewById(R.id.error_message)).getText().toString());
    }

    /**
     * With a PC paired, the assistant asks to stream an app the phone does not have to a tablet (no paired tablet):
     * the card is the app-not-found error card.
     */
    @Test
    @Config(instrumentedPackages = "com.motorola.mobiledesktop.XiaoTianCards.AssistantCardsTest.noApp")
    public void theStreamCardForAMissingAppSaysItIsNotFound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the phone has been up a while, as a device is (the link throttles a server setup within 10 s of boot)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        ProgramStart.startPeer(app, new File("target/peer-cards-noapp"));
        ProgramStart start = new ProgramStart();
        start.runSteps(start.startActivity(ProgramStart.launcherIntent()), ProgramStart.ONBOARDING);
        assertTrue(ProgramStart.awaitPeerLink(20000));
        assertTrue("paired", ProgramStart.waitFor(15000, () -> !RemoteClientManager.getInstance().deviceList.isEmpty()));
        Intent bind = new Intent().setComponent(new ComponentName(app, MyWidgetsService.class));
        IBinder service = start.startService(bind, true).onBind(bind);
        View shown = ask(app, service, "{\"op\":\"coreapps_smart_connect_app_cross_screen\",\"query\":\"stream No Such App to my pad\","
                + "\"params\":{\"appName\":\"No Such App\",\"targetDevice\":\"pad\"}}");
        assertEquals(app.getString(R.string.sc_xiaotian_error_app_not_found),
                ((TextView) shown.findViewById(R.id.error_message)).getText().toString());
    }

    /** The assistant's ask for a card (IMyWidgetsInterface 1, with its window token and size): the card's view. */
    private static View ask(Application app, IBinder service, String request) throws Exception {
        AtomicReference<Bundle> card = new AtomicReference<>();
        Binder callback = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.motorola.mobiledesktop.IWidgetsPackageCallback");
                card.set(data.readInt() == 1 ? Bundle.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            }
        };
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(INTERFACE);
        data.writeString(request);
        data.writeStrongBinder(new Binder());
        data.writeInt(0);
        data.writeInt(600);
        data.writeInt(400);
        data.writeStrongBinder(callback);
        service.transact(1, data, Parcel.obtain(), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNotNull("the card", card.get());
        return CardViewFactory.getInstance(app).getHostTokenPairByToken(card.get().getString("PackageToken")).viewHost.getView();
    }

    /**
     * The IoT hub slice of a bonded accessory: the cloud catalogue names the tag's companion app (with its signing
     * digest); the tag bonds over Bluetooth and the IoT manager takes it in; the Bluetooth settings' page of the tag
     * binds the hub's settings slice with its address, and the slice opens the installed companion app.
     */
    @Test
    @Config(instrumentedPackages = "com.motorola.mobiledesktop.XiaoTianCards.AssistantCardsTest.slice")
    public void theHubSliceOfABondedTagOpensItsCompanionApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE);
        // the companion app, installed with its launcher screen
        PackageInfo companion = new PackageInfo();
        companion.packageName = "com.example.tag";
        companion.applicationInfo = new ApplicationInfo();
        companion.applicationInfo.packageName = companion.packageName;
        companion.applicationInfo.nonLocalizedLabel = "Tag app";
        shadowOf(app.getPackageManager()).installPackage(companion);
        ComponentName main = new ComponentName(companion.packageName, "com.example.tag.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        // the cloud's companion-app catalogue
        IotJsonManager catalogue = IotJsonManager.getInstance();
        new CloudCAppListCallback(catalogue).onBytes(("{\"version\":2,\"minVersion\":1,"
                + "\"companionAppList\":[{\"pkgName\":\"com.example.tag\",\"appName\":\"Tag\",\"appVersion\":3,"
                + "\"os\":[\"AndroidPhone\"],\"signature\":[\"AB:CD:EF\"]}],"
                + "\"deviceList\":[{\"deviceType\":\"TAG\",\"sku\":\"TAG-1\",\"model\":\"Tag One\","
                + "\"sdpUuid\":[\"0000fd00-0000-1000-8000-00805f9b34fb\"],\"companionApp\":[\"com.example.tag\"]}]}")
                .getBytes(StandardCharsets.UTF_8));
        for (int i = 0; i < 100 && catalogue.findCompanionApp("com.example.tag") == null; i++) {
            Thread.sleep(50);
        }
        // past the legal notice the dashboard's IoT list starts the IoT manager
        ProgramStart start = new ProgramStart();
        start.toDashboard();
        // the tag bonds: Android's bond broadcast
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice tag = adapter.getRemoteDevice("AA:BB:CC:DD:EE:02");
        shadowOf(tag).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        shadowOf(tag).setUuids(new ParcelUuid[] {ParcelUuid.fromString("0000fd00-0000-1000-8000-00805f9b34fb")});
        shadowOf(tag).setBondState(BluetoothDevice.BOND_BONDED);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, tag)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
        IotDeviceManager devices = IotDeviceManager.getInstance(app);
        for (int i = 0; i < 100 && devices.getIotDevice(tag.getAddress()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertNotNull("the IoT manager took the tag in", devices.getIotDevice(tag.getAddress()));

        Bundle extras = new Bundle();
        extras.putParcelable("slice_uri", Uri.parse("content://com.motorola.mobiledesktop.iot.slice/settings_slice?addr=" + tag.getAddress()));
        Bundle slice = app.getContentResolver().call(Uri.parse("content://com.motorola.mobiledesktop.iot.slice"), "bind_slice", null, extras);
        assertEquals(app.getString(R.string.open_companion_app, "Tag app"), slice.getStringArrayList("slice_titles").get(0));
    }
}
