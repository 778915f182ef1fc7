/*
 * Reports the outcome of each outgoing SMS to connected clients. For every status update it reads
 * the request id from the intent and the message id from an attached bundle. It turns the result
 * code into a success flag of 1 or 0 and broadcasts a sent-result bean as client type 6.
 */
package com.motorola.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lenovo.messenger.StatusUpdatedReceiver;
import com.motorola.message.beans.MessageData;
import com.motorola.mobiledesktop.MessageHelper;
import com.motorola.mobiledesktop.MotoDesktopLog;

// Receiver for SMS sent status updates
public class SmsSentReceiver extends StatusUpdatedReceiver {

    /**
     * Updates internal database - currently no-op
     */
    @Override
    public final void updateInInternalDatabase(Context context, Intent intent, int resultCode) {
    }

    /**
     * Called when an outgoing SMS status changes.
     * Extracts request ID and resultCode, then sends a result message.
     */
    @Override
    public final void onMessageStatusUpdated(Context context, Intent intent, int resultCode) {
        String action = intent.getAction();
        // Defaults to -1 when the sender attached no request id.
        int requestId = intent.getIntExtra("request_id", -1);

        Bundle bundle = intent.getBundleExtra("com.lenovo.messenger.SENT_SMS_BUNDLE");
        // The message id sits inside the bundle, and -1 is used when the bundle or the key is
        // missing.
        int msgId = (bundle != null) ? bundle.getInt("msg_id", -1) : -1;

        MotoDesktopLog.debug("SmsSentReceiver",
                "action:" + action + ", resultCode:" + resultCode + ", requestId:" + requestId + ", msgId:" + msgId);

        // Any code other than RESULT_OK counts as a failure and gets flag 0. The raw code is
        // passed through as the last argument in both branches.
        if (resultCode != Activity.RESULT_OK) {
            sendSmsResult(context, requestId, msgId, 0, resultCode);
        } else {
            sendSmsResult(context, requestId, msgId, 1, resultCode);
        }
    }

    /**
     * Broadcasts SMS sent result to all clients
     */
    public static void sendSmsResult(Context context, int requestId, int resultType, int resultCode, int errorCode) {
        // Callers in this class pass the message id in the resultType position, the 1/0 success
        // flag as resultCode and the raw result as errorCode.
        MessageData.MessageSentResultBean sentResult = new MessageData.MessageSentResultBean(requestId, resultType, 1, resultCode, errorCode);
        MotoDesktopLog.debug("SmsSentReceiver", "send sms result : " + sentResult);
        // Type 6 carries sent results, apart from types 7 and 14 that MessageService uses for sync
        // and delete batches.
        MessageHelper.getInstance(context).sendToAllClientsOfType(6, sentResult);
    }
}
