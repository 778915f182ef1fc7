/*
 * Records usage events by inserting ContentValues rows into a content provider, away from the
 * caller's thread. The varargs send methods build a row from an event name and KeyValue pairs,
 * sendData posts that row to one background HandlerThread, and sendDataInner picks the provider
 * URI by SendType, stamps the row and inserts it. Because a single thread runs the posted tasks,
 * inserts happen in the order they were posted, and mSendCount changes only on that thread.
 * getInstance hands out one shared instance, whose thread is started in the constructor.
 */
package com.syteza.continuity.board.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

public class DataUtils {

    public static final String UE_KEY_DEVICE_TYPE = "device_type";
    public static final String UE_KEY_NET_TYPE = "net_type";
    public static final String UE_KEY_STARTTIME = "starttime";
    public static final String UE_KEY_ENDTIME = "endtime";
    public static final String UE_KEY_COUNT = "count";
    public static final String UE_KEY_DEVICE = "device";
    public static final String UE_KEY_PKG = "pkg";
    public static final String UE_KEY_MODE = "mode";
    public static final String UE_KEY_ACT = "act";
    public static final String UE_KEY_TYPE = "type";
    public static final String UE_KEY_APP_VERSION = "version";
    public static final String UE_KEY_METHOD = "method";
    public static final String UE_KEY_ACCOUNT = "account";
    public static final String UE_KEY_ROLE = "role";
    public static final String UE_KEY_STATUS = "status";
    public static final String UE_KEY_DEVICE_MODEL = "device_model";
    public static final String UE_KEY_END_TYPE = "end_type";
    public static final String UE_KEY_SYS_TYPE = "sys_type";

    /**
     * These are the values getUESwitch returns; it returns -1 instead when the property reads back
     * empty.
     */
    public static final int UE_SWITCH_TRUE = 1;
    public static final int UE_SWITCH_FALSE = 0;

    public static final String EVENT_ZFS102 = "ZFS102";
    public static final String EVENT_ZFS115 = "ZFS115";
    public static final String EVENT_ZFS125 = "ZFS125";
    public static final String EVENT_ZFS108 = "ZFS108";
    public static final String EVENT_ZFS109 = "ZFS109";

    public static final String EVENT_ZFS117 = "ZFS117";
    public static final String EVENT_ZFS118 = "ZFS118";
    public static final String EVENT_ZFS119 = "ZFS119";
    public static final String EVENT_ZFS120 = "ZFS120";
    public static final String EVENT_ZFS110 = "ZFS110";

    public static final String EVENT_ZFS124 = "ZFS124";
    public static final String EVENT_ZFS126 = "ZFS126";
    public static final String EVENT_ZFS127 = "ZFS127";
    public static final String EVENT_ZFS128 = "ZFS128";
    public static final String EVENT_ZFS129 = "ZFS129";
    public static final String EVENT_ZFS130 = "ZFS130";
    public static final String EVENT_ZFS131 = "ZFS131";
    public static final String EVENT_ZFS132 = "ZFS132";

    public static final String EVENT_ZFS133 = "ZFS133";

    public static final String EVENT_ZFS141 = "ZFS141";
    public static final String EVENT_ZFS134 = "ZFS134";

    private static final String PROPERTY_BACKGROUND_DATA = "persist.sys.backgrounddata";
    /**
     * This is the base URI. sendDataInner keeps it only when the SendType matches none of the
     * three cases, which is what happens for a null type.
     */
    private static final String UE_URI = "content://com.lenovo.ue.device.provider";
    private static final String UE_APP_URI = "content://com.lenovo.ue.device.provider/app";
    private static final String UE_PLT_URI = "content://com.lenovo.ue.device.provider/platform";
    private static final String UE_SPL_URI = "content://com.lenovo.ue.device.provider/special";

    public static final String TAG = "UserExperience";

    /**
     * The key under which sendDataInner stores the send time; a row that already holds this key
     * keeps its own value.
     */
    public static final String KEY_TIMESTAMP = "timestamp";

    // debug counter
    public static final String SEND_COUNT = "sendCount";
    /**
     * Incremented only while mDebugCount is true, and only on the handler thread inside
     * sendDataInner.
     */
    private int mSendCount = 0;
    private boolean mDebugCount = false;

    private static DataUtils mInstance;
    private ContentResolver mResolver;
    private HandlerThread mHandlerThread;
    private Handler mHandler;

    public static final String EVENT = "Event";

    /**
     * Pairs a key with a value. The fields are package-private and are read directly by sendData
     * when it fills the ContentValues, where each value is stored as a string.
     */
    public static class KeyValue {
        String key;
        String value;

        public KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * onResult receives the outcome of the insert on the background handler thread, not on the
     * thread that called sendData.
     */
    public interface CallBack {
        void onResult(boolean isSuccess);
    }

    /**
     * Selects the provider path: APP goes to the app path, FW to the platform path and SPL to the
     * special path.
     */
    public enum SendType {
        APP, FW, SPL
    }

    /**
     * Keeps only the ContentResolver from the context. It then starts a dedicated HandlerThread
     * and binds mHandler to that thread's Looper; start() must come before getLooper() so that a
     * looper exists to return.
     */
    public DataUtils(Context context) {
        mResolver = context.getContentResolver();
        mHandlerThread = new HandlerThread("send_data");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    /**
     * Creates the instance lazily on the first call; later calls return that same instance and
     * ignore their context argument.
     */
    public static DataUtils getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DataUtils(context);
        }
        return mInstance;
    }

    /**
     * Runs on the handler thread. A row sent with FW goes to the platform path, while a null type
     * keeps the base URI. The row is changed in place: sendCount is added while debug counting is
     * on, and a timestamp is added unless one is present. Returns true once insert returns. An
     * IllegalArgumentException (as for an unknown provider) or a SecurityException is logged and
     * gives false; other exception types are not caught here.
     */
    private boolean sendDataInner(SendType type, ContentValues values) {
        String newUri = UE_URI;
        if (type == SendType.APP) {
            newUri = UE_APP_URI;
        } else if (type == SendType.FW) {
            newUri = UE_PLT_URI;
        } else if (type == SendType.SPL) {
            newUri = UE_SPL_URI;
        }

        try {
            if (mDebugCount) {
                values.put(SEND_COUNT, ++mSendCount);
            }
            if (!values.containsKey(KEY_TIMESTAMP)) {
                values.put(KEY_TIMESTAMP, System.currentTimeMillis());
            }
            mResolver.insert(Uri.parse(newUri), values);
            return true;
        } catch (IllegalArgumentException e) {
            LogUtils.e(TAG, "no UE installed", e);
        } catch (SecurityException e) {
            LogUtils.e(TAG, "no permission", e);
        }
        return false;
    }

    public int getSendCount() {
        return mSendCount;
    }

    /**
     * Returns -1 when getProperty yields an empty string, without reading the boolean. Otherwise a
     * true boolean reading gives UE_SWITCH_TRUE (1) and a false one gives UE_SWITCH_FALSE (0).
     */
    public int getUESwitch() {
        String property = BoardUtils.getProperty(PROPERTY_BACKGROUND_DATA, "");
        if (!TextUtils.isEmpty(property)) {
            boolean isFalse = BoardUtils.getBooleanProperty(PROPERTY_BACKGROUND_DATA, false);
            return isFalse ? UE_SWITCH_TRUE : UE_SWITCH_FALSE;
        }
        return -1;
    }

    /**
     * Queues the send and returns at once; the insert and the callback both run later on the
     * handler thread, and callBack may be null. values is captured by reference, so edits the
     * caller makes before the task runs reach the inserted row.
     */
    public void sendData(CallBack callBack, final SendType sendType, final ContentValues values) {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean sendSuccess = sendDataInner(sendType, values);
                if (callBack != null) {
                    callBack.onResult(sendSuccess);
                }
            }
        });
    }

    /**
     * EVENT is put first, so a pair whose key is "Event" replaces it, and a later pair overwrites
     * an earlier pair with the same key. For example, event ZFS102 with the pair (pkg, x) gives
     * {Event=ZFS102, pkg=x}, plus a timestamp unless a pair supplies one.
     */
    public void sendData(CallBack callBack, SendType sendType, String event, KeyValue... pairs) {
        ContentValues values = new ContentValues();
        values.put(EVENT, event);
        for (KeyValue pair : pairs) {
            values.put(pair.key, pair.value);
        }
        sendData(callBack, sendType, values);
    }

    public void sendAppData(CallBack callBack, String event, KeyValue... pairs) {
        sendData(callBack, SendType.APP, event, pairs);
    }

    /**
     * A null row is dropped silently; any other row goes to the app path with no callback.
     */
    public void sendBigData(ContentValues values) {
        if(values == null) return;
        sendData(null, SendType.APP, values);
    }

    public void sendFwData(CallBack callBack, String event, KeyValue... pairs) {
        sendData(callBack, SendType.FW, event, pairs);
    }

    public void sendSpecialData(CallBack callBack, String event, KeyValue... pairs) {
        sendData(callBack, SendType.SPL, event, pairs);
    }
}
