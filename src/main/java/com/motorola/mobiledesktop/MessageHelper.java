/*
 * Keeps a single process-wide helper that decides whether phone messaging is usable for each
 * connected remote client, and sends it message IDs, message batches and status. Enablement has
 * two layers: a global flag, and per-device ID lists that are saved in shared preferences as
 * comma-joined strings and reloaded in the constructor. Outgoing data is queued on a five-thread
 * pool through dispatchToClient, and incoming failures, availability and remote messages are
 * handed to the same pool. Enable changes are posted as messages to a main-looper handler. Every
 * SMS/MMS query uses the shared cutoff from getSyncTimestamp.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Telephony;
import android.text.TextUtils;

import com.motorola.message.beans.MessageData;
import com.motorola.message.beans.PartBean;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.BaseServiceHelper;
import com.motorola.mobiledesktop.service.RemoteMessageTask;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public final class MessageHelper extends BaseServiceHelper {
    private final static String TAG = "MessageHelper";

    /**
     * Set once by getInstance; the first Context passed in is the one kept for the life of the
     * process.
     */
    public static MessageHelper instance;

    /**
     * Shared by all outgoing dispatches and incoming callbacks, so up to five of these tasks can
     * run at the same time.
     */
    public final ExecutorService executor9 = Executors.newFixedThreadPool(5);

    /**
     * Connected clients; updateEnabledDevice looks a client up here by its real device ID.
     */
    public final ConcurrentHashMap clientsById = new ConcurrentHashMap();
    /**
     * Maps Integer request IDs to the lowercase hex SHA-256 of media that is still waiting to be
     * matched; takeRequestIdByMediaHash removes an entry when it matches.
     */
    public final ConcurrentHashMap pendingMediaHashes = new ConcurrentHashMap();
    /**
     * Devices that have ever started remote messaging; mirrored to the
     * "remote_message_started_ever" preference, and always accessed while holding its own lock.
     */
    public final HashSet remoteDeviceIds;
    public final MessageDispatchHandler handler;
    /**
     * Global switch; starts false, and isDeviceEnabled reports false for every device while it
     * stays false.
     */
    public boolean enabled;
    /**
     * Lower date bound for all message queries, in milliseconds; 0 means not yet computed.
     */
    public long syncTimestamp;
    /**
     * Devices with messaging turned on, persisted as "messages_enabled_list"; reads and writes
     * lock on the list itself.
     */
    public final CopyOnWriteArrayList enabledDeviceIds;

    @Override
    public final void inviteConnect2(RemoteClient client) {
    }

    @Override
    public final void onSessionStart(String sessionId) {
    }

    /**
     * Loads both device lists from preferences, then registers for device events and EventBus
     * events so that callbacks only arrive once the state exists.
     */
    public MessageHelper(Context context) {
        super(context, 204);
        this.enabled = false;
        this.syncTimestamp = 0L;
        this.remoteDeviceIds = new HashSet();
        this.enabledDeviceIds = new CopyOnWriteArrayList();
        // Must be created before refreshMessageEnabled, which posts to it, and before the
        // DeviceHelper registration that delivers on it.
        this.handler = new MessageDispatchHandler(this, Looper.getMainLooper(), 7);
        refreshMessageEnabled();

        String deviceIds = SharedPrefsHelper.getString(this.context, "messages_enabled_list");
        // The helper logs the stored string and returns true when it is empty, so an empty
        // preference leaves the list empty instead of adding one blank ID.
        if (!LogHelper.logAndIsEmpty("initEnabledDeviceList enabledListStr:", deviceIds, TAG, deviceIds)) {
            String[] ids = deviceIds.split(",");
            synchronized (this.enabledDeviceIds) {
                this.enabledDeviceIds.addAll(Arrays.asList(ids));
            }
        }
        // A missing preference leaves the history empty; otherwise "a,b" becomes the two entries a
        // and b.
        String startedDeviceIds = SharedPrefsHelper.getString(this.context, "remote_message_started_ever");
        if (!TextUtils.isEmpty(startedDeviceIds)) {
            String[] ids = startedDeviceIds.split(",");
            Collections.addAll(this.remoteDeviceIds, ids);
        }
        MotoDesktopLog.debug(TAG, "setPairedDeviceListener...");
        DeviceHelper.getInstance().registerListener(new ConnectEventHandler(this, 13), this.handler);
        // Required for the @Subscribe methods below to receive events.
        EventBus.getDefault().register(this);
    }

    /**
     * Returns the lowercase hex SHA-256 of the bytes, always 64 characters, or null if the
     * algorithm is unavailable.
     */
    public static String sha256Hex(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] digest = md.digest(data);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masks the sign so a byte such as -1 prints as "ff"; values below 16 give one hex
                // digit, which gets a leading zero so each byte takes two characters.
                int v = b & 0xFF;
                String hex = Integer.toHexString(v);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            MotoDesktopLog.warn(TAG, "NoSuchAlgorithmException: " + e.getMessage());
            return null;
        }
    }

    /**
     * The method itself is synchronized, so the inner lock only repeats that guard; later calls
     * return the existing instance and ignore their context.
     */
    public static synchronized MessageHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (MessageHelper.class) {
                if (instance == null) {
                    instance = new MessageHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Queues the command only for clients whose type is 4; the others are skipped.
     */
    public final void sendToAllClientsOfType(int cmd, Object payload) {
        for (RemoteClient client : (Collection<RemoteClient>) clientsById.values()) {
            if (client.getType() == 4) {
                dispatchToClient(cmd, client, payload, false);
            }
        }
    }

    /**
     * Sends nothing on devices without telephony; otherwise each client gets a status, and
     * sendUsableStatus filters out clients that are not type 4.
     */
    public final void broadcastUsableStatus() {
        MotoDesktopLog.info(TAG,"broadcastMessagesUsableStatus...");
        if (!Utils.hasTelephony(this.context)) {
            MotoDesktopLog.warnNoDetail(TAG,"broadcastMessagesUsableStatus not support cellular");
        } else {
            for (RemoteClient client : (Collection<RemoteClient>) clientsById.values()) {
                sendUsableStatus(client);
            }
        }
    }

    /**
     * True only when messaging is on globally and the device is also on the enabled list.
     */
    public final boolean isDeviceEnabled(String deviceId) {
        LogHelper.debugConcat("checkDeviceEnabled realDeviceId:", deviceId, TAG);
        synchronized (this.enabledDeviceIds) {
            return this.enabled && this.enabledDeviceIds.contains(deviceId);
        }
    }

    /**
     * Only acts the first time a device is seen: it records the device, saves the whole history,
     * and posts message 2042 (arg1 = 1) carrying the ID to the handler.
     */
    public final void addRemoteDevice(String deviceId) {
        synchronized (this.remoteDeviceIds) {
            if (this.remoteDeviceIds.contains(deviceId)) return;

            this.remoteDeviceIds.add(deviceId);
            String allDevices = TextUtils.join(",", this.remoteDeviceIds);
            MotoDesktopLog.debug(TAG, "New device added to remote message history: " + deviceId);

            SharedPrefsHelper.putString(this.context, "remote_message_started_ever", allDevices);
            MotoDesktopLog.debug(TAG, "DeviceId: " + deviceId + " is first trigger from pc,enable Message features...");
            // An empty ID still gets recorded and saved above, but no handler message is posted
            // for it.
            if (TextUtils.isEmpty(deviceId)) return;
            Handler handler = this.handler;
            Message msg = handler.obtainMessage();
            msg.what = 2042;
            msg.obj = deviceId;
            msg.arg1 = 1;
            handler.sendMessage(msg);

        }
    }

    /**
     * For each part with Base64 media, hashes the decoded bytes and returns the first pending
     * request ID whose stored hash matches, removing that entry so one request can be claimed only
     * once; returns -1 when no part matches.
     */
    public final int takeRequestIdByMediaHash(ArrayList<PartBean> parts) {
        for (PartBean part : parts) {
            String b64 = part.mediaData;
            if (TextUtils.isEmpty(b64)) continue;

            byte[] bytes = android.util.Base64.decode(b64, 0);
            String hash = sha256Hex(bytes);
            if (hash == null) continue;

            ConcurrentHashMap map = pendingMediaHashes;
            for (Object key : map.keySet()) {
                Integer reqId = (Integer) key;
                String stored = (String) map.get(reqId);
                if (stored != null && stored.equals(hash)) {
                    map.remove(reqId);
                    return reqId;
                }
            }
        }
        return -1;
    }

    /**
     * Computes the cutoff lazily as now minus 864000000 ms (10 days) and then reuses it; MMS dates
     * are stored in seconds, so the MMS variant divides by 1000, e.g. 1700000000000 becomes
     * 1700000000.
     */
    public final long getSyncTimestamp(boolean forMms) {
        long syncTimestamp;
        if (this.syncTimestamp != 0L) {
            syncTimestamp = this.syncTimestamp;
        } else {
            syncTimestamp = System.currentTimeMillis() - 864000000L;
            this.syncTimestamp = syncTimestamp;
        }

        if (forMms) {
            return (syncTimestamp / 1000L);
        } else {
            return syncTimestamp;
        }
    }

    public final boolean isRemoteDevice(String deviceId) {
        synchronized (this.remoteDeviceIds) {
            return this.remoteDeviceIds.contains(deviceId);
        }
    }

    /**
     * Sends message type 1 (SMS) or 2 (MMS): it collects IDs newer than the sync cutoff, newest
     * first, then sends full messages to the client in batches of 50 with command 29; any other
     * type is logged and ignored.
     */
    public final void sendMessageIds(int messageType, RemoteClient remoteClient) {
        List ids;
        int totalCount;
        int startIndex;
        int endIndex;
        List chunk;
        List data;
        int seq;

        if (messageType == 1) {
            Context context = this.context;
            ArrayList smsIds = new ArrayList();
            Cursor cursor = null;
            try {
                Uri uri = Uri.parse("content://sms/");
                String[] projection = new String[]{"_id"};
                long timestamp = MessageHelper.getInstance(context).getSyncTimestamp(false);
                // SMS dates are compared in milliseconds; on any query error the exception is
                // logged and the IDs gathered so far are kept.
                cursor = context.getContentResolver().query(uri, projection, "date > ?", new String[]{String.valueOf(timestamp)}, "date DESC");
                if (cursor != null && cursor.moveToFirst()) {
                    int colId = cursor.getColumnIndex("_id");
                    do {
                        int id = cursor.getInt(colId);
                        String entry = String.valueOf(id);
                        smsIds.add(entry);
                    } while (cursor.moveToNext());
                } else {
                    MotoDesktopLog.warn("SmsHelper", "no result...");
                }
            } catch (Exception e) {
                MotoDesktopLog.warnWithThrowable("SmsHelper", "Exception in getAllSmsIds", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            ids = smsIds;
        } else if (messageType == 2) {
            Context context = this.context;
            ArrayList mmsIds = new ArrayList();
            Cursor cursor = null;
            try {
                Uri uri = Telephony.Mms.CONTENT_URI;
                String[] projection = new String[]{"_id"};
                long timestamp = MessageHelper.getInstance(context).getSyncTimestamp(true);
                // The same query as for SMS, but against the MMS provider with a cutoff in
                // seconds.
                cursor = context.getContentResolver().query(uri, projection, "date > ?", new String[]{String.valueOf(timestamp)}, "date DESC");
                if (cursor != null && cursor.moveToFirst()) {
                    int colId = cursor.getColumnIndex("_id");
                    do {
                        int id = cursor.getInt(colId);
                        String entry = String.valueOf(id);
                        mmsIds.add(entry);
                    } while (cursor.moveToNext());
                } else {
                    MotoDesktopLog.warn("MmsHelper", "no result...");
                }
            } catch (Exception e) {
                MotoDesktopLog.warnWithThrowable("MmsHelper", "Exception in getAllMmsIds: ", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            ids = mmsIds;
        } else {
            MotoDesktopLog.warnNoDetail(TAG, "unknown request message type: " + messageType);
            return;
        }

        totalCount = ids.size();
        // With no IDs the client still gets one reply: null data, a total of 0, marked as batch 1
        // of 1.
        if (totalCount <  1) {
            MotoDesktopLog.warnNoDetail(TAG, "No messageIds obtains for : " + messageType  + ", send empty list to pc...");
            Object payload = new MessageData.MessageSyncBeanPlus(4, messageType, null, totalCount, 1, 1);
            dispatchToClient(29, remoteClient, payload, false);
            return;
        }
        MotoDesktopLog.debug(TAG, "CMD_GET_MESSAGE_REQUEST_PLUS messageType : " + messageType + " totalCount : " + totalCount);
        int chunkSize = 50;
        // Ceiling division: 120 IDs give (120 + 49) / 50 = 3 batches, covering [0,50), [50,100)
        // and [100,120).
        int batches = ((totalCount + chunkSize) - 1) / chunkSize;
        int batchIndex = 0;

        while (batchIndex < batches) {
            startIndex = batchIndex * chunkSize;
            endIndex = Math.min(startIndex + chunkSize, totalCount);
            chunk = ids.subList(startIndex, endIndex);
            data = new ArrayList<>();

            try {
                // If the lookup throws, data remains the empty list, so that batch is still sent,
                // just with no messages.
                data = messageType == 1
                        ? FontProviderFactory.querySmsByIds(context, chunk)
                        : ByteRangeChecker.queryMmsByIds(context, chunk);
            } catch (Exception e) {
                DebugLog.logException(e, new StringBuilder("processMessageBatches error: "), TAG);
            }

            // Batch numbers start at 1, so the client receives seq 1..batches along with the batch
            // count.
            seq = batchIndex + 1;
            Object payload = new MessageData.MessageSyncBeanPlus(4, messageType, data, totalCount, seq, batches);
            dispatchToClient(29, remoteClient, payload, false);
            MotoDesktopLog.debug(TAG, ToolHelper.concatTwoInts(messageType, seq, "sendData MSG_TYPE - ", " batch ", "/")
                    .append(batches).append(" size: ").append(data.size()).toString());
            batchIndex++;
        }
    }

    /**
     * Sends asynchronously on the shared pool; the caller returns before the data goes out.
     */
    public final void dispatchToClient(int cmd, RemoteClient client, Object data, boolean syncOnly) {
        executor9.execute(new GattDispatchTask(this, client, syncOnly,  cmd, data));
    }

    /**
     * Returns early without telephony, for a null client, or for a client whose type is not 4;
     * otherwise it reports SMS permission, whether the device is enabled and has ever triggered
     * messaging, plus unread SMS/MMS IDs newer than the sync cutoff.
     */
    public final void sendUsableStatus(RemoteClient client) {
        if (!Utils.hasTelephony(this.context)) {
            MotoDesktopLog.warnNoDetail(TAG,"sendMessagesUsableStatus not support cellular");
            return;
        } else if (client == null || client.getType() != 4) return;

        String deviceId = client.getRealDeviceId();
        boolean hasSmsPerm = DataSourceFactory.hasSmsPermissions(this.context);
        boolean deviceEnabled = this.isDeviceEnabled(deviceId);

        Context context = this.context;
        ArrayList smsIds = new ArrayList();
        Cursor cursor = null;
        try {
            // Excludes SMS type 2, which is the sent box, so outgoing messages never count as
            // unread.
            String selectionx = "read = 0 AND date > ? AND type != 2";
            long lastSync = MessageHelper.getInstance(context).getSyncTimestamp(false);

            cursor = context.getContentResolver().query(Telephony.Sms.CONTENT_URI, new String[]{"_id"}, selectionx, new String[]{String.valueOf(lastSync)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int idx = cursor.getColumnIndex("_id");
                // If the provider lacks an _id column, nothing is added, and the unread count
                // stays 0.
                if (idx != -1) {
                    do {
                        smsIds.add(String.valueOf(cursor.getInt(idx)));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            MotoDesktopLog.warn("SmsHelper", "getUnreadSmsIdList error: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        MotoDesktopLog.debug("SmsHelper", "getUnreadSmsIdList: " + smsIds.size());

        Context context2 = this.context;
        ArrayList mmsIds = new ArrayList();
        Cursor mmsCursor = null;
        // MMS dates are in seconds, so this uses the seconds form of the cutoff.
        long lastMmsSync = MessageHelper.getInstance(context2).getSyncTimestamp(true);

        try {
            // Excludes MMS m_type 128, which marks a send request, so outgoing MMS do not count as
            // unread.
            String selection = "read = 0 AND date > ? AND m_type != 128";
            mmsCursor = context2.getContentResolver().query(Telephony.Mms.CONTENT_URI, new String[]{"_id"}, selection, new String[]{String.valueOf(lastMmsSync)}, null);

            if (mmsCursor != null && mmsCursor.moveToFirst()) {
                int idx = mmsCursor.getColumnIndex("_id");
                if (idx != -1) {
                    do {
                        mmsIds.add(String.valueOf(mmsCursor.getInt(idx)));
                    } while (mmsCursor.moveToNext());
                }
            }
        } catch (Exception e) {
            MotoDesktopLog.warn("MmsHelper", "getUnreadMmsIdList error: " + e);
        } finally {
            if (mmsCursor != null) {
                mmsCursor.close();
            }
        }
        MotoDesktopLog.debug("MmsHelper", "getUnreadMmsIdList: " + mmsIds.size());

        // The total counts both kinds, e.g. 3 SMS and 1 MMS give 4, while each list keeps its own
        // IDs under type 1 or 2.
        int unreadCount = smsIds.size() + mmsIds.size();
        ArrayList<MessageData.UnreadMessageInfo> unreadList = new ArrayList<>();
        unreadList.add(new MessageData.UnreadMessageInfo(1, smsIds));
        unreadList.add(new MessageData.UnreadMessageInfo(2, mmsIds));

        MessageData.MessageUsableBean usableBean = new MessageData.MessageUsableBean(hasSmsPerm, deviceEnabled);
        usableBean.setCmd(1018);
        usableBean.setTriggered(this.isRemoteDevice(deviceId));
        usableBean.setUnreadCnt(unreadCount);
        usableBean.setVer("5.0");
        usableBean.setUnreadList(unreadList);

        MotoDesktopLog.info(TAG, "sendMessagesUsableStatus :" + usableBean);
        connectionManager.sendData(client, 204, 100, usableBean, false, false);
    }

    /**
     * Packs both flags into one message 2040 for the main-looper handler (1 = true, 0 = false), so
     * the update is handled on that thread.
     */
    public final void postEnabledUpdate(boolean enabled, boolean triggeredByUi) {
        Handler handler = this.handler;
        Message msg = handler.obtainMessage();
        msg.what = 2040;
        msg.arg1 = enabled ? 1 : 0;
        msg.arg2 = triggeredByUi ? 1 : 0;
        handler.sendMessage(msg);
    }

    /**
     * Adds the ID when enabling and it is absent, removes it when disabling and it is present, and
     * otherwise leaves the list as it is; it then saves the list and tells that device's client.
     */
    public final void updateEnabledDevice(String realDeviceId, boolean enable) {
        MotoDesktopLog.debug(TAG, "updateEnabledDevice realDeviceId:" + realDeviceId + ", enable:" + enable);
        if (TextUtils.isEmpty(realDeviceId)) return;
        synchronized (this.enabledDeviceIds) {
            String target = null;
            Iterator iter = this.enabledDeviceIds.iterator();
            while (iter.hasNext()) {
                String id = (String) iter.next();
                if (id.equals(realDeviceId)) {
                    target = id;
                    break;
                }
            }
            // Repeated enable or disable calls are no-ops on the list, so an ID never appears
            // twice.
            if (TextUtils.isEmpty(target) && enable) {
                this.enabledDeviceIds.add(realDeviceId);
            } else if (!TextUtils.isEmpty(target) && !enable) {
                this.enabledDeviceIds.remove(target);
            }
            String deviceEnableState = TextUtils.join(",", this.enabledDeviceIds);
            MotoDesktopLog.debug(TAG, "updateEnabledDevice enableListStr:" + deviceEnableState + ", enabledList:" + this.enabledDeviceIds);
            // The list is saved on every call, even when nothing changed, so the preference always
            // matches memory.
            SharedPrefsHelper.putString(context,"messages_enabled_list", deviceEnableState);
            // If no client is connected under this ID, the lookup gives null and sendUsableStatus
            // returns without sending anything.
            this.sendUsableStatus((RemoteClient)this.clientsById.get(realDeviceId));
        }
    }

    /**
     * Defaults to on only when the device has telephony and SMS permission; a saved
     * "messages_enabled" value takes precedence, and the result is posted as a non-UI update.
     */
    public final void refreshMessageEnabled() {
        boolean hasSmsPerm = DataSourceFactory.hasSmsPermissions(this.context);
        boolean defaultOn = Utils.hasTelephony(this.context) && hasSmsPerm;

        MiscUtils.logConcatBool("updateMessageEnabled defaultValue:", TAG, defaultOn);
        boolean enabled = SharedPrefsHelper.getBoolean(this.context, "messages_enabled", defaultOn);
        this.postEnabledUpdate(enabled, false);
    }

    /**
     * Pushes status to all clients first, then re-reads the enabled setting and posts it to the
     * handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SerialMarker event) {
        broadcastUsableStatus();
        this.refreshMessageEnabled();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PermissionActivityDestroyedEvent event) {
    }

    /**
     * Each of these network callbacks only queues a task on the pool, so the calling thread is
     * never blocked by the handling.
     */
    @Override
    public final void handleFailure(RemoteClient client, int code, String message) {
        this.executor9.execute(new CallbackNotifier(this, code, client, 10));
    }

    @Override
    public final void handleWsAvailable(RemoteClient client) {
        executor9.execute(new TaskRunnable4(this, client, 13));
    }

    @Override
    public final void handleRemoteMsg(RemoteClient client, String msg) {
        this.executor9.execute(new RemoteMessageTask(this, msg, client, 1));
    }
}
