package com.motorola.mobiledesktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the CLI lid through the system's ACTION_LID_STATE_CHANGE broadcast (extra LID_STATE,
 * CliManagerHelper.lidClosed / lidOpen / lidAbsent) and hands each state to its listeners.
 * One instance per process, registered on the application context.
 */
public final class LidMonitor {
    public static final String ACTION_LID_STATE_CHANGE = "com.motorola.hardware.action.ACTION_LID_STATE_CHANGE";
    public static final String EXTRA_LID_STATE = "com.motorola.hardware.extra.LID_STATE";
    public static volatile LidMonitor instance;

    public final CopyOnWriteArrayList<LidCallback> listeners = new CopyOnWriteArrayList<>();

    private LidMonitor(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_LID_STATE_CHANGE);
        // Sent by the system's lid service, another process: registered exported.
        ReceiverCompat.registerReceiver(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null || !ACTION_LID_STATE_CHANGE.equals(intent.getAction())) {
                    return;
                }
                int lidState = intent.getIntExtra(EXTRA_LID_STATE, CliManagerHelper.lidAbsent);
                LogUtil.logWithPrefix(lidState, "onReceive lidState: ", "LidMonitor");
                for (LidCallback listener : listeners) {
                    listener.onLidStateChanged(lidState);
                }
            }
        }, intentFilter, Context.RECEIVER_EXPORTED);
    }

    public static LidMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (LidMonitor.class) {
                if (instance == null) {
                    instance = new LidMonitor(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public final void addListener(LidCallback listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
