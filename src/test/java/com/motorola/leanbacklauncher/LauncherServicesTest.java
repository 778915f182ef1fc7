package com.motorola.leanbacklauncher;

import static com.motorola.leanbacklauncher.DesktopModeLauncherTest.await;
import static com.motorola.leanbacklauncher.DesktopModeLauncherTest.first;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.AutomaticZenRule;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.Display;
import android.widget.Button;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.leanbacklauncher.overlay.OverlayService;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.core.stub.MotoDesktopServiceStandIn;
import com.motorola.mobiledesktop.start.ContextImplHost;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.moto_features_library.AppContentProviderTest;
import com.motorola.readyfor.display.ui.DesktopModeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDisplayManager;

import java.time.Duration;

/**
 * The desktop-mode launcher's services and receivers, each from its starter: the boot, the launcher on a phone
 * whose framework runs the desktop on a monitor (DesktopModeHost), the core's report of a game on top of the
 * monitor, the trackpad's toolkit key, the screen lock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ContextImplHost.class, DesktopModeHost.class})
public class LauncherServicesTest {
    /** After a reboot the launcher's Do Not Disturb rule, left from a game session, is gone. */
    @Test
    public void bootRemovesTheLeftDoNotDisturbRule() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        shadowOf(notifications).setNotificationPolicyAccessGranted(true);
        notifications.addAutomaticZenRule(new AutomaticZenRule(app.getString(R.string.app_name), null,
                new ComponentName(app, "com.motorola.leanbacklauncher.ui.DesktopModeLauncherActivity"),
                Uri.parse("condition://game"), null, NotificationManager.INTERRUPTION_FILTER_PRIORITY, true));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ProgramStart.idle();
        assertTrue(notifications.getAutomaticZenRules().isEmpty());
    }

    /**
     * The launcher binds MLLPersistentService, which starts activity detection; a game of the game-mode list on
     * top of the monitor gets the toolkit sidebar (OverlayService) there. The trackpad's toolkit key
     * (ReceiverTrackpad) opens the toolkit; its block-calls tool, without the phone permission, opens
     * PermissionActivity, which asks for it and closes once given. Locking the phone hides the sidebar,
     * unlocking shows it again (LockUnlockReceiver).
     */
    @Test
    public void aGameOnTheMonitorGetsTheToolkitSidebar() throws Exception {
        ProgramStart.endEarlierProcess();
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        int monitor = ShadowDisplayManager.addDisplay("w1920dp-h1080dp", Display.TYPE_EXTERNAL);
        AppContentProviderTest.installLauncherApp(app, "com.example.chess", "Chess");
        AppContentProviderTest.awaitRow(app, Uri.parse(AppContentProviderTest.APPS + "com.example.chess/0"), true);
        ProgramStart start = new ProgramStart();
        Activity launcher = start.startActivity(new Intent("com.motorola.leanbacklauncher.desktop.LAUNCH_DASHBOARD")
                .setComponent(new ComponentName(app, "com.motorola.leanbacklauncher.ui.DesktopModeLauncherActivity"))
                .putExtra("com.motorola.leanbacklauncher.desktopLaunchMode", "game"));
        await();
        // the game chosen for game mode
        first(launcher.findViewById(R.id.view_pager2), Button.class, null).performClick();
        Activity manage = start.startActivity(shadowOf(launcher).getNextStartedActivity());
        await();
        first(manage.getWindow().getDecorView(), CardView.class, "Chess").performClick();
        first(manage.getWindow().getDecorView(), Button.class, null).performClick();
        await();

        // the core reports the game on top of the monitor: the overlay manager starts the sidebar there
        while (shadowOf(app).getNextStartedService() != null || shadowOf(app).getNextStoppedService() != null) {
            // the services started and stopped before
        }
        MotoDesktopServiceStandIn core = (MotoDesktopServiceStandIn) MotoDesktopCoreManager.getInstance(app).motoDesktopManager;
        core.launchActivityWithDisplayId(app.getPackageManager().getLaunchIntentForPackage("com.example.chess"), monitor);
        await();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(OverlayService.class.getName(), started.getComponent().getClassName());
        ServiceController<OverlayService> sidebar = Robolectric.buildService(OverlayService.class, started).create().startCommand(0, 1);
        OverlayService overlay = sidebar.get();
        assertEquals(monitor, overlay.transparentToolbar.getDisplay().getDisplayId());
        assertFalse(overlay.isToolkitShown());

        app.sendBroadcast(new Intent().setComponent(new ComponentName(app, ReceiverTrackpad.class)).putExtra("displayId", monitor));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(overlay.isToolkitShown());

        CardView blockCalls = first(overlay.toolkitView, CardView.class, app.getString(R.string.overlay_toolkit_block_call));
        first(blockCalls, ConstraintLayout.class, null).performClick();
        Activity permission = start.startActivity(shadowOf(app).getNextStartedActivity());
        ShadowActivity.PermissionsRequest asked = shadowOf(permission).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE}, asked.requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        permission.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(permission.isFinishing());

        app.sendBroadcast(new Intent("com.motorola.internal.intent.action.USER_LOCKED"));
        await();
        assertEquals(OverlayService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        sidebar.destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        await();
        assertEquals(monitor, shadowOf(app).getNextStartedService().getIntExtra("display_id", -1));
    }
}
