/*
 * Launches an IntentSender passed in its starting intent and reports the outcome as short text
 * events broadcast within this app. onCreate sends intent_started before it starts the sender for
 * a result; if the intent or sender is missing, or the start fails, it sends a failure event and
 * finishes at once. onActivityResult sends an event built from both codes and finishes.
 * proxyHandled records that a final event went out, so onStop and onDestroy send stopped or
 * destroyed only when none was sent first.
 */
package com.motorola.mobiledesktop.service;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.activity.ComponentActivity;

import com.motorola.mobiledesktop.DebugLog;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopLog;

public class CompanionAssociationProxyActivity extends ComponentActivity {

    private static final String TAG = "CompanionAssocProxy";
    private static final int REQUEST_CODE = 1001;
    private static final String EXTRA_INTENT_SENDER = "extra_intent_sender";
    private static final String EXTRA_PROXY_EVENT = "extra_proxy_event";
    /**
     * Broadcast action; receivers read the event text from EXTRA_PROXY_EVENT.
     */
    private static final String ACTION_PROXY_EVENT = "com.motorola.mobiledesktop.action.PROXY_EVENT";

    public PowerManager powerManager;
    public KeyguardManager keyguardManager;

    /**
     * Set before every final event; stopped does not set it, so a stop followed by a destroy sends
     * both stopped and destroyed.
     */
    public boolean proxyHandled = false;

    public final void sendProxyEvent(String event) {
        try {
            Intent i = new Intent(ACTION_PROXY_EVENT);
            i.putExtra(EXTRA_PROXY_EVENT, event);
            final String pkg = getPackageName();
            // Limits delivery to receivers in this app's own package; a failed send is only
            // logged.
            i.setPackage(pkg);
            sendBroadcast(i);
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable(TAG, "sendEvent broadcast failed", e);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MotoDesktopLog.debug(TAG, "onActivityResult requestCode=" + requestCode + " result=" + resultCode);

        // Any result is reported whatever its request code; DebugLog.concat builds the event text
        // from both codes.
        String event = DebugLog.concat(requestCode, resultCode, "activity_result:", ":");
        proxyHandled = true;
        sendProxyEvent(event);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both managers come from the application context and are read only in onStop.
        Context context = MobileDesktopApplication.instance;
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        MotoDesktopLog.debug(TAG, "onCreate called");
        final Intent data = getIntent();

        if (data == null) {
            proxyHandled = true;
            sendProxyEvent("no_intent");
            finish();
            return;
        }

        final IntentSender intentSender = data.getParcelableExtra(EXTRA_INTENT_SENDER, IntentSender.class);

        if (intentSender == null) {
            proxyHandled = true;
            sendProxyEvent("no_intent_sender");
            finish();
            return;
        }

        sendProxyEvent("intent_started");

        try {
            // The result arrives in onActivityResult, which sends the final event and finishes the
            // activity.
            startIntentSenderForResult(intentSender, REQUEST_CODE, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException se) {
            MotoDesktopLog.warnWithThrowable(TAG, "SendIntentException starting intentSender", se);
            proxyHandled = true;
            sendProxyEvent("send_exception");
            finish();
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable(TAG, "Exception starting intentSender", e);
            proxyHandled = true;
            sendProxyEvent("start_failed");
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MotoDesktopLog.debug(TAG, "onDestroy");
        if (!proxyHandled) {
            sendProxyEvent("destroyed");
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        boolean unlocked = !keyguardManager.isKeyguardLocked();
        boolean screenOn = powerManager.isInteractive();
        MotoDesktopLog.debug(TAG, "onStop,unlocked: " + unlocked + " ,screenOn: " + screenOn);
        // A stop while the screen is off or the keyguard is locked is not reported; only a stop
        // while unlocked and interactive sends stopped.
        if (unlocked && screenOn && !proxyHandled) {
            sendProxyEvent("stopped");
        }
    }
}
