package com.motorola.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.motorola.mobiledesktop.peer.MessageChannel;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * SMS from the PC when the user first refuses the SMS permissions: the peer's messages app asks for the phone's
 * messages, the permission screen asks, the user denies; the screen offers the app's settings page, where the user
 * grants them; back from it the message service starts, the peer hears the messages are usable and the screen closes.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.message.MessagePermissionActivityTest")
public class MessagePermissionActivityTest {
    @Test
    public void deniedPermissionsAreGrantedInTheAppsSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
        StandInPeer peer = ProgramStart.startPeer(app, new File(app.getFilesDir(), "peer"));
        ProgramStart start = new ProgramStart();
        start.toDashboard();
        assertTrue(ProgramStart.awaitPeerLink(30000));
        MessageChannel channel = MessageChannel.of(peer);
        // the peer's notices (service 100), where the phone says whether its messages are usable
        List<String> notices = new CopyOnWriteArrayList<>();
        peer.register(100, (p, message) -> notices.add(message));

        // the peer asks for the phone's messages: the permission screen opens and asks; the user denies
        channel.askPermission();
        Intent asked = null;
        for (int i = 0; i < 200 && asked == null; i++) {
            ProgramStart.idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && MessagePermissionActivity.class.getName().equals(next.getComponent().getClassName())) {
                asked = next;
            } else if (next == null) {
                Thread.sleep(50);
            }
        }
        assertNotNull("the SMS permission screen opens", asked);
        ActivityController<MessagePermissionActivity> screen = Robolectric.buildActivity(MessagePermissionActivity.class, asked).setup();
        ShadowActivity.PermissionsRequest request = shadowOf(screen.get()).getLastRequestedPermission();
        screen.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ProgramStart.idle();
        assertFalse(screen.get().isFinishing());

        // its notice offers the app's settings page
        AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ProgramStart.idle();
        ShadowActivity.IntentForResult settings = shadowOf(screen.get()).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + app.getPackageName(), settings.intent.getDataString());

        // there the user grants them and comes back: the message service starts and the peer hears it can use them
        shadowOf(app).grantPermissions(request.requestedPermissions);
        notices.clear();
        shadowOf(screen.get()).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        ProgramStart.idle();
        assertTrue(screen.get().isFinishing());
        Intent started = shadowOf(app).getNextStartedService();
        while (started != null && (started.getComponent() == null || !MessageService.class.getName().equals(started.getComponent().getClassName()))) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull("the message service starts", started);
        for (int i = 0; i < 200 && notices.isEmpty(); i++) {
            ProgramStart.idle();
            Thread.sleep(50);
        }
        JsonObject usable = JsonParser.parseString(notices.get(0)).getAsJsonObject().getAsJsonObject("data");
        assertEquals(1018, usable.get("cmd").getAsInt());
        assertTrue(usable.get("granted").getAsBoolean());
    }
}
