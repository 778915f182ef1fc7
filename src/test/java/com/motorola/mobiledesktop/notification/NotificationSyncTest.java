package com.motorola.mobiledesktop.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.UserHandle;
import android.provider.Settings;
import android.service.notification.INotificationListener;
import android.service.notification.IStatusBarNotificationHolder;
import android.service.notification.NotificationListenerService;
import android.service.notification.NotificationRankingUpdate;
import android.service.notification.StatusBarNotification;
import android.widget.Switch;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.peer.NotificationChannel;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyfor.settings.NotificationsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Notification sync from phone to peer: with the stand-in PC peer paired from the start and notification sharing
 * switched on (the settings row asks for notification access, the user grants it, the system binds the app's
 * listener), a notification another app posts on the phone crosses the link and is shown on the peer, and the
 * peer's reply to it goes back through the app's reply action.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.mobiledesktop.notification.NotificationSyncTest")
public class NotificationSyncTest {
    @Test
    public void aNotificationPostedOnThePhoneIsShownOnThePeer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-notification"));
        ProgramStart start = new ProgramStart();
        start.toDashboard();
        assertTrue(ProgramStart.awaitPeerLink(30000));

        // the notifications settings' row: without access it opens the system's access screen, where the user
        // grants it; back on the row's screen the sharing is on
        ActivityController<NotificationsActivity> settings = Robolectric.buildActivity(NotificationsActivity.class).setup();
        settings.get().findViewById(R.id.all_rl).performClick();
        Intent asked = shadowOf(app).getNextStartedActivity();
        while (asked != null && !Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS.equals(asked.getAction())) {
            asked = shadowOf(app).getNextStartedActivity();
        }
        assertTrue("the system's notification access screen opens", asked != null);
        settings.pause();
        INotificationListener listener = SystemNotifications.grantAccess(app);
        settings.resume();
        Switch sharing = settings.get().findViewById(R.id.ntf_switch);
        for (long end = System.currentTimeMillis() + 10000; !sharing.isChecked() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ProgramStart.idle(); // the access is read again off the main thread
        }
        assertTrue(sharing.isChecked());

        // a chat app posts a notification with a reply action; the system tells the listener
        List<String> replies = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                replies.add(RemoteInput.getResultsFromIntent(intent).getCharSequence("reply").toString());
            }
        }, new IntentFilter("com.example.chat.REPLY"), Context.RECEIVER_EXPORTED);
        PendingIntent reply = PendingIntent.getBroadcast(app, 0, new Intent("com.example.chat.REPLY"), PendingIntent.FLAG_MUTABLE);
        Notification posted = new Notification.Builder(app, "messages").setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle("Ana").setContentText("Lunch at one?")
                .addAction(new Notification.Action.Builder(null, "Reply", reply).addRemoteInput(new RemoteInput.Builder("reply").build()).build())
                .build();
        StatusBarNotification sbn = new StatusBarNotification("com.example.chat", "com.example.chat", 7, null,
                10123, 0, posted, UserHandle.getUserHandleForUid(10123), null, System.currentTimeMillis());
        SystemNotifications.post(listener, sbn);

        NotificationChannel channel = NotificationChannel.of(peer);
        for (int i = 0; i < 200 && channel.keyOf("Ana") == null; i++) {
            ProgramStart.idle();
            Thread.sleep(50);
        }
        assertEquals(sbn.getKey(), channel.keyOf("Ana"));
        assertEquals("Lunch at one?", channel.shown().get(sbn.getKey()).get("content").getAsString());

        // the peer's user answers it; the phone sends the reply through the chat app's action
        channel.reply(sbn.getKey(), "Yes, see you there");
        for (int i = 0; i < 200 && replies.isEmpty(); i++) {
            ProgramStart.idle();
            Thread.sleep(50);
        }
        assertEquals(List.of("Yes, see you there"), replies);
    }

    /**
     * Host: the system's notification service. Access granted to a listener is the secure setting it keeps, and the
     * system then binds the enabled listener and talks to it through its INotificationListener binder.
     */
    static final class SystemNotifications {
        static INotificationListener grantAccess(Application app) throws Exception {
            ComponentName name = new ComponentName(app, NotificationMonitorService.class);
            Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", name.flattenToString());
            Intent bind = new Intent(NotificationListenerService.SERVICE_INTERFACE).setComponent(name);
            NotificationMonitorService service = Robolectric.buildService(NotificationMonitorService.class, bind).create().get();
            INotificationListener listener = INotificationListener.Stub.asInterface(service.onBind(bind));
            listener.onListenerConnected(new NotificationRankingUpdate(new NotificationListenerService.Ranking[0]));
            ProgramStart.idle();
            return listener;
        }

        static void post(INotificationListener listener, StatusBarNotification sbn) throws Exception {
            listener.onNotificationPosted(new IStatusBarNotificationHolder.Stub() {
                @Override
                public StatusBarNotification get() {
                    return sbn;
                }
            }, new NotificationRankingUpdate(new NotificationListenerService.Ranking[0]));
            ProgramStart.idle();
        }
    }
}
