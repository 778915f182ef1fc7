package com.motorola.readyfor.pairing.ui;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.WallpaperManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ResourceCache;
import com.motorola.mobiledesktop.peer.DeviceStatusChannel;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.mobiledesktop.start.WallpaperManagerHost;
import com.motorola.readyfor.display.ui.WifiDisplayPhoneHost;
import com.motorola.readyfor.permissionAndSwitch.SyncDeviceWallpaperActivity;
import com.motorola.readyfor.permissionAndSwitch.paircondition.FirstLaunchPermissionActivity;
import com.motorola.readyfor.permissionAndSwitch.paircondition.PairConditionActivity;

import java.io.File;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowSettings;

/**
 * The pairing screens as the add-device screen, its condition check and the peer's wallpaper request open them.
 */
@RunWith(FreshSandboxRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PairingScreensTest {

    /** VR entry -> PairWithVrActivity -> its scan button -> QRCodeForScanActivity; its trouble link -> ScanGuideActivity. */
    @Test
    public void theVrEntryShowsThePhonesPairingCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.wifiConnected(app, "127.0.0.1");
        ProgramStart start = new ProgramStart();
        Activity add = start.startActivity(new Intent().setComponent(new ComponentName(app, AddDevicesActivity.class)));
        Activity vr = clickRow(start, start.shown.get(0), R.string.device_type_vr);
        assertEquals(PairWithVrActivity.class, vr.getClass());
        Activity qr = start.runSteps(vr, "click:scanQRCodeTv");
        assertEquals(QRCodeForScanActivity.class, qr.getClass());

        ImageView code = qr.findViewById(R.id.qrcodeIv);
        assertTrue("code drawn", waitFor(10000, () -> code.getDrawable() != null));
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                // the image is the code alone, as drawn: read as such, not searched for (some tokens' modules fooled the search)
                java.util.Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        assertTrue(text, text.startsWith("motorolardpconnection{"));
        JSONObject json = new JSONObject(text.substring("motorolardpconnection".length()));
        assertEquals("127.0.0.1", json.getJSONArray("ips").getString(0));
        assertEquals(ResourceCache.getInstance().token, json.getString("token"));

        Activity guide = start.runSteps(qr, "click:scanTroubleTv");
        assertEquals(ScanGuideActivity.class, guide.getClass());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.deviceDistanceGuideLl).getVisibility());
        assertEquals(guide.getString(R.string.desc_qrcode_scanning_trouble),
                ((TextView) guide.findViewById(R.id.alignQrCodeDesc)).getText().toString());
    }

    /** Scanner entry -> ScanQRCodeActivity, Cable tab -> its trouble link -> CableGuideActivity -> help -> the PC pairing help. */
    @Test
    public void theCableGuideLeadsToThePcPairingHelp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart start = new ProgramStart();
        start.startActivity(new Intent().setComponent(new ComponentName(app, AddDevicesActivity.class)));
        ScanQRCodeActivity scan = (ScanQRCodeActivity) clickRow(start, start.shown.get(0), R.string.Ready_For_Scanner);
        click(scan.findViewById(R.id.tab), scan.getString(R.string.cable));
        shadowOf(scan.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((Fragment) scan.fragments.get(1)).requireView().findViewById(R.id.troubleTv).performClick();
        Activity guide = start.startActivity(shadowOf(scan).getNextStartedActivity());
        assertEquals(CableGuideActivity.class, guide.getClass());

        Activity help = start.runSteps(guide, "click:r4_help_tv");
        String url = shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.contains("t=help_pc_pair"));
    }

    /**
     * The add-device screen's condition check (PairConditionActivity) lists the permissions; allow asks the
     * platform for them, and once they are granted (the radios on, the special access given) it finishes with 1000,
     * which the add-device screen takes: its permission helper asks for what the pairing still misses (nothing) and
     * the screen stays.
     */
    @Test
    public void pairConditionsAskForThePermissionsAndPass() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.wifiConnected(app, "127.0.0.1");
        BluetoothAdapter.getDefaultAdapter().enable();
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, "com.motorola.mobiledesktop.notification.NotificationMonitorService").flattenToString());
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        ProgramStart start = new ProgramStart();
        start.startActivity(new Intent().setComponent(new ComponentName(app, AddDevicesActivity.class)));
        PairConditionActivity conditions = (PairConditionActivity) start.shown.get(1);
        assertTrue(conditions.permissionItems.contains("pair_condition_ui_perimission_name_nearby_devices"));

        start.runSteps(conditions, "click:allowTv");
        PermissionsRequest asked = shadowOf(conditions).getLastRequestedPermission();
        assertArrayEquals(conditions.pairState.allPermissions, asked.requestedPermissions);
        Activity add = start.runSteps(conditions, "allow");
        assertTrue(conditions.isFinishing());
        assertEquals(1000, shadowOf(conditions).getResultCode());
        assertFalse(app.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("first_show_all_permission", true));
        assertEquals(AddDevicesActivity.class, add.getClass());
        assertFalse(add.isFinishing());
    }

    /**
     * Past the legal notice the dashboard opens the first-launch permission screen (FirstLaunchPermissionActivity):
     * nearby devices is listed under access needed; allow asks the platform for the required permissions, then once
     * for all the screen lists; given (the radios on, notification access given), the row is listed under enabled,
     * the first-time flag is cleared and the screen finishes with 1000.
     * Not "lite" (the core service installed first), where the rows follow what is granted.
     */
    @Test
    @Config(instrumentedPackages = "com.motorola.readyfor.pairing.ui.PairingScreensTest.firstLaunch",
            application = WifiDisplayPhoneHost.Phone.class)
    public void firstLaunchPermissionsAreAskedAndPass() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.wifiConnected(app, "127.0.0.1");
        BluetoothAdapter.getDefaultAdapter().enable();
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, "com.motorola.mobiledesktop.notification.NotificationMonitorService").flattenToString());
        ProgramStart start = new ProgramStart();
        FirstLaunchPermissionActivity first = (FirstLaunchPermissionActivity) start.runSteps(start.startActivity(
                ProgramStart.launcherIntent()), ProgramStart.ONBOARDING);
        String nearby = "pair_condition_ui_perimission_name_nearby_devices", needed = first.getString(R.string.access_needed);
        assertTrue(first.items.toString(), first.items.indexOf(nearby) > first.items.indexOf(needed));

        first.findViewById(R.id.allowTv).performClick();
        for (String[] expected : new String[][] {first.checker.requiredPermissions, first.checker.allPermissions}) {
            Intent dialog = shadowOf(app).getNextStartedActivity(); // the platform's permission dialog
            PermissionsRequest asked = shadowOf(first).getLastRequestedPermission();
            assertArrayEquals(expected, asked.requestedPermissions);
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            shadowOf(first).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[asked.requestedPermissions.length]));
            int end = first.items.contains(needed) ? first.items.indexOf(needed) : first.items.size();
            assertTrue(first.items.toString(), first.items.subList(0, end).contains(nearby)); // under enabled
        }
        first.onWindowFocusChanged(true); // the last permission dialog closed
        ProgramStart.idle();
        assertTrue(first.isFinishing());
        assertEquals(1000, shadowOf(first).getResultCode());
        assertFalse(app.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("first_show_all_permission", true));
    }

    /**
     * The peer asks for the phone's wallpaper (device status cmd 4): SyncDeviceWallpaperActivity offers it, its
     * button opens the settings, whose switch opens SyncWallPaperConditionActivity (storage permission, all-files
     * access); once given, sync is on and the wallpaper reaches the peer.
     */
    @Test
    @Config(instrumentedPackages = "com.motorola.readyfor.pairing.ui.PairingScreensTest.wallpaper",
            shadows = WallpaperManagerHost.class)
    public void theWallpaperSyncSendsTheWallpaperToThePeer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-wallpaper"));
        ProgramStart start = new ProgramStart();
        Activity screen = start.startActivity(ProgramStart.launcherIntent());
        start.runSteps(screen, ProgramStart.ONBOARDING);
        assertTrue(ProgramStart.awaitPeerLink(20000));
        Bitmap wallpaper = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(0xff3366cc);
        WallpaperManager.getInstance(app).setBitmap(wallpaper);
        // all-files access not given yet
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_DEFAULT);

        DeviceStatusChannel.of(peer).askForWallpaper();
        assertTrue(waitFor(10000, () -> shadowOf(app).peekNextStartedActivity() != null));
        Activity offer = start.startActivity(shadowOf(app).getNextStartedActivity());
        assertEquals(SyncDeviceWallpaperActivity.class, offer.getClass());
        Activity settings = start.runSteps(offer, "click:openDeviceSettingRl");
        Activity conditions = start.runSteps(settings, "click:syncDeviceWallpaperFl");
        PermissionsRequest asked = shadowOf(conditions).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        conditions.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[1]);
        assertTrue(conditions.findViewById(R.id.notice_title).isShown());
        start.runSteps(conditions, "click:notice_confirm"); // to the all-files access settings, where it is given
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(conditions);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(conditions);
        assertEquals(1000, shadowOf(conditions).getResultCode());
        shadowOf(settings).receiveResult(conditions.getIntent(), 1000, null);
        assertTrue(((Switch) settings.findViewById(R.id.syncDeviceWallpaperSwitch)).isChecked());

        DeviceStatusChannel status = DeviceStatusChannel.of(peer);
        assertTrue("wallpaper sent", waitFor(10000, () -> status.wallpaper != null));
        Bitmap received = BitmapFactory.decodeByteArray(status.wallpaper, 0, status.wallpaper.length);
        assertEquals(800, received.getHeight());
        assertEquals(0xff3366cc, received.getPixel(received.getWidth() / 2, 400));
    }

    /** Clicks the add-device grid's row with that label; the first screen it opens. */
    private static Activity clickRow(ProgramStart start, Activity add, int label) throws Exception {
        click(add.findViewById(R.id.devicesRv), add.getString(label));
        int opened = start.shown.size();
        start.startActivity(shadowOf(add).getNextStartedActivity());
        return start.shown.get(opened);
    }

    /** A tap on the view under root that shows the text. */
    private static void click(View root, String text) {
        ProgramStart.tap(ProgramStart.shown(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText())));
        ProgramStart.idle();
    }
}
