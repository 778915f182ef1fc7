package com.motorola.mobiledesktop.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.Process;
import android.os.UserManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.controller.trackpad.TrackpadTutorialActivity;
import com.motorola.mobiledesktop.AccNetStateMachine;
import com.motorola.mobiledesktop.DesktopModeManager;
import com.motorola.mobiledesktop.HardwareDisplayManager;
import com.motorola.mobiledesktop.InstantSharingManager;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.RdpNetworkManager;
import com.motorola.mobiledesktop.chooser.ExternalDisplayTutorialOrderActivity;
import com.motorola.mobiledesktop.desktop.settings.SettingsActivity;
import com.motorola.mobiledesktop.desktop.usb.UsbBottomChooseActivity;
import com.motorola.mobiledesktop.gojni.TunnelStandIn;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowUserManager;

/**
 * The screens the system opens for an external display or a USB connection, and the desktop settings' share and
 * PC notification rows, each from its real starter. Those that read the app's singletons take their own sandbox (the
 * singletons keep the Application of the first test that made them in a sandbox; see PeerLinkTest).
 */
@RunWith(FreshSandboxRunner.class)
public class ExternalDisplayAndUsbScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ProgramStart start = new ProgramStart();

    private Intent screen(Class<?> type) {
        ProgramStart.registerHosts(app);
        return new Intent().setComponent(new ComponentName(app, type));
    }

    /** The core service's start for a display plugged in: the display goes to the display manager, which opens the trackpad tutorial. */
    @Test
    @Config(instrumentedPackages = "com.motorola.mobiledesktop.desktop.ExternalDisplayAndUsbScreensTest.display")
    public void aPluggedInDisplayOpensTheTrackpadTutorial() throws Exception {
        Intent plugged = screen(ExternalDisplayTutorialOrderActivity.class);
        // plugged in once the app's start has joined the display manager to the core service
        HardwareDisplayManager displays = HardwareDisplayManager.getInstance(app);
        for (int i = 0; i < 100 && !displays.trackpadHelpShown; i++) {
            Thread.sleep(50);
            ProgramStart.idle();
        }
        int displayId = ShadowDisplayManager.addDisplay("w1920dp-h1080dp");
        // the taskbar's report (its proxy's version 1 or above), which it hands TrackpadService's binder
        DesktopModeManager.enabled = true;
        try {
            Activity top = start.startActivity(plugged.putExtra("external_display_id", displayId));
            assertTrue(start.shown.get(0).isFinishing());
            assertTrue(top instanceof TrackpadTutorialActivity);
        } finally {
            DesktopModeManager.enabled = false;
        }
    }

    /** The system's USB chooser with webcam support: the webcam choice sets the USB function to UVC and closes the sheet. */
    @Test
    public void theUsbChooserSwitchesTheUsbFunctionToWebcam() throws Exception {
        UsbBottomChooseActivity chooser = (UsbBottomChooseActivity) start.startActivity(
                screen(UsbBottomChooseActivity.class).putExtra("support_webcam", true));
        assertEquals(View.VISIBLE, chooser.webcamButton.getVisibility());
        assertEquals(View.VISIBLE, chooser.fileTransferButton.getVisibility());
        assertEquals(View.GONE, chooser.secureVaultButton.getVisibility());
        chooser.webcamButton.performClick();
        ProgramStart.idle();
        assertEquals(UsbManager.FUNCTION_UVC, MotoDesktopCoreManager.getInstance(app).getUsbCurrentFunctions());
        assertTrue(chooser.isFinishing());
    }

    /**
     * A PC attached as a USB accessory: the handler hands it to the accessory link, which opens it, and finishes; the
     * link's tunnel takes the PC's open (written on the accessory by the PC's engine) and the link holds the PC's device.
     */
    @Test
    @Config(instrumentedPackages = "com.motorola.mobiledesktop.desktop.ExternalDisplayAndUsbScreensTest.accessory")
    public void anAttachedAccessoryIsOpenedByTheAccessoryLink() throws Exception {
        UsbAccessory accessory = new UsbAccessory("Acme", "Smart Connect", "Acme Smart Connect", "1",
                "https://www.acme.example/", "0");
        Files.write(RuntimeEnvironment.getTempDirectory().createIfNotExists("usb-accessory").resolve("usb-accessory-file"),
                TunnelStandIn.openFrame("pc-usb", "Alex's PC",
                        "{\"deviceId\":\"pc-usb\",\"deviceName\":\"Alex's PC\",\"type\":4}".getBytes(StandardCharsets.UTF_8)));
        UsbManager usb = app.getSystemService(UsbManager.class);
        shadowOf(usb).setAttachedUsbAccessory(accessory);
        shadowOf(usb).grantPermission(accessory);
        start.startActivity(screen(AccessoryHandlerActivity.class).setAction(UsbManager.ACTION_USB_ACCESSORY_ATTACHED)
                .putExtra(UsbManager.EXTRA_ACCESSORY, accessory));
        assertTrue(start.shown.get(0).isFinishing());
        AccNetStateMachine link = RdpNetworkManager.getInstance(app).usbHelper;
        for (int i = 0; i < 100 && link.accDevice == null; i++) {
            Thread.sleep(50); // the link's state machine and tunnel run on their own threads
        }
        assertSame(accessory, link.attachedAccessory);
        assertNotNull(link.accessoryFd);
        assertEquals("pc-usb", link.accDevice.getDeviceId());
        assertEquals("Alex's PC", link.accessoryListener.remoteDisplayName);
    }

    /**
     * A PC attached as a USB accessory before the app may use it: the handler asks for the permission, and once the
     * user grants it the accessory link opens the accessory and the link holds the PC's device.
     */
    @Test
    @Config(instrumentedPackages = "com.motorola.mobiledesktop.desktop.ExternalDisplayAndUsbScreensTest.accessoryGranted")
    public void anAccessoryGrantedLaterIsOpenedByTheAccessoryLink() throws Exception {
        UsbAccessory accessory = new UsbAccessory("Acme", "Smart Connect", "Acme Smart Connect", "1",
                "https://www.acme.example/", "0");
        Files.write(RuntimeEnvironment.getTempDirectory().createIfNotExists("usb-accessory").resolve("usb-accessory-file"),
                TunnelStandIn.openFrame("pc-usb", "Alex's PC",
                        "{\"deviceId\":\"pc-usb\",\"deviceName\":\"Alex's PC\",\"type\":4}".getBytes(StandardCharsets.UTF_8)));
        UsbManager usb = app.getSystemService(UsbManager.class);
        shadowOf(usb).setAttachedUsbAccessory(accessory);
        AccessoryHandlerActivity handler = (AccessoryHandlerActivity) start.startActivity(screen(AccessoryHandlerActivity.class)
                .setAction(UsbManager.ACTION_USB_ACCESSORY_ATTACHED).putExtra(UsbManager.EXTRA_ACCESSORY, accessory));
        assertTrue(handler.permissionRequested);
        shadowOf(usb).grantPermission(accessory);
        app.sendBroadcast(new Intent("com.motorola.mobiledesktop.action.USB_PERMISSION")
                .putExtra(UsbManager.EXTRA_ACCESSORY, accessory).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        ProgramStart.idle();
        assertTrue(handler.isFinishing());
        AccNetStateMachine link = RdpNetworkManager.getInstance(app).usbHelper;
        for (int i = 0; i < 100 && link.accDevice == null; i++) {
            Thread.sleep(50); // the link's state machine and tunnel run on their own threads
        }
        assertSame(accessory, link.attachedAccessory);
        assertNotNull(link.accessoryFd);
        assertEquals("pc-usb", link.accDevice.getDeviceId());
    }

    /** The settings' share row: the switch card turns file sharing off, and turning it on again first shows the notice. */
    @Test
    @Config(instrumentedPackages = "com.motorola.mobiledesktop.desktop.ExternalDisplayAndUsbScreensTest.share")
    public void theShareSwitchTurnsSharingOffAndShowsTheNoticeBeforeOn() throws Exception {
        app.getSharedPreferences("moto_ble_preference", Context.MODE_PRIVATE).edit().putBoolean("file_union_transfer_switch", true).commit();
        Activity share = start.runSteps(start.startActivity(screen(SettingsActivity.class)), "click:allowUnionUnpairedll");
        Switch sharing = share.findViewById(R.id.fileUnionTransferSwitch);
        assertTrue(sharing.isChecked());
        share.findViewById(R.id.fileUnionTransferSwitchLl).performClick();
        ProgramStart.idle();
        assertFalse(sharing.isChecked());
        assertFalse(app.getSharedPreferences("moto_ble_preference", Context.MODE_PRIVATE).getBoolean("file_union_transfer_switch", true));
        share.findViewById(R.id.fileUnionTransferSwitchLl).performClick();
        ProgramStart.idle();
        Intent notice = shadowOf(app).getNextStartedActivity();
        assertEquals(20, notice.getIntExtra("dialog_event", 0));
    }

    /** The settings' PC notification row: switched on, it lists the phone's apps; an app ticked is one whose notifications go to the PC. */
    @Test
    @Config(instrumentedPackages = "com.motorola.mobiledesktop.desktop.ExternalDisplayAndUsbScreensTest.sync")
    public void theSyncScreenListsTheAppsAndKeepsTheOneTicked() throws Exception {
        // the phone's own user is running (Robolectric reports it stopped); a chat app is installed
        shadowOf(app.getSystemService(UserManager.class)).setUserState(Process.myUserHandle(),
                ShadowUserManager.UserState.STATE_RUNNING_UNLOCKED);
        ResolveInfo chat = new ResolveInfo();
        chat.activityInfo = new ActivityInfo();
        chat.activityInfo.name = "com.example.chat.Main";
        chat.activityInfo.applicationInfo = new ApplicationInfo();
        chat.activityInfo.packageName = chat.activityInfo.applicationInfo.packageName = "com.example.chat";
        chat.activityInfo.applicationInfo.nonLocalizedLabel = "Chat";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), chat);

        Activity sync = start.runSteps(start.startActivity(screen(SettingsActivity.class)),
                "click:manage_pc_notification_ll,click:all_rl");
        assertEquals(sync.getString(R.string.on), ((TextView) sync.findViewById(R.id.all_tv)).getText().toString());
        assertEquals(View.VISIBLE, sync.findViewById(R.id.contentLl).getVisibility());
        RecyclerView apps = sync.findViewById(R.id.apps_rv);
        for (int i = 0; i < 100 && apps.getChildCount() == 0; i++) {
            Thread.sleep(50); // the list loads on the screen's executor
            ProgramStart.idle();
        }
        View row = apps.getChildAt(0);
        row.performClick();
        ProgramStart.idle();
        assertTrue(((CheckBox) row.findViewById(R.id.state_cb)).isChecked());
        assertTrue(InstantSharingManager.getInstance(app).notificationPackages.contains("com.example.chat"));
    }
}
