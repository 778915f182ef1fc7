package com.motorola.mobiledesktop;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.motorola.message.beans.MessageBean;
import com.motorola.message.beans.SmsMmsInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base of the dialog button listeners (DialogButtonListener, BaseComponent): onPositive for the
 * confirming button, onNegative for the other. Also the SMS side of the message sync (tag
 * "SmsUtils"): reads the phone's SMS provider for MessageService's snapshot and builds the
 * MessageBean a peer receives. An SMS's type is its box (1 inbox, 2 sent). Every query takes its
 * values as selection arguments.
 */
public abstract class FontProviderFactory {
    private static final String TAG = "SmsUtils";
    private static final Uri SMS_URI = Uri.parse("content://sms");

    public abstract void onPositive();

    public void onNegative() {
    }

    /** Id (as text) to id, date, read and type of every SMS; empty when the provider gives nothing. */
    public static HashMap querySmsInfo(Context context) {
        HashMap result = new HashMap();
        try (Cursor cursor = context.getContentResolver().query(SMS_URI,
                new String[]{"_id", "date", "read", "type"}, null, null, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String id = String.valueOf(cursor.getInt(0));
                    result.put(id, new SmsMmsInfo(id, cursor.getLong(1), cursor.getInt(2), cursor.getInt(3)));
                }
            }
        }
        return result;
    }

    /** The snapshot taken when the service starts: the same map as querySmsInfo. */
    public static HashMap loadSmsIds(Context context) {
        return querySmsInfo(context);
    }

    /**
     * The SMS with this id as a MessageBean: a received one carries its sender as fromAddress, any
     * other its recipient in toAddress. Null when the message is gone.
     */
    public static MessageBean loadSmsBean(Context context, int id) {
        try (Cursor cursor = context.getContentResolver().query(SMS_URI,
                new String[]{"address", "body", "date", "read", "type", "sub_id"},
                "_id=?", new String[]{String.valueOf(id)}, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            String address = cursor.getString(0);
            int type = cursor.getInt(4);
            int subId = cursor.isNull(5) ? -1 : cursor.getInt(5);
            ArrayList<String> to = new ArrayList<>();
            String from = null;
            if (type == 1) {
                from = address;
            } else if (!TextUtils.isEmpty(address)) {
                to.add(address);
            }
            return new MessageBean(-1, id, subId, type, to, from, cursor.getString(1), null, cursor.getInt(3), cursor.getLong(2));
        }
    }

    /** The newest count SMS, newest first. */
    public static ArrayList getSmsMessages(int count, Context context) {
        ArrayList<MessageBean> result = new ArrayList<>();
        ArrayList<Integer> ids = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(SMS_URI, new String[]{"_id"}, null, null, "date DESC")) {
            if (cursor != null) {
                while (cursor.moveToNext() && ids.size() < count) {
                    ids.add(cursor.getInt(0));
                }
            }
        }
        for (int id : ids) {
            MessageBean bean = loadSmsBean(context, id);
            if (bean != null) {
                result.add(bean);
            }
        }
        return result;
    }

    /** Marks the SMS read (status 1) or unread (0). */
    public static void setSmsState(Context context, int status, int msgId) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("read", status);
        values.put("seen", status);
        int rows = context.getContentResolver().update(SMS_URI, values, "_id=?", new String[]{String.valueOf(msgId)});
        MotoDesktopLog.debug(TAG, "setSmsState id:" + msgId + " status:" + status + " rows:" + rows);
    }

    /** The SMS of the given ids (text or numbers) that still exist, in the given order. */
    public static ArrayList querySmsByIds(Context context, List ids) {
        ArrayList<MessageBean> result = new ArrayList<>();
        for (Object id : ids) {
            MessageBean bean = loadSmsBean(context, Integer.parseInt(String.valueOf(id)));
            if (bean != null) {
                result.add(bean);
            }
        }
        return result;
    }
}
