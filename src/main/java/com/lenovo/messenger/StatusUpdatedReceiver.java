package com.lenovo.messenger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver of a sent message's status broadcast. The result code of the broadcast is read on
 * arrival; the internal database is updated first and the subclass is told afterwards, off the
 * main thread, while the broadcast is kept pending.
 */
public abstract class StatusUpdatedReceiver extends BroadcastReceiver {

    public abstract void updateInInternalDatabase(Context context, Intent intent, int resultCode);

    public abstract void onMessageStatusUpdated(Context context, Intent intent, int resultCode);

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final int resultCode = getResultCode();
        final PendingResult pendingResult = goAsync();
        new Thread(() -> {
            try {
                handleStatusUpdate(StatusUpdatedReceiver.this, context, intent, resultCode);
            } finally {
                if (pendingResult != null) {
                    pendingResult.finish();
                }
            }
        }, "StatusUpdatedReceiver").start();
    }

    public static void handleStatusUpdate(StatusUpdatedReceiver receiver, Context context, Intent intent, int resultCode) {
        receiver.updateInInternalDatabase(context, intent, resultCode);
        receiver.onMessageStatusUpdated(context, intent, resultCode);
    }
}
