package com.motorola.mobiledesktop.peer;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.motorola.message.MessagePermissionActivity;
import com.motorola.message.MessageService;
import com.motorola.mobiledesktop.MessageHelper;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

/**
 * SMS from the PC: with the stand-in PC peer paired from the start, the peer's messages app asks whether the
 * phone's messages can be used; without the SMS permissions the phone says no and opens its permission screen,
 * whose request the user grants (the message service starts). The peer's app says it is ready, then asks the
 * phone to send a text from the phone's SIM: the phone acknowledges the request, its radio sends the text, and
 * the radio's report that it went out reaches the peer as the request's result; the sent text the telephony
 * provider keeps is synced to the peer by the message service, as that request's.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.mobiledesktop.peer.SmsSendTest")
public class SmsSendTest {
    private static final String[] SMS_PERMISSIONS = {Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS};

    @Test
    public void aTextThePeerAsksForIsSentFromThePhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the host is a phone with a cellular radio
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
        // its telephony provider's SMS table, and one SIM card
        Robolectric.buildContentProvider(SmsTable.class).create("sms");
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfoList(List.of(
                SubscriptionInfoBuilder.newBuilder().setId(3).setSimSlotIndex(0).setNumber("+15550123").setCountryIso("us").buildSubscriptionInfo()));
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-sms"));
        ProgramStart start = new ProgramStart();
        start.toDashboard();
        assertTrue(ProgramStart.awaitPeerLink(30000));
        MessageChannel channel = MessageChannel.of(peer);

        // the peer asks whether it can use the phone's messages: not yet, and the phone asks its user
        channel.askPermission();
        List<JsonElement> usable = channel.received(17);
        assertTrue("the phone answers the permission request", waitFor(15000, () -> !usable.isEmpty()));
        assertFalse(usable.get(0).getAsJsonObject().get("granted").getAsBoolean());
        Intent asked = null;
        for (int i = 0; i < 100 && asked == null; i++) {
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
        assertEquals(List.of(SMS_PERMISSIONS), List.of(request.requestedPermissions));
        // the user allows them in the system's dialog
        shadowOf(app).grantPermissions(request.requestedPermissions);
        screen.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
                        PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ProgramStart.idle();
        assertTrue(screen.get().isFinishing());
        Intent started = shadowOf(app).getNextStartedService();
        while (started != null && (started.getComponent() == null || !MessageService.class.getName().equals(started.getComponent().getClassName()))) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull("the message service starts", started);
        start.startService(started, false);

        // the peer's messages app is ready, and its user sends a text from the phone
        channel.ready();
        MessageHelper helper = MessageHelper.getInstance(app);
        assertTrue("messages are on for the peer", waitFor(15000, () -> helper.isDeviceEnabled(peer.realDeviceId)));
        // it sends from the phone's SIM card, which it asks for first
        channel.askSims();
        List<JsonElement> sims = channel.received(13);
        assertTrue("the phone lists its SIM cards", waitFor(15000, () -> !sims.isEmpty()));
        channel.sendText(41, "+15550100", "On my way");
        List<JsonElement> acks = channel.received(5);
        assertTrue("the phone acknowledges the send request", waitFor(15000, () -> !acks.isEmpty()));
        assertEquals(41, acks.get(0).getAsJsonObject().get("requestId").getAsInt());
        ShadowSmsManager radio = shadowOf(SmsManager.getSmsManagerForSubscriptionId(3));
        assertTrue("the radio sends the text", waitFor(15000, () -> radio.getLastSentMultipartTextMessageParams() != null));
        ShadowSmsManager.TextMultipartParams sent = radio.getLastSentMultipartTextMessageParams();
        assertEquals("+15550100", sent.getDestinationAddress());
        assertEquals(List.of("On my way"), sent.getParts());

        // the radio reports the text sent; the phone tells the peer the request's result
        sent.getSentIntents().get(0).send(app, Activity.RESULT_OK, null);
        List<JsonElement> results = channel.received(6);
        assertTrue("the peer hears the text was sent", waitFor(15000, () -> !results.isEmpty()));
        assertEquals(41, results.get(0).getAsJsonObject().get("requestId").getAsInt());
        assertEquals(1, results.get(0).getAsJsonObject().get("status").getAsInt());

        // the phone's telephony stack keeps the sent text; the message service syncs it to the peer as that request's
        ContentValues row = new ContentValues();
        row.put(Telephony.Sms.ADDRESS, sent.getDestinationAddress());
        row.put(Telephony.Sms.BODY, String.join("", sent.getParts()));
        row.put(Telephony.Sms.DATE, System.currentTimeMillis());
        row.put(Telephony.Sms.READ, 1);
        row.put(Telephony.Sms.TYPE, Telephony.Sms.MESSAGE_TYPE_SENT);
        row.put(Telephony.Sms.SUBSCRIPTION_ID, 3);
        app.getContentResolver().insert(Telephony.Sms.Sent.CONTENT_URI, row);
        List<JsonElement> synced = channel.received(7);
        for (int i = 0; i < 300 && synced.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(1, synced.size());
        JsonObject added = synced.get(0).getAsJsonObject().getAsJsonArray("messageBeanList").get(0).getAsJsonObject();
        assertEquals(41, added.get("requestId").getAsInt());
        assertEquals("On my way", added.get("body").getAsString());
    }

    /**
     * Host: the phone's telephony provider, its SMS table (content://sms); a change is told to the observers of
     * content://sms and content://mms-sms/, as Android's provider does.
     */
    public static final class SmsTable extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT, body TEXT,"
                    + " date INTEGER, read INTEGER DEFAULT 0, type INTEGER, sub_id INTEGER DEFAULT -1)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query("sms", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            Uri added = ContentUris.withAppendedId(Telephony.Sms.CONTENT_URI, db.insert("sms", null, values));
            changed(added);
            return added;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            int count = db.update("sms", values, selection, args);
            changed(uri);
            return count;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            int count = db.delete("sms", selection, args);
            changed(uri);
            return count;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        private void changed(Uri uri) {
            getContext().getContentResolver().notifyChange(uri, null);
            getContext().getContentResolver().notifyChange(Uri.parse("content://mms-sms/"), null);
        }
    }
}
