package com.lenovo.messenger;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends a SendMessage as SMS through the subscription the settings name. Each part's result comes
 * back as the SMS_SENT broadcast (to this package) carrying "request_id" and the caller's sent
 * bundle under SENT_SMS_BUNDLE, which the app's StatusUpdatedReceiver reads. Messages with media
 * need an MMS PDU, which is not built here: they are reported at once as failed through the same
 * broadcast.
 */
public class Transaction {
    private static final String TAG = "Transaction";
    public static final String SMS_SENT = "com.lenovo.messenger.SMS_SENT";
    public static final String SMS_DELIVERED = "com.lenovo.messenger.SMS_DELIVERED";
    public static final String SENT_SMS_BUNDLE = "com.lenovo.messenger.SENT_SMS_BUNDLE";
    public static final String DELIVERED_SMS_BUNDLE = "com.lenovo.messenger.DELIVERED_SMS_BUNDLE";
    private static final AtomicInteger REQUEST_CODES = new AtomicInteger(1);

    private final Context context;
    private final SmsMmsSettings settings;

    public Transaction(Context context, SmsMmsSettings settings) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.settings = settings;
    }

    public void sendNewMessage(SendMessage message, long threadId, Bundle sentBundle, Bundle deliveredBundle) {
        Log.d(TAG, "sendNewMessage " + message + " thread " + threadId);
        if (!message.getMedia().isEmpty()) {
            Log.w(TAG, "MMS sending is not available, reporting failure for request " + message.getRequestId());
            context.sendOrderedBroadcast(sentIntent(message.getRequestId(), sentBundle)
                    .putExtra("errorCode", SmsManager.RESULT_ERROR_GENERIC_FAILURE),
                    null, null, null, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null, null);
            return;
        }
        SmsManager smsManager = SmsManagerFactory.createSmsManager(settings);
        String text = message.getText() == null ? "" : message.getText();
        for (String address : message.getAddresses()) {
            if (TextUtils.isEmpty(address)) {
                continue;
            }
            ArrayList<String> parts = smsManager.divideMessage(text);
            ArrayList<PendingIntent> sentIntents = new ArrayList<>();
            ArrayList<PendingIntent> deliveredIntents = new ArrayList<>();
            for (int i = 0; i < parts.size(); i++) {
                sentIntents.add(PendingIntent.getBroadcast(context, REQUEST_CODES.getAndIncrement(),
                        sentIntent(message.getRequestId(), sentBundle), PendingIntent.FLAG_IMMUTABLE));
                Intent delivered = new Intent(SMS_DELIVERED).setPackage(context.getPackageName())
                        .putExtra("request_id", message.getRequestId())
                        .putExtra(DELIVERED_SMS_BUNDLE, deliveredBundle);
                deliveredIntents.add(PendingIntent.getBroadcast(context, REQUEST_CODES.getAndIncrement(),
                        delivered, PendingIntent.FLAG_IMMUTABLE));
            }
            try {
                smsManager.sendMultipartTextMessage(address, null, parts, sentIntents, deliveredIntents);
            } catch (RuntimeException e) {
                Log.e(TAG, "send to " + address + " failed", e);
                Intent failed = sentIntent(message.getRequestId(), sentBundle);
                failed.putExtra("errorCode", SmsManager.RESULT_ERROR_GENERIC_FAILURE);
                context.sendOrderedBroadcast(failed, null, null, null,
                        SmsManager.RESULT_ERROR_GENERIC_FAILURE, null, null);
            }
        }
    }

    private Intent sentIntent(int requestId, Bundle sentBundle) {
        return new Intent(SMS_SENT).setPackage(context.getPackageName())
                .putExtra("request_id", requestId)
                .putExtra(SENT_SMS_BUNDLE, sentBundle);
    }
}
