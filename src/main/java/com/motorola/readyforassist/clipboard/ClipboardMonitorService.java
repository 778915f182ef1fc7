/*
 * Polls the primary clipboard once a second on the main looper while the phone is unlocked and
 * interactive, and hands each newly changed text to R4ClipboardHelper. onCreate gets the system
 * services, builds pollHandler and registers the screen status receiver. onStartCommand and the
 * screen status callbacks check keyguard, interactive and default display state before starting
 * the poll chain. Statuses 1 and 4 schedule stop messages 1001 and 1002 five seconds later, and
 * those stop messages remove the queued poll. lastText persists between polls so the same text is
 * not resent, and onDestroy clears it with everything queued on pollHandler.
 */
package com.motorola.readyforassist.clipboard;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.view.Display;

import com.motorola.bleservice.device.advertise.ScreenStatusChangeReceiver;
import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.ScanHandler;
import com.motorola.mobiledesktop.ScreenStatusCallback;
import com.motorola.mobiledesktop.StringConcat;
import com.motorola.readyforassist.service.R4ClipboardHelper;

import java.util.Random;

public class ClipboardMonitorService extends Service implements ScreenStatusCallback, Handler.Callback {
    private static final String TAG = "ClipboardMonitorService";
    /**
     * Display id passed to DisplayManager.getDisplay; 0 is Display.DEFAULT_DISPLAY, the built-in
     * screen.
     */
    public static final int DEFAULT_ID = 0x0;
    /**
     * What-code of a poll; startPolling checks for it so that only one self-rescheduling poll
     * chain is queued at a time.
     */
    protected static final int MSG_POLL = 1000;
    /** Interval between two clipboard polls. */
    protected static final long POLL_INTERVAL = 1000L;
    /**
     * Last text forwarded by a poll, compared against each new read; null until the first
     * non-empty text is seen.
     */
    public String lastText;
    
    public KeyguardManager keyguardManager;
    public DisplayManager displayManager;
    public PowerManager powerManager;

    public ScanHandler pollHandler;
    public ScreenStatusChangeReceiver screenStatusReceiver;

    static {
        new Random().nextInt(Integer.MAX_VALUE);
    }

    @Override
    public final void onCreate() {
        AssistLog.logInfo(TAG, "onCreate");
        
        // Created before the receiver is registered, because onScreenStatusChanged removes and
        // sends messages on pollHandler.
        pollHandler = new ScanHandler(this, Looper.getMainLooper(), 9);
        
        powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        keyguardManager = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
        displayManager = (DisplayManager) this.getSystemService(Context.DISPLAY_SERVICE);

        // Registered with the application context; onDestroy unregisters with the same context.
        screenStatusReceiver = new ScreenStatusChangeReceiver(getApplicationContext(), this);
        screenStatusReceiver.register(getApplicationContext());
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        boolean locked = keyguardManager.isKeyguardLocked();
        boolean screenON = powerManager.isInteractive();
        // All three states are read fresh on every start, so a restart while locked or with the
        // display off starts no polling.
        boolean displayON = displayManager.getDisplay(DEFAULT_ID).getState() == Display.STATE_ON;
        AssistLog.logInfo(TAG, StringConcat.ofTwoBooleans("onStartCommand locked:", " displayOn:", " screenOn:",
                locked, displayON).append(screenON).toString());

        if (!locked && screenON && displayON) {
            startPolling();
        }

        // Keeps the default start mode of Service.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service can only be started.
        return null;
    }

    @Override
    public final void onDestroy() {
        AssistLog.logInfo(TAG, "onDestroy");

        // Unregistered first so that no status callback can queue new messages after the handler
        // is cleared below.
        screenStatusReceiver.unregister(getApplicationContext());

        // A null token removes every queued message and callback, both the pending poll and any
        // pending stop message.
        pollHandler.removeCallbacksAndMessages(null);
        
        lastText = null;

        super.onDestroy();
    }

    @Override
    public final void onScreenStatusChanged(int status) {
        StringConcat.logWithValue(status, "onScreenStatusChanged: ", TAG);

        // Any new status cancels a stop that has not yet fired: status 1 at t=0 queues 1001 for
        // t=5 s, and a status 0 at t=2 s removes it, so the running poll chain keeps going.
        pollHandler.removeMessages(1001);
        pollHandler.removeMessages(1002);

        switch (status) {
        case 2:
        case 0:
            handleScreenOn();
            break;
        case 3:
            handleDisplayOn();
            break;
        case 1:
            // Polling is not stopped at once but 5000 ms later, and only if no other status
            // arrives first.
            pollHandler.sendEmptyMessageDelayed(1001, 5000L);
            break;
        case 4:
            pollHandler.sendEmptyMessageDelayed(1002, 5000L);
            break;
        }
    }

    /**
     * Unlike handleScreenOn, only the interactive and keyguard states gate polling here; displayON
     * is logged but not required.
     */
    private void handleDisplayOn() {
        boolean locked = keyguardManager.isKeyguardLocked();
        boolean screenON = powerManager.isInteractive();
        boolean displayON = displayManager.getDisplay(DEFAULT_ID).getState() == Display.STATE_ON;
        AssistLog.logInfo(TAG, StringConcat.ofBoolean("handleDisplayOn locked:", " displayOn:", locked)
                .append(displayON).append(" screenOn:").append(screenON).toString());

        if (screenON && !locked) {
            startPolling();
        }
    }

    /**
     * Starts polling only when all three hold, e.g. unlocked, interactive and display STATE_ON;
     * any one false leaves the poll state as it was.
     */
    public final void handleScreenOn() {
        boolean locked = keyguardManager.isKeyguardLocked();
        boolean screenON = powerManager.isInteractive();
        boolean displayON = displayManager.getDisplay(DEFAULT_ID).getState() == Display.STATE_ON;
        AssistLog.logInfo(TAG, StringConcat.ofTwoBooleans("handleScreenOn locked:", " displayOn:", " screenOn:",
                locked, displayON).append(screenON).toString());

        if (displayON && screenON && !locked) {
            startPolling();
        }
    }

    public final void startPolling() {
        // Each poll reschedules itself, so a second MSG_POLL in the queue would double the polling
        // rate; an existing one makes this call a no-op.
        if (!pollHandler.hasMessages(MSG_POLL)) {
            AssistLog.logInfo(TAG, "Start polling clipboard...");
            Message msg = Message.obtain(pollHandler, MSG_POLL);
            // Sent without delay, so the first read happens on the looper's next pass rather than
            // a second later.
            pollHandler.sendMessage(msg);
        }
    }


    /**
     * pollHandler's messages: MSG_POLL reads the primary clip and hands changed text to the
     * clipboard channel, then polls again; 1001 (screen off) and 1002 (display off), each 5 s after
     * the change, stop polling.
     */
    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_POLL: {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // A missing clipboard service is treated like an empty clipboard: nothing is sent,
                // but polling continues.
                ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
                if (clip != null && clip.getItemCount() > 0) {
                    // Only the first item is read; coerceToText turns a text, URI or intent item
                    // into text.
                    CharSequence text = clip.getItemAt(0).coerceToText(this);
                    String value = text == null ? null : text.toString();
                    // Only a change is passed on; the same text polled again is not resent.
                    if (value != null && !value.isEmpty() && !value.equals(lastText)) {
                        lastText = value;
                        // lastText is updated first, so the next poll of the same text is skipped
                        // even if this hand-off is still in progress.
                        R4ClipboardHelper.getInstance(getApplicationContext()).setText(value);
                    }
                }
                // Rescheduled on every poll, with or without a change, so the chain runs until
                // MSG_POLL is removed by 1001, 1002 or onDestroy.
                pollHandler.sendEmptyMessageDelayed(MSG_POLL, POLL_INTERVAL);
                return true;
            }
            case 1001:
            case 1002:
                AssistLog.logInfo(TAG, "Stop polling clipboard, msg = " + msg.what);
                // Polls run on the same looper as this message, so removing the queued poll ends
                // the chain; a later startPolling can begin it again.
                pollHandler.removeMessages(MSG_POLL);
                return true;
            default:
                // Returning false lets the Handler fall back to its own handleMessage for unknown
                // codes.
                return false;
        }
    }
}
