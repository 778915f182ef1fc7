package com.motorola.mobiledesktop.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.DeviceCapability;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.InstantSharingManager;
import com.motorola.mobiledesktop.QuickSettingAdapter;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.RemoteClientManager;
import com.motorola.mobiledesktop.notification.NotificationMonitorService;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;
import com.motorola.readyfor.dashboard.ui.DashBoardActivity;
import com.motorola.readyfor.dashboard.ui.DashboardTileItemView;
import com.motorola.readyfor.devices.DevicesActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The README start with its PC paired (ProgramStart.startPc): a tap on the peer's online tile on the dashboard opens
 * the device's page (on the first visit after its onboarding, skipped): DeviceNavFragment with MainFragment, the peer's
 * name, its disconnect action and its quick settings, the PC's features among them, each named by its feature; the
 * page's menu item "Device settings" opens DeviceSettingsFragment, whose rows say what they are; back on the page,
 * disconnected, Connect with Bluetooth off finds nothing and shows the unable-to-connect notice; with Bluetooth on it
 * finds the PC again (its advertisement) and links to it.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox, as PeerLinkTest: the app's singletons keep the Application of the test that made them.
@Config(instrumentedPackages = "com.motorola.mobiledesktop.start.DashboardTileTest")
public class DashboardTileTest {
    @Test
    public void tapOnThePeersTileOpensItsPageAndItsSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart start = new ProgramStart();
        StandInPeer peer = ProgramStart.startPc(app, new File(app.getFilesDir(), "peer"));
        Activity screen = start.startActivity(ProgramStart.launcherIntent());
        screen = start.toDashboard(screen);
        assertEquals(DashBoardActivity.class, screen.getClass());
        assertTrue(ProgramStart.awaitPeerLink(30000));
        String disconnect = app.getString(R.string.disconnect);
        View tile = onlineTile(screen, peer);
        tile.performClick();
        ProgramStart.idle();

        // the first visit to a device's page shows its onboarding; skipped, the page itself
        assertTrue(screen.findViewById(R.id.skipLl).isShown());
        screen = start.runSteps(screen, "click:text=Skip");
        assertEquals(peer.deviceName, ((TextView) screen.findViewById(R.id.device_name_tv)).getText().toString());
        // its state comes with the page's device list
        Activity page = screen;
        assertTrue(ProgramStart.waitFor(10000, () -> disconnect.contentEquals(((TextView) page.findViewById(R.id.connectTv)).getText())));
        assertTrue(screen.findViewById(R.id.main_navigation).findViewById(R.id.defaultImg).isShown());
        // the device's quick settings: the features the peer's link offers, for the peer, each tile named by its feature;
        // among them the PC's own services (its capability bits): file transfer (13), app streaming (1), desktop (2) and
        // mirroring (3)
        RecyclerView features = screen.findViewById(R.id.featureRv);
        assertTrue(features.isShown() && features.getChildCount() > 0);
        List<Integer> types = new ArrayList<>();
        for (DeviceCapability feature : ((QuickSettingAdapter) features.getAdapter()).items) {
            assertEquals(peer.realDeviceId, feature.realDeviceId);
            types.add(feature.type);
        }
        assertTrue(types.toString(), types.containsAll(List.of(13, 1, 2, 3)));
        for (int i = 0; i < features.getChildCount(); i++) {
            View shown = features.getChildAt(i);
            int type = ((QuickSettingAdapter) features.getAdapter()).items.get(features.getChildAdapterPosition(shown)).type;
            assertEquals(app.getString(DeviceFeatures.featureTitle(type)), ((TextView) shown.findViewById(R.id.tileTitleTv)).getText().toString());
        }

        // the page's menu: the device's settings, by its word; its rows say what they are (a PC, category 4, shows no clipboard row)
        screen = start.runSteps(screen, "click:text=" + app.getString(R.string.device_settings));
        assertTrue(screen.findViewById(R.id.delete_device_tv).isShown());
        assertTrue(screen.findViewById(R.id.notification_switch).isShown());
        assertEquals(peer.deviceName, ((TextView) screen.findViewById(R.id.device_name_tv)).getText().toString());
        for (int word : new int[] {R.string.disconnect, R.string.unpair, R.string.settings_notifications}) {
            assertNotNull(ProgramStart.shown(screen.getWindow().getDecorView(),
                    v -> v instanceof TextView && app.getString(word).contentEquals(((TextView) v).getText())));
        }
        System.out.println(ProgramStart.describe(screen));

        // back on the page, a tap on its "Disconnect" ends the link to the peer (which waits on its token server:
        // wait:3000, as in the README); its Connect looks for the PC (discovery) and, with the phone's Bluetooth off,
        // finds nothing: after 30 s it shows the unable-to-connect notice, as a failed connect does (MainFragment)
        screen = start.runSteps(screen, "back,click:text=" + disconnect + ",wait:3000");
        String connect = app.getString(R.string.connnect);
        assertTrue(ProgramStart.waitFor(15000, () -> connect.contentEquals(((TextView) page.findViewById(R.id.connectTv)).getText())));
        screen = start.runSteps(screen, "click:text=" + connect);
        assertTrue(ProgramStart.waitForAdvancingClock(20000, () -> shadowOf(app).peekNextStartedActivity() != null));
        screen = start.runSteps(screen, "wait:0");
        assertEquals(ActionNoticeCommonDialogActivity.class, screen.getClass());
        for (int word : new int[] {R.string.unable_to_connect, R.string.unable_connect_check_network_or_others}) {
            assertNotNull(ProgramStart.shown(screen.getWindow().getDecorView(),
                    v -> v instanceof TextView && app.getString(word).contentEquals(((TextView) v).getText())));
        }

        // Bluetooth on and allowed: Connect hears the PC's advertisement and invites it over its GATT service
        // (ProgramStart.startPc), the phone links to it again, and the page and the dashboard's tile show it connected
        screen = start.runSteps(screen, "back");
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_ADVERTISE");
        screen = start.runSteps(screen, "click:text=" + connect);
        assertTrue(ProgramStart.waitForAdvancingClock(20000, () -> disconnect.contentEquals(((TextView) page.findViewById(R.id.connectTv)).getText())));
        onlineTile(start.runSteps(screen, "back"), peer);
    }

    @Test
    // its own sandbox: the app's singletons (the sharing manager's settings observer) keep the Application that made them
    @Config(instrumentedPackages = "com.motorola.mobiledesktop.start.unpaired.DashboardTileTest")
    public void settingsOfAPcUnpairedWhileTheDevicesListShowedItOpenWithTheNotificationSwitchOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart start = new ProgramStart();
        StandInPeer peer = ProgramStart.startPc(app, new File(app.getFilesDir(), "peer"));
        start.toDashboard(start.startActivity(ProgramStart.launcherIntent()));
        assertTrue(ProgramStart.awaitPeerLink(30000));
        // notification sync on: the app's listener has the system's access
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationMonitorService.class).flattenToString());
        assertTrue(ProgramStart.waitFor(10000, () -> InstantSharingManager.getInstance(app).ntfEnabled));
        // the paired devices list shows the PC; it is unpaired (as a settings page's Unpair does) before its row is tapped
        Activity devices = start.startActivity(new Intent(app, DevicesActivity.class));
        RemoteClientManager paired = RemoteClientManager.getInstance();
        paired.removeDevice(paired.getDevice(peer.deviceId));
        assertTrue(ProgramStart.waitFor(10000, () -> paired.getDevice(peer.deviceId) == null));
        start.runSteps(devices, "click:text=" + peer.deviceName);
        // the dashboard opens the PC's settings, its switch off, and sends the user back to the devices list
        Activity dashboard = start.shown.get(start.shown.indexOf(devices) + 1);
        assertEquals(DashBoardActivity.class, dashboard.getClass());
        assertFalse(((CompoundButton) dashboard.findViewById(R.id.notification_switch)).isChecked());
        assertEquals(DevicesActivity.class, start.shown.get(start.shown.indexOf(dashboard) + 1).getClass());
    }

    /** The peer's tile on the dashboard once it shows the peer online (its Disconnect). */
    private static View onlineTile(Activity screen, StandInPeer peer) throws InterruptedException {
        String disconnect = screen.getString(R.string.disconnect);
        TextView title = null;
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            ProgramStart.idle();
            title = screen.findViewById(R.id.titleTv);
            if (title != null && title.isShown() && peer.deviceName.contentEquals(title.getText()) && disconnect
                    .contentEquals(((TextView) ((View) title.getParent()).findViewById(R.id.connectTv)).getText())) {
                break;
            }
        }
        assertEquals(disconnect, ((TextView) ((View) title.getParent()).findViewById(R.id.connectTv)).getText().toString());
        View tile = title;
        while (!(tile instanceof DashboardTileItemView)) {
            tile = (View) tile.getParent();
        }
        return tile;
    }
}
