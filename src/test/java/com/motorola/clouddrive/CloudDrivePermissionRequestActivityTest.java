package com.motorola.clouddrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;

import com.motorola.mobiledesktop.peer.DriveChannel;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The PC drive without all-files access: the PC's user opens the phone in the PC's file explorer (service 20); the
 * phone refuses the drive and asks its user for the access (CloudDrivePermissionRequestActivity). On a locked phone,
 * "go to settings" has the user unlock first; then the platform's all-files access page for the app opens and the
 * screen closes.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.clouddrive.CloudDrivePermissionRequestActivityTest")
public class CloudDrivePermissionRequestActivityTest {
    @Test
    public void theDriveAsksForAllFilesAccess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart start = new ProgramStart();
        StandInPeer peer = ProgramStart.startPeer(app, new File(app.getFilesDir(), "peer"));
        start.toDashboard();
        assertTrue(ProgramStart.awaitPeerLink(30000));

        // the user has not given the app all-files access
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        DriveChannel.of(peer).open();
        Intent asked = null;
        for (long end = System.currentTimeMillis() + 30000; asked == null && System.currentTimeMillis() < end; ) {
            ProgramStart.idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && CloudDrivePermissionRequestActivity.class.getName().equals(next.getComponent() == null
                    ? app.getPackageManager().resolveActivity(next, 0).activityInfo.name : next.getComponent().getClassName())) {
                asked = next;
            } else if (next == null) {
                Thread.sleep(50);
            }
        }
        assertNotNull("the all-files access screen opens", asked);
        Activity screen = start.startActivity(asked);
        System.out.println(ProgramStart.describe(screen));

        // the phone is locked: going to the settings waits for the user to unlock
        KeyguardManager keyguard = app.getSystemService(KeyguardManager.class);
        shadowOf(keyguard).setKeyguardLocked(true);
        screen.findViewById(com.motorola.mobiledesktop.R.id.go_to_setting).performClick();
        ProgramStart.idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(keyguard).setKeyguardLocked(false);
        ProgramStart.idle();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue(screen.isFinishing());
    }
}
