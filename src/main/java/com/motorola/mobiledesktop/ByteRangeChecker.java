package com.motorola.mobiledesktop;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.motorola.message.beans.MessageBean;
import com.motorola.message.beans.PartBean;
import com.motorola.message.beans.SmsMmsInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * MMS side of the message sync (tag "MmsUtils"): reads the phone's MMS provider for the snapshot
 * MessageService diffs, and builds the MessageBean a peer receives. An MMS's box (1 inbox, 2 sent)
 * is its type; its date is stored in seconds and given out in milliseconds. Every query takes its
 * values as selection arguments.
 */
public abstract class ByteRangeChecker {
    private static final String TAG = "MmsUtils";
    private static final Uri MMS_URI = Uri.parse("content://mms");
    private static final Uri PART_URI = Uri.parse("content://mms/part");
    /** PduHeaders.FROM and PduHeaders.TO: the address kinds in content://mms/ID/addr. */
    private static final int ADDRESS_FROM = 137;
    private static final int ADDRESS_TO = 151;

    /** Id (as text) to id, date, read and box of every MMS; empty when the provider gives nothing. */
    public static HashMap queryMmsInfo(Context context) {
        HashMap result = new HashMap();
        try (Cursor cursor = context.getContentResolver().query(MMS_URI,
                new String[]{"_id", "date", "read", "msg_box"}, null, null, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String id = String.valueOf(cursor.getInt(0));
                    result.put(id, new SmsMmsInfo(id, cursor.getLong(1) * 1000L, cursor.getInt(2), cursor.getInt(3)));
                }
            }
        }
        return result;
    }

    /** The snapshot taken when the service starts: the same map as queryMmsInfo. */
    public static HashMap loadMmsIds(Context context) {
        return queryMmsInfo(context);
    }

    /**
     * The MMS with this id as a MessageBean, its text parts joined as the body and the other parts
     * as medias (base64 data only when needMediaData). Null when the message is gone or has no
     * usable address.
     */
    public static MessageBean loadMmsBean(Context context, int id, boolean needMediaData) {
        ContentResolver resolver = context.getContentResolver();
        int box;
        long date;
        int read;
        int subId = -1;
        String subject;
        try (Cursor cursor = resolver.query(MMS_URI, new String[]{"msg_box", "date", "read", "sub_id", "sub"},
                "_id=?", new String[]{String.valueOf(id)}, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            box = cursor.getInt(0);
            date = cursor.getLong(1) * 1000L;
            read = cursor.getInt(2);
            if (!cursor.isNull(3)) {
                subId = cursor.getInt(3);
            }
            subject = cursor.getString(4);
        }
        String from = null;
        ArrayList<String> to = new ArrayList<>();
        try (Cursor cursor = resolver.query(Uri.parse("content://mms/" + id + "/addr"),
                new String[]{"address", "type"}, null, null, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String address = cursor.getString(0);
                    if (!isValidAddress(address)) {
                        continue;
                    }
                    if (cursor.getInt(1) == ADDRESS_FROM) {
                        from = address;
                    } else if (cursor.getInt(1) == ADDRESS_TO) {
                        to.add(address);
                    }
                }
            }
        }
        if (from == null && to.isEmpty()) {
            MotoDesktopLog.warnNoDetail(TAG, "mms " + id + " has no valid address");
            return null;
        }
        StringBuilder body = new StringBuilder();
        ArrayList<PartBean> medias = readParts(resolver, id, needMediaData, body);
        MessageBean bean = new MessageBean(-1, id, subId, box, to, from, body.length() > 0 ? body.toString() : null, medias, read, date);
        if (!TextUtils.isEmpty(subject)) {
            bean.setSubject(subject);
        }
        return bean;
    }

    public static MessageBean getMmsMessage(Context context, int id, boolean needMediaData) {
        return loadMmsBean(context, id, needMediaData);
    }

    /**
     * The newest count MMS, newest first. With onlyMediaType the parts keep their type and path
     * but no data.
     */
    public static ArrayList getMmsMessages(Context context, int count, boolean needMediaData, boolean onlyMediaType) {
        ArrayList<MessageBean> result = new ArrayList<>();
        ArrayList<Integer> ids = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(MMS_URI, new String[]{"_id"}, null, null, "date DESC")) {
            if (cursor != null) {
                while (cursor.moveToNext() && ids.size() < count) {
                    ids.add(cursor.getInt(0));
                }
            }
        }
        for (int id : ids) {
            MessageBean bean = loadMmsBean(context, id, needMediaData && !onlyMediaType);
            if (bean != null) {
                result.add(bean);
            }
        }
        return result;
    }

    /** The MMS of the given ids (text or numbers) that still exist, in the given order. */
    public static ArrayList queryMmsByIds(Context context, List ids) {
        ArrayList<MessageBean> result = new ArrayList<>();
        for (Object id : ids) {
            MessageBean bean = loadMmsBean(context, Integer.parseInt(String.valueOf(id)), false);
            if (bean != null) {
                result.add(bean);
            }
        }
        return result;
    }

    /** The media parts of the MMS with their base64 data, matched against pending sends by hash. */
    public static ArrayList queryMmsMediaHashes(Context context, int id) {
        return readParts(context.getContentResolver(), id, true, new StringBuilder());
    }

    /** Marks the MMS read (status 1) or unread (0). */
    public static void setMmsState(Context context, int status, int msgId) {
        ContentValues values = new ContentValues();
        values.put("read", status);
        values.put("seen", status);
        int rows = context.getContentResolver().update(MMS_URI, values, "_id=?", new String[]{String.valueOf(msgId)});
        MotoDesktopLog.debug(TAG, "setMmsState id:" + msgId + " status:" + status + " rows:" + rows);
    }

    private static ArrayList<PartBean> readParts(ContentResolver resolver, int id, boolean needMediaData, StringBuilder body) {
        ArrayList<PartBean> medias = new ArrayList<>();
        try (Cursor cursor = resolver.query(PART_URI, new String[]{"_id", "ct", "text", "name", "cl"},
                "mid=?", new String[]{String.valueOf(id)}, null)) {
            if (cursor == null) {
                return medias;
            }
            while (cursor.moveToNext()) {
                int partId = cursor.getInt(0);
                String mimeType = cursor.getString(1);
                if ("application/smil".equals(mimeType)) {
                    continue;
                }
                if ("text/plain".equals(mimeType)) {
                    String text = cursor.getString(2);
                    if (text != null) {
                        body.append(text);
                    }
                    continue;
                }
                String path = "content://mms/part/" + partId;
                String data = needMediaData ? readBase64(resolver, Uri.parse(path)) : null;
                PartBean part = new PartBean(partId, mimeType, data, path);
                String name = cursor.getString(3) != null ? cursor.getString(3) : cursor.getString(4);
                if (name != null) {
                    part.name = name;
                }
                medias.add(part);
            }
        }
        return medias;
    }

    private static String readBase64(ContentResolver resolver, Uri uri) {
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException | RuntimeException e) {
            MotoDesktopLog.warnNoDetail(TAG, "read part " + uri + " failed: " + e);
            return null;
        }
    }

    /** A phone number or e-mail address; the provider's "insert-address-token" placeholder is not. */
    static boolean isValidAddress(String address) {
        return !TextUtils.isEmpty(address) && !"insert-address-token".equals(address);
    }

    /*
     * The network monitor's start shares this class as well: AppInitTask calls initialize right
     * after RemoteClientManager.getInstance(), the same place initRunInExecutorService starts the
     * monitor.
     */

    /**
     * Creates the process-wide NetworkMonitor on first use and registers its default-network
     * callback once; the registered flag, read and set under the monitor's lock, keeps a second
     * start (initRunInExecutorService) from registering it again.
     */
    public static void initialize(Context context) {
        if (NetworkMonitor.instance == null) {
            synchronized (NetworkMonitor.class) {
                if (NetworkMonitor.instance == null) {
                    NetworkMonitor.instance = new NetworkMonitor(context.getApplicationContext());
                }
            }
        }
        NetworkMonitor monitor = NetworkMonitor.instance;
        synchronized (monitor) {
            if (!monitor.registered) {
                ConnectivityManager connectivityManager = monitor.connectivityManager;
                if (connectivityManager != null) {
                    connectivityManager.registerDefaultNetworkCallback(
                            monitor.networkCallback);
                    monitor.registered = true;
                }
            }
        }
    }

    /*
     * The device-id helpers below share this class with the MMS reader (R8 merged the two static
     * holders); callers reach them as ByteRangeChecker.hashWithNonce / getDeviceIdBytes.
     */

    /**
     * Salted id: the 8-byte nonce followed by the first 8 bytes of SHA-256(nonce || id). Whoever
     * holds the plain id can check a salted one by hashing with its first 8 bytes
     * (CommonUtils.isSameDevice, BleBroadcastHelper.findDeviceId).
     */
    public static byte[] hashWithNonce(byte[] id, byte[] nonce) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(nonce);
            byte[] hash = digest.digest(id);
            byte[] result = new byte[nonce.length + 8];
            System.arraycopy(nonce, 0, result, 0, nonce.length);
            System.arraycopy(hash, 0, result, nonce.length, 8);
            return result;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * This device's id as peers are sent it: the stored real device id (Utils.getRealDeviceId)
     * salted with a fresh 8-byte nonce, so each use looks different but matches the same id.
     */
    public static byte[] getDeviceIdBytes(Context context) {
        byte[] nonce = new byte[8];
        new SecureRandom().nextBytes(nonce);
        return hashWithNonce(Base64.decode(Utils.getRealDeviceId(context), 2), nonce);
    }
}
