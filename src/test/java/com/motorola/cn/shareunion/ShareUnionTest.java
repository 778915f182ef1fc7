package com.motorola.cn.shareunion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import com.motorola.bleservice.MotoBleService;
import com.motorola.cn.shareunion.motowebsocket.ClientFileDownloadCallback;
import com.motorola.cn.shareunion.motowebsocket.ClientFileDownloadRunnable;
import com.motorola.cn.shareunion.motowebsocket.ClientReceiveFlag;
import com.motorola.cn.shareunion.motowebsocket.ConnectService;
import com.motorola.cn.shareunion.motowebsocket.IShareProcessCallback;
import com.motorola.cn.shareunion.motowebsocket.ShareFile;
import com.motorola.cn.shareunion.motowebsocket.ShareFiles;
import com.motorola.cn.shareunion.motowebsocket.WifiLongClientBean;
import com.motorola.cn.shareunion.motowebsocket.WifiLongClientCache;
import com.motorola.mobiledesktop.CfbParameters;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ReceiveFlagListener;
import com.motorola.mobiledesktop.ReceiveTaskCallback;
import com.motorola.mobiledesktop.ShareFileSession;
import com.motorola.mobiledesktop.ShareManager;
import com.motorola.mobiledesktop.TaskRunnable3;
import com.motorola.mobiledesktop.desktop.settings.share.UnionShareSwitchActivity;
import com.motorola.mobiledesktop.files.pc2phone.FileConnectionConfirmActivity;
import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyfor.display.ui.WifiDisplayPhoneHost;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.WebSocket;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * Share union, the cross-brand file sharing of PRC phones (ro.product.is_prc), with the phone as receiver: with sharing
 * switched on, the BLE service's advertisement start has ShareMainService (asblestart) open the share union's GATT
 * server, which tells senders the phone's Wi-Fi Direct address; Bluetooth off closes it (asblestop). A sender that finds
 * Wi-Fi or location off has the phone post its notices, whose buttons have the service turn them on (openwifi,
 * openlocation); one that writes its group while the phone is in another has the user confirm the switch
 * (SwitchConnectionConfirmActivity). The Settings app asks SettingsRouteProvider whether the share switch entry is
 * available and finds it in FileUnionSerchProvider's index. A sender's share server (Netty, TLS) offers its files to the
 * phone that joined its group over the long connection (the phone's OkHttp client) and the phone asks its user to accept
 * them; accepted, the phone downloads them from that server into Downloads. The phone casts to Wi-Fi displays
 * (WifiDisplayPhoneHost): only there does the core turn location on (FEATURE_CORE_MIRACAST); its Wi-Fi Direct radio
 * reports the phone's own device. Each test its own sandbox (the app's singletons keep the first Application of a
 * sandbox).
 */
@RunWith(FreshSandboxRunner.class)
@Config(application = WifiDisplayPhoneHost.Phone.class,
        shadows = {WifiDisplayPhoneHost.class, WifiDisplayPhoneHost.WifiDirect.class})
public class ShareUnionTest {
    private static final UUID SHARE_UNION = UUID.fromString("00009955-0000-1000-8000-00805f9b34fb");
    private static final UUID STATE = UUID.fromString("00009954-0000-1000-8000-00805f9b34fb");
    private static final UUID GROUP = UUID.fromString("00009953-0000-1000-8000-00805f9b34fb");

    @Test
    @Config(instrumentedPackages = "com.motorola.cn.shareunion.ShareUnionTest.gatt")
    public void theBleServiceStartsAndStopsTheShareUnionGattServer() throws Exception {
        Application app = start();
        // the BLE service, as the discovery manager asks it to advertise, starts the share union's GATT server
        ShareMainService service = startedShareService(app);
        BluetoothGattServer server = service.gattServer;
        BluetoothGattCharacteristic state = server.getService(SHARE_UNION).getCharacteristic(STATE);
        // it offers the phone's Wi-Fi Direct address and that it is free
        assertEquals("{\"mac\":\"" + WifiDisplayPhoneHost.WifiDirect.device.deviceAddress + "\",\"state\":\"0\"}",
                state.getStringValue(0));

        // Bluetooth goes off: the BLE service closes its server and has the share service close its own
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(false);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        deliver(app, service);
        assertFalse(service.gattServerCreated);
        assertTrue(shadowOf(server).isClosed());
    }

    @Test
    @Config(instrumentedPackages = "com.motorola.cn.shareunion.ShareUnionTest.notices")
    public void aPeerFindingWifiAndLocationOffHasTheUserTurnThemOn() throws Exception {
        Application app = start();
        ShareMainService service = startedShareService(app);
        app.getSystemService(WifiManager.class).setWifiEnabled(false);
        app.getSystemService(LocationManager.class).setLocationEnabledForUser(false, android.os.Process.myUserHandle());
        // a sending phone reads the share union's state: the user is asked to turn Wi-Fi and location on
        BluetoothGattCharacteristic state = service.gattServer.getService(SHARE_UNION).getCharacteristic(STATE);
        BluetoothDevice peer = app.getSystemService(BluetoothManager.class).getAdapter().getRemoteDevice("5C:17:CF:01:02:03");
        service.pairingManager.onCharacteristicReadRequest(peer, 1, 0, state);
        ProgramStart.idle();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Notification wifi = shadowOf(notifications).getNotification(117);
        Notification location = shadowOf(notifications).getNotification(118);
        assertNotNull("the Wi-Fi notice", wifi);
        assertNotNull("the location notice", location);

        // their buttons have the share service turn Wi-Fi and location on, and take the notices away
        click(app, wifi);
        deliver(app, service);
        assertTrue(app.getSystemService(WifiManager.class).isWifiEnabled());
        assertNull(shadowOf(notifications).getNotification(117));
        click(app, location);
        deliver(app, service);
        assertTrue(app.getSystemService(LocationManager.class).isLocationEnabled());
        assertNull(shadowOf(notifications).getNotification(118));
    }

    @Test
    @Config(instrumentedPackages = "com.motorola.cn.shareunion.ShareUnionTest.confirm")
    public void aSenderWhileThePhoneIsInAnotherGroupIsJoinedOnceTheUserAgrees() throws Exception {
        Application app = start();
        ShareMainService service = startedShareService(app);
        // the phone's Wi-Fi Direct is in another group: joining the sender's is refused
        WifiP2pManager.Channel channel = (WifiP2pManager.Channel) service.p2pManager.p2pManagerHolder.p2pChannel;
        WifiP2pInfo inGroup = new WifiP2pInfo();
        inGroup.groupFormed = true;
        shadowOf(app.getSystemService(WifiP2pManager.class)).setConnectionInfo(channel, inGroup);
        shadowOf(app.getSystemService(WifiP2pManager.class)).setNextActionFailure(WifiP2pManager.BUSY);

        // a sending phone writes its group's name, passphrase and port to the share union's GATT server
        BluetoothGattCharacteristic group = service.gattServer.getService(SHARE_UNION).getCharacteristic(GROUP);
        BluetoothDevice peer = app.getSystemService(BluetoothManager.class).getAdapter().getRemoteDevice("5C:17:CF:01:02:03");
        String credentials = "{\"mac\":\"5e:17:cf:01:02:03\",\"ssid\":\"DIRECT-s1-Sender\",\"psk\":\"k3yPhrase\",\"port\":8443,\"freq\":2437}";
        service.pairingManager.onCharacteristicWriteRequest(peer, 2, group, false, true, 0, credentials.getBytes(StandardCharsets.UTF_8));
        ProgramStart.idle();
        // the user is asked whether to switch
        ProgramStart start = new ProgramStart();
        Activity confirm = start.startActivity(shadowOf(app).getNextStartedActivity());
        assertEquals(SwitchConnectionConfirmActivity.class, confirm.getClass());
        assertNotEquals(8443, service.port);
        // agreed: the phone leaves its group and joins the sender's
        assertNull(start.runSteps(confirm, "click:scPositiveTv"));
        assertEquals(8443, service.port);
    }

    @Test
    @Config(instrumentedPackages = "com.motorola.cn.shareunion.ShareUnionTest.search")
    public void theSettingsAppFindsAndOpensTheShareSwitch() throws Exception {
        Application app = start();
        // Settings asks whether the entry is available, then its search index holds it; a tap opens the switch page
        Bundle availability = app.getContentResolver().call(
                Uri.parse("content://com.motorola.cn.shareunion.provider.SettingsRouteProvider"), "getAvailabilityStatus", null, null);
        assertEquals(0, availability.getInt("availability_status"));
        try (Cursor row = app.getContentResolver().query(
                Uri.parse("content://com.motorola.cn.shareunion.provider.FileUnionSerchProvider/settings/indexables_raw"), null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(app.getString(R.string.moto_share_chinese), row.getString(row.getColumnIndexOrThrow("title")));
            Intent tap = new Intent(row.getString(row.getColumnIndexOrThrow("intentAction"))).setClassName(
                    row.getString(row.getColumnIndexOrThrow("intentTargetPackage")), row.getString(row.getColumnIndexOrThrow("intentTargetClass")));
            Activity screen = new ProgramStart().startActivity(tap);
            assertEquals(UnionShareSwitchActivity.class, screen.getClass());
        }
    }

    @Test
    @Config(instrumentedPackages = "com.motorola.cn.shareunion.ShareUnionTest.link")
    public void theSendersShareServerOffersItsFilesOverTheLongConnection() throws Exception {
        Application app = start();
        ShareMainService service = startedShareService(app);
        // the sending phone (the same app): its files as PreparedFilesSender parks them, and its share server (Netty,
        // TLS, /websocket) listening on its group owner address
        CfbParameters controller = CfbParameters.getInstance();
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "beach.jpg");
        byte[] bytes = new byte[2048];
        new Random(7).nextBytes(bytes);
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), bytes);
        controller.shareFiles = new ShareFiles(false, "Tk7pQ2aZ", "beach.jpg", "image/jpeg", 1, 2048L, 330, 330,
                new Uri[]{Uri.parse("content://media/external/images/media/7")},
                new ArrayList<>(List.of(new ShareFile("beach.jpg", 2048L, "image/jpeg", photo.getPath()))));
        controller.thumbnail = new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2};
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        ShareManager shareManager = (ShareManager) controller.shareManager;
        shareManager.third = new ShareFileSession((ConnectService) shareManager.first, "127.0.0.1", port);

        // it reads the phone's state and writes its group and server port; the phone joins (owner at 127.0.0.1)
        BluetoothDevice peer = app.getSystemService(BluetoothManager.class).getAdapter().getRemoteDevice("5C:17:CF:01:02:03");
        service.pairingManager.onCharacteristicReadRequest(peer, 1, 0, service.gattServer.getService(SHARE_UNION).getCharacteristic(STATE));
        String credentials = "{\"mac\":\"5e:17:cf:01:02:03\",\"ssid\":\"DIRECT-s1-Sender\",\"psk\":\"k3yPhrase\",\"port\":" + port + ",\"freq\":2437}";
        service.pairingManager.onCharacteristicWriteRequest(peer, 2, service.gattServer.getService(SHARE_UNION).getCharacteristic(GROUP),
                false, true, 0, credentials.getBytes(StandardCharsets.UTF_8));
        ProgramStart.idle();
        assertEquals(port, service.port);
        WifiP2pInfo joined = new WifiP2pInfo();
        joined.groupFormed = true;
        joined.groupOwnerAddress = InetAddress.getByName("127.0.0.1");
        Intent connected = new Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION).putExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO, joined)
                .putExtra(WifiP2pManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI_P2P, 0, true, NetworkInfo.State.CONNECTED));
        // Android keeps one registration of a receiver registered again with the same filter (the Wi-Fi Direct
        // manager's receiver is); Robolectric keeps both, so each receiver is told once here
        for (BroadcastReceiver receiver : new LinkedHashSet<>(shadowOf(app).getReceiversForIntent(connected))) {
            receiver.onReceive(app, connected);
        }

        // the phone's OkHttp client opens the long connection; versions are agreed, the sender's request (and its
        // thumbnail) comes in, and the phone asks its user to accept the files
        Intent confirm = null;
        for (long end = System.currentTimeMillis() + 30000; confirm == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            ProgramStart.idle();
            confirm = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the confirm screen", confirm);
        assertEquals(FileConnectionConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("Tk7pQ2aZ", confirm.getStringExtra("extra_task_id"));
        assertTrue(confirm.getStringExtra("extra_share_union_mission").contains("\"name\":\"beach.jpg\""));
        // the request and the thumbnail (fetched over HTTPS from the sender's server) are recorded for the task
        WifiLongClientCache received = (WifiLongClientCache) ((ShareManager) shareManager.fourth).first;
        assertTrue(received.getTaskStatusCache().containsKey("Tk7pQ2aZ"));
        assertArrayEquals((byte[]) controller.thumbnail, (byte[]) received.getTaskSurfaceCoverCache().get("Tk7pQ2aZ"));

        // the user accepts: the phone downloads the files over HTTPS from the sender's server (/download, a tar the
        // sender writes from its files) into Downloads
        ProgramStart start = new ProgramStart();
        start.runSteps(start.startActivity(confirm), "click:yes");
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "beach.jpg");
        ProgramStart.waitFor(30000, () -> saved.length() == bytes.length);
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
    }

    @Test
    @Config(instrumentedPackages = "com.motorola.cn.shareunion.ShareUnionTest.download")
    public void aDownloadCutShortOrNotWritableIsNotReportedAsAFullDisk() throws Exception {
        List<String> calls = new ArrayList<>();
        ShareFiles files = new ShareFiles(false, "Rx5bT2", "notes.txt", "text/plain", 1, 5L, 0, 0, null, null);
        // the connection drops inside the file: 2 of its 5 bytes come
        ClientReceiveFlag cut = download(new ShareManager((ConnectService) null, 10), files, tar("notes.txt", "hello", 2), calls);
        // a name of 256 bytes, one more than the file system takes: the file cannot be written
        String longName = "a".repeat(252) + ".txt";
        ClientReceiveFlag unwritable = download(new ShareManager((ConnectService) null, 10), files, tar(longName, "hello", 5), calls);
        assertEquals(Arrays.asList("onShareError[Rx5bT2, 0, -2]", "onShareError[Rx5bT2, 0, -4]"),
                calls.stream().filter(c -> c.startsWith("onShareError")).collect(Collectors.toList()));
        assertNull(cut.getResultReason().get());
        assertNull(unwritable.getResultReason().get());
    }

    @Test
    @Config(instrumentedPackages = "com.motorola.cn.shareunion.ShareUnionTest.receive")
    public void aReceiveThreadThatWaitsOnlyAfterTheDownloadEndedStillReportsIt() throws Exception {
        List<String> calls = new ArrayList<>();
        ShareManager client = new ShareManager((ConnectService) null, 10);
        ((WifiLongClientBean) client.second).setClientSocket(recorder(WebSocket.class, calls));
        ShareFiles files = new ShareFiles(false, "Rx5bT1", "notes.txt", "text/plain", 1, 5L, 0, 0, null, null);
        ClientReceiveFlag flag = download(client, files, tar("notes.txt", "hello", 5), calls);
        // the receive thread, started before the request, gets to its wait only now
        ClientFileDownloadRunnable receive = new ClientFileDownloadRunnable(files, recorder(IShareProcessCallback.class, calls), null);
        receive.listener = new ReceiveTaskCallback(client, flag, files, null);
        Thread thread = new Thread(receive);
        thread.setDaemon(true);
        thread.start();
        thread.join(5000);
        assertFalse("the receive thread still waits", thread.isAlive());
        assertTrue(calls.toString(), calls.stream().anyMatch(c -> c.startsWith("send[") && c.contains("\"type\":1")));
        assertTrue(calls.toString(), calls.stream().anyMatch(c -> c.startsWith("onShareCompleted[Rx5bT1")));
    }

    @Test
    @Config(instrumentedPackages = "com.motorola.cn.shareunion.ShareUnionTest.receiveTask")
    public void aReceiveTaskThatWaitsOnlyAfterTheDownloadEndedStillReportsIt() throws Exception {
        List<String> calls = new ArrayList<>();
        ShareManager client = new ShareManager((ConnectService) null, 10);
        ((WifiLongClientBean) client.second).setClientSocket(recorder(WebSocket.class, calls));
        ShareFiles files = new ShareFiles(false, "Rx5bT3", "notes.txt", "text/plain", 1, 5L, 0, 0, null, null);
        ClientReceiveFlag flag = download(client, files, tar("notes.txt", "hello", 5), calls);
        // the receive task (TaskRunnable3 kind 1), started before the request, gets to its wait only now
        Thread thread = new Thread(new TaskRunnable3(new ReceiveTaskCallback(client, flag, files, null), 1, files,
                recorder(IShareProcessCallback.class, calls)));
        thread.setDaemon(true);
        thread.start();
        thread.join(5000);
        assertFalse("the receive task still waits", thread.isAlive());
        assertTrue(calls.toString(), calls.stream().anyMatch(c -> c.startsWith("send[") && c.contains("\"type\":1")));
        assertTrue(calls.toString(), calls.stream().anyMatch(c -> c.startsWith("onShareCompleted[Rx5bT3")));
    }

    /** The phone downloads files from response as ConfirmFileConnectionViewModel has it; the reports go to calls. */
    private static ClientReceiveFlag download(ShareManager client, ShareFiles files, Response response, List<String> calls) throws Exception {
        ClientReceiveFlag flag = new ClientReceiveFlag(files);
        ClientFileDownloadCallback download = new ClientFileDownloadCallback(files, null, recorder(IShareProcessCallback.class, calls));
        download.setListener(new ReceiveFlagListener(client, flag));
        download.onResponse(null, response);
        return flag;
    }

    /** The share server's answer: a tar of one file with text, cut after its first sent bytes. */
    private static Response tar(String name, String text, int sent) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (TarArchiveOutputStream tar = new TarArchiveOutputStream(bytes)) {
            tar.setLongFileMode(TarArchiveOutputStream.LONGFILE_POSIX);
            TarArchiveEntry entry = new TarArchiveEntry(name);
            entry.setSize(text.length());
            tar.putArchiveEntry(entry);
            tar.write(text.getBytes(StandardCharsets.UTF_8));
            tar.closeArchiveEntry();
        }
        byte[] body = sent < text.length() ? Arrays.copyOf(bytes.toByteArray(), 512 + sent) : bytes.toByteArray();
        return new Response.Builder().request(new Request.Builder().url("https://127.0.0.1/download").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK").header("Content-Type", "application/x-tar")
                .body(ResponseBody.create(body, MediaType.get("application/x-tar"))).build();
    }

    /** A stand-in for type that adds each call to calls as name[arguments] and answers true where a boolean is asked. */
    private static <T> T recorder(Class<T> type, List<String> calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(method.getName() + Arrays.toString(args));
            return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
        }));
    }

    private static void click(Application app, Notification notification) {
        View views = notification.contentView.apply(app, new FrameLayout(app));
        views.findViewById(R.id.accept_tv).performClick();
        ProgramStart.idle();
    }

    /** Android delivers the service intents started since to the running share service. */
    private static void deliver(Application app, ShareMainService service) {
        ProgramStart.idle();
        for (Intent next = shadowOf(app).getNextStartedService(); next != null; next = shadowOf(app).getNextStartedService()) {
            if (next.getComponent() != null && ShareMainService.class.getName().equals(next.getComponent().getClassName())) {
                service.onStartCommand(next, 0, 2);
            }
        }
        ProgramStart.idle();
    }

    /** A PRC phone with Bluetooth LE on and the nearby permissions, Wi-Fi connected, the core service up. */
    private static Application start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemProperties.override("ro.product.is_prc", "true");
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        Settings.Secure.putInt(app.getContentResolver(), "bluetooth_on", 1);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE);
        ProgramStart.registerHosts(app);
        ProgramStart.wifiConnected(app, "192.168.1.20");
        MotoDesktopCoreManager.getInstance(app);
        ProgramStart.idle();
        return app;
    }

    /** Sharing switched on (as the file union tile's notice does), the discovery manager's advertisement start. */
    private static Intent advertise(Application app) throws Exception {
        // first the app's start task has the switch manager turn the never-used switch off, on its thread: the switch
        // stored off where the BLE service reads it (setFileUnionEnabled's last store; absent until then)
        SharedPreferences ble = app.getSharedPreferences("moto_ble_preference", Context.MODE_PRIVATE);
        ProgramStart.waitFor(10000, () -> !ble.getBoolean("file_union_transfer_switch", true));
        MotoDiscoveryManager.getInstance(app).setFileUnionEnabled(true);
        MotoDiscoveryManager.getInstance(app).startBleBroadcasts();
        Intent intent = null;
        for (Intent next = shadowOf(app).getNextStartedService(); next != null; next = shadowOf(app).getNextStartedService()) {
            if ("com.motorola.action.BLE_SERVICE".equals(next.getAction())) {
                intent = next;
            }
        }
        return intent.setComponent(new ComponentName(app, MotoBleService.class));
    }

    private static ShareMainService startedShareService(Application app) throws Exception {
        new ProgramStart().startService(advertise(app), false);
        ProgramStart.idle();
        for (Intent next = shadowOf(app).getNextStartedService(); next != null; next = shadowOf(app).getNextStartedService()) {
            if (next.getComponent() != null && ShareMainService.class.getName().equals(next.getComponent().getClassName())) {
                ShareMainService s = (ShareMainService) new ProgramStart().startService(next, false);
                // it starts its connection service (ConnectService), which holds the share union's controller
                for (Intent own = shadowOf(app).getNextStartedService(); own != null; own = shadowOf(app).getNextStartedService()) {
                    if (own.getComponent() != null && ConnectService.class.getName().equals(own.getComponent().getClassName())) {
                        new ProgramStart().startService(own, false);
                        break;
                    }
                }
                // the GATT server opens once the radio has reported the phone's Wi-Fi Direct device
                for (long end = System.currentTimeMillis() + 30000; !s.gattServerCreated && System.currentTimeMillis() < end; ) {
                    Thread.sleep(20);
                    ProgramStart.idle();
                }
                return s;
            }
        }
        return null;
    }
}
