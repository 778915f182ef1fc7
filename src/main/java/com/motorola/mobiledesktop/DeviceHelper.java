/*
 * Keeps in-memory copies of the paired devices, server-paired devices and remote devices loaded
 * from the app database, and answers lookups by device id, real device id, serial number and
 * model. Each reload clears and refills one list under that list's own lock, and getters return
 * copies so callers can iterate without holding it. Remote-device lookups go through a cache keyed
 * by the caller's id, and they also recognise nonced ids by hashing a device's real id with the
 * first 8 bytes of the decoded id. Changes reach PairedDevicesListener callbacks directly, and
 * registered PairingEventHandlers get messages: what 1 for a deletion and 2 for a new insert.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.motorola.mobiledesktop.db.AppDatabase;
import com.motorola.mobiledesktop.db.AppDatabase_Impl;
import com.motorola.mobiledesktop.db.PairedDeviceDao_Impl;
import com.motorola.mobiledesktop.db.RemoteDeviceDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class DeviceHelper {
    /**
     * Model names are exact and case-sensitive, and callers test membership with contains, so a
     * name not listed, such as "iPhone 17", belongs to none of the four groups.
     */
    public static final ArrayList olderIphoneModels = new ArrayList(List.of("iPhone 2G", "iPhone 3G", "iPhone 3GS", "iPhone 4", "iPhone 4S", "iPhone 5", "iPhone 5c", "iPhone 5s", "iPhone 6", "iPhone 6s", "iPhone 6 Plus", "iPhone 6s Plus", "iPhone SE", "iPhone 7", "iPhone 7 Plus", "iPhone 8", "iPhone 8 Plus", "iPhone X", "iPhone XS", "iPhone XS Max", "iPhone XR", "iPhone 11", "iPhone 11 Pro", "iPhone 11 Pro Max", "iPhone SE 2nd Gen", "iPhone 12 mini", "iPhone 12", "iPhone 12 Pro", "iPhone 12 Pro Max", "iPhone 13 mini", "iPhone 13", "iPhone 13 Pro", "iPhone 13 Pro Max", "iPhone SE 3rd Gen"));
    public static final ArrayList iphone14Models = new ArrayList(List.of("iPhone 14", "iPhone 14 Plus", "iPhone 14 Pro", "iPhone 14 Pro Max"));
    public static final ArrayList iphone15Models = new ArrayList(List.of("iPhone 15", "iPhone 15 Plus", "iPhone 15 Pro", "iPhone 15 Pro Max"));
    public static final ArrayList iphone16Models = new ArrayList(List.of("iPhone 16", "iPhone 16 Plus", "iPhone 16 Pro", "iPhone 16 Pro Max"));

    public final ArrayList remoteDevices;
    public final ArrayList pairedDevices;
    public final ArrayList serverPairedDevices;
    public final ArrayList listeners;
    /**
     * Keyed by the id a caller passed to getRemoteDeviceByDeviceId, raw or nonced. A value whose
     * realDeviceId is empty marks an id already known not to resolve.
     */
    public final ConcurrentHashMap remoteDeviceCache;
    /**
     * Started in the constructor; its looper is the last fallback for registerListener when
     * neither a handler nor a caller looper exists.
     */
    public final HandlerThread workThread;
    public final ArrayList handlerListeners;
    /**
     * Time of the last cache sweep; after construction it is written only inside the synchronized
     * getRemoteDeviceByDeviceId.
     */
    public long lastCacheCleanTime;

    public static synchronized DeviceHelper getInstance() {
        return InstanceHolder.instance;
    }

    public DeviceHelper() {
        this.remoteDevices = new ArrayList();
        this.pairedDevices = new ArrayList();
        this.serverPairedDevices = new ArrayList();
        this.listeners = new ArrayList();
        this.remoteDeviceCache = new ConcurrentHashMap();
        this.handlerListeners = new ArrayList();
        this.lastCacheCleanTime = System.currentTimeMillis();
        this.workThread = new HandlerThread("DeviceHelper");
        this.workThread.start();
    }

    /**
     * Refills both paired lists from the database, each under its own lock, then notifies
     * listeners with a copy of the server-paired list.
     */
    public final void reloadPairedDevices(Context context) {
        synchronized (this.pairedDevices) {
            this.pairedDevices.clear();
            ArrayList arrayList = this.pairedDevices;
            DatabaseManager manager = DatabaseManager.getInstance(context);
            // getClass() throws NullPointerException if getInstance returned null, before any
            // database access.
            manager.getClass();
            List list;
            try {
                PairedDeviceDao_Impl iotDeviceDao = ((AppDatabase) manager.database).getPairedDeviceDao();
                list = iotDeviceDao.getPairedDevices();
            } catch (Exception e) {
                MotoDesktopLog.warnWithThrowable("DBManager", "getAllPairedDevices error!", e);
                list = new ArrayList();
            }
            arrayList.addAll(list);
            MotoDesktopLog.debug("DeviceHelper", "loadPairedDevices mAllPairedDevices:" + this.pairedDevices);
        }
        synchronized (this.serverPairedDevices) {
            this.serverPairedDevices.clear();
            ArrayList arrayList2 = this.serverPairedDevices;
            DatabaseManager manager2 = DatabaseManager.getInstance(context);
            manager2.getClass();
            List list2;
            try {
                PairedDeviceDao_Impl iotDeviceDao2 = ((AppDatabase) manager2.database).getPairedDeviceDao();
                list2 = iotDeviceDao2.getServerPairedDevices();
            } catch (Exception e2) {
                MotoDesktopLog.warnWithThrowable("DBManager", "getServerPairedDevices error!", e2);
                list2 = new ArrayList();
            }
            arrayList2.addAll(list2);
            MotoDesktopLog.debug("DeviceHelper", "loadPairedDevices mServerPairedDevices:" + this.serverPairedDevices);
        }
        // Runs after both locks are released and iterates a copy of the listeners, so a callback
        // may remove itself; callbacks run on the caller's thread.
        Iterator it = getListeners().iterator();
        while (it.hasNext()) {
            ((PairedDevicesListener) it.next()).onPairedDevicesChanged(getServerPairedDevices());
        }
    }

    /**
     * Only the list is refilled: the remote-device cache keeps its entries and no listener is
     * told.
     */
    public final void reloadRemoteDevices(Context context) {
        synchronized (this.remoteDevices) {
            this.remoteDevices.clear();
            ArrayList arrayList = this.remoteDevices;
            DatabaseManager manager = DatabaseManager.getInstance(context);
            manager.getClass();
            List list;
            try {
                RemoteDeviceDao_Impl iotTempDao = ((AppDatabase) manager.database).getRemoteDeviceDao();
                list = iotTempDao.getDevices();
            } catch (Exception e) {
                MotoDesktopLog.warnWithThrowable("DBManager", "getDevices error", e);
                list = new ArrayList();
            }
            arrayList.addAll(list);
            MotoDesktopLog.debug("DeviceHelper", "loadRemoteDevices:" + this.remoteDevices);
        }
    }

    public final void removeListener(PairedDevicesListener pairedDevicesListener) {
        synchronized (this.listeners) {
            this.listeners.remove(pairedDevicesListener);
        }
    }

    /**
     * True for a missing device, an empty model, or any model in the older or iPhone 14 lists.
     * "iPhone 14 Plus" gives true, while "iPhone 15 Pro" or any unlisted non-empty name gives
     * false.
     */
    public static boolean isUnknownModel(String deviceId) {
        PairedDevice pairedDeviceById = getInstance().getPairedDeviceById(deviceId);
        return pairedDeviceById == null || TextUtils.isEmpty(pairedDeviceById.model) || olderIphoneModels.contains(pairedDeviceById.model) || iphone14Models.contains(pairedDeviceById.model);
    }

    public static boolean isConnectedDevice(String deviceId) {
        PairedDevice pairedDeviceById = getInstance().getPairedDeviceById(deviceId);
        // Only connectionState 2 counts; an unknown id counts as not connected.
        return pairedDeviceById != null && pairedDeviceById.connectionState == 2;
    }

    /**
     * Checks the newest group first. "iPhone 15 Plus" misses iphone16Models and hits
     * iphone15Models; an unlisted model or an unknown id gets the iPhone 13-and-older wallpaper.
     */
    public static int getWallpaperResId(String id) {
        PairedDevice pairedDeviceById = getInstance().getPairedDeviceById(id);
        if (pairedDeviceById != null) {
            if (iphone16Models.contains(pairedDeviceById.model)) {
                return R.drawable.ic_sc3_iphone16_wallpaper;
            }
            if (iphone15Models.contains(pairedDeviceById.model)) {
                return R.drawable.ic_sc3_iphone15_wallpaper;
            }
            return iphone14Models.contains(pairedDeviceById.model) ? R.drawable.ic_sc3_iphone14_wallpaper : R.drawable.ic_sc3_iphone13_and_older_wallpaper;
        }
        return R.drawable.ic_sc3_iphone13_and_older_wallpaper;
    }

    /**
     * Argument order matters: id1 is treated as the nonced form and id2 as the raw id. Empty input
     * gives false, and identical strings match without decoding.
     */
    public static boolean matchesEncodedId(String id1, String id2) {
        if (TextUtils.isEmpty(id1) || TextUtils.isEmpty(id2)) {
            return false;
        }
        if (id1.equals(id2)) {
            return true;
        }
        // Flag 2 is Base64.NO_WRAP. The first 8 decoded bytes of id1 act as the nonce, and id1
        // matches only when its whole decoded form equals hashWithNonce of decoded id2 with that
        // nonce. Malformed Base64 throws IllegalArgumentException instead of returning false.
        byte[] bytes = Base64.decode(id1, 2);
        byte[] nonce = Arrays.copyOfRange(bytes, 0, 8);
        return Arrays.equals(bytes, ByteRangeChecker.hashWithNonce(Base64.decode(id2, 2), nonce));
    }

    /**
     * A duplicate is ignored. A newly added listener gets one immediate callback with the current
     * server-paired list, made outside the lock.
     */
    public final void addListener(PairedDevicesListener pairedDevicesListener) {
        boolean added;
        synchronized (this.listeners) {
            added = !this.listeners.contains(pairedDevicesListener) ? this.listeners.add(pairedDevicesListener) : false;
        }
        if (added) {
            pairedDevicesListener.onPairedDevicesChanged(getServerPairedDevices());
        }
    }

    /**
     * Equal strings match at once. Otherwise both ids must resolve through
     * getRemoteDeviceByDeviceId to devices with equal serial numbers. For example, a nonced id and
     * a real id of the same phone match through their shared sn.
     */
    public final boolean isSameDevice(String id1, String id2) {
        MotoDesktopLog.error("DeviceHelper", "isSameDevice oldDeviceId:" + id1 + ", newDeviceId:" + id2);
        if (id1 == null || id2 == null) {
            return false;
        }
        if (id1.equals(id2)) {
            return true;
        }
        RemoteDevice remoteDeviceByDeviceId = getRemoteDeviceByDeviceId(id1);
        RemoteDevice remoteDeviceByDeviceId2 = getRemoteDeviceByDeviceId(id2);
        MotoDesktopLog.error("DeviceHelper", "isSameDevice oldRemoteDevice:" + remoteDeviceByDeviceId + ", newRemoteDevice:" + remoteDeviceByDeviceId2);
        return remoteDeviceByDeviceId != null && remoteDeviceByDeviceId2 != null && remoteDeviceByDeviceId.sn.equals(remoteDeviceByDeviceId2.sn);
    }

    /**
     * Like isSameDevice but resolves by exact real-device-id lookup only, so nonced ids are not
     * recognised.
     */
    public final boolean isSameRealDevice(String oldRealDevice, String newRealDevice) {
        MotoDesktopLog.error("DeviceHelper", "isSameDeviceByRealDeviceId oldRealDevice:" + oldRealDevice + ", newRealDevice:" + newRealDevice);
        if (oldRealDevice == null || newRealDevice == null) {
            return false;
        }
        if (oldRealDevice.equals(newRealDevice)) {
            return true;
        }
        RemoteDevice remoteDeviceByRealDeviceId = getRemoteDeviceByRealDeviceId(oldRealDevice);
        RemoteDevice remoteDeviceByRealDeviceId2 = getRemoteDeviceByRealDeviceId(newRealDevice);
        MotoDesktopLog.error("DeviceHelper", "isSameDeviceByRealDeviceId oldRemoteDevice:" + remoteDeviceByRealDeviceId + ", newRemoteDevice:" + remoteDeviceByRealDeviceId2);
        return (remoteDeviceByRealDeviceId == null || remoteDeviceByRealDeviceId2 == null || !remoteDeviceByRealDeviceId.sn.equals(remoteDeviceByRealDeviceId2.sn)) ? false : true;
    }

    /**
     * A null listener is logged and ignored. Of the handler, only its looper is kept.
     */
    public final void registerListener(PairedDeviceListener2 pairedDeviceListener, Handler handler) {
        if (pairedDeviceListener == null) {
            MotoDesktopLog.warn("DeviceHelper", "listener is null");
            return;
        }
        synchronized (this.handlerListeners) {
            int size = this.handlerListeners.size();
            int i = 0;
            while (true) {
                if (i >= size) {
                    i = -1;
                    break;
                } else if (((PairingEventHandler) this.handlerListeners.get(i)).listener == pairedDeviceListener) {
                    break;
                } else {
                    i++;
                }
            }
            if (i < 0) {
                // Looper choice: the given handler's looper, else the calling thread's looper,
                // else the work thread's looper.
                this.handlerListeners.add(new PairingEventHandler(pairedDeviceListener, handler != null ? handler.getLooper() : Looper.myLooper() == null ? this.workThread.getLooper() : Looper.myLooper()));
            }
        }
    }

    /**
     * Removes a pairing, then tells handlers with what 1 and the id as payload, and starts a
     * ContextTask with 3 on a new thread.
     */
    public final void deletePairedDevice(Context context, String deviceId) {
        MotoDesktopLog.debug("DeviceHelper", "deletePairedDevice:" + deviceId);
        // Once its pairing is removed, auto-connect is left enabled for this id.
        if (!Utils.isAutoConnectEnabled(deviceId)) {
            Utils.setAutoConnectEnabled(deviceId, true);
        }
        DatabaseManager manager = DatabaseManager.getInstance(context);
        manager.getClass();
        try {
            PairedDeviceDao_Impl iotDeviceDao = ((AppDatabase) manager.database).getPairedDeviceDao();
            iotDeviceDao.delete(deviceId);
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("DBManager", "delete PairedDevice error!", e);
        }
        // A database error is only logged. The lists are still reloaded and direct listeners
        // notified before the handler messages are queued.
        reloadPairedDevices(context);
        synchronized (this.handlerListeners) {
            int size = this.handlerListeners.size();
            for (int i2 = 0; i2 < size; i2++) {
                PairingEventHandler pairingEventHandler = (PairingEventHandler) this.handlerListeners.get(i2);
                pairingEventHandler.sendMessage(pairingEventHandler.obtainMessage(1, deviceId));
            }
        }
        new Thread(new ContextTask(context, 3)).start();
    }

    /**
     * Searches the server-paired list with isSameDevice, so a nonced id or a same-serial id also
     * finds the alias, which itself may be null. An empty id gives null.
     */
    public final String getDeviceName(String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            Iterator it = getServerPairedDevices().iterator();
            while (it.hasNext()) {
                PairedDevice pairedDevice = (PairedDevice) it.next();
                if (isSameDevice(pairedDevice.deviceId, deviceId)) {
                    return pairedDevice.alias;
                }
            }
            return null;
        }
        return null;
    }

    public final ArrayList getPairedDevices() {
        ArrayList arrayList;
        synchronized (this.pairedDevices) {
            arrayList = new ArrayList(this.pairedDevices);
        }
        return arrayList;
    }

    /**
     * Compares against each device's realDeviceId and falls back to the given displayName when
     * nothing matches or the alias is empty.
     */
    public final String getDisplayName(String deviceId, String displayName) {
        Iterator it = new ArrayList(getServerPairedDevices()).iterator();
        while (true) {
            if (!it.hasNext()) {
                return displayName;
            }
            PairedDevice pairedDevice = (PairedDevice) it.next();
            LinkedList linkedList = MobileDesktopApplication.activities;
            if (isSameDevice(deviceId, pairedDevice.realDeviceId)) {
                return !TextUtils.isEmpty(pairedDevice.alias) ? pairedDevice.alias : displayName;
            }
        }
    }

    /**
     * Two steps: the id resolves to a real id through the remote devices, then that real id must
     * have a non-empty key among the paired devices; a failure at either step gives false.
     */
    public final boolean hasSecretKey(String deviceId) {
        return !TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(getSecretKeyByRealDeviceId(getRealDeviceId(deviceId)));
    }

    /**
     * Returns the first server-paired device that isSameDevice considers equal, or null.
     */
    public final PairedDevice getServerPairedDeviceByDeviceId(String deviceId) {
        Iterator it = getServerPairedDevices().iterator();
        while (it.hasNext()) {
            PairedDevice pairedDevice = (PairedDevice) it.next();
            if (isSameDevice(deviceId, pairedDevice.deviceId)) {
                return pairedDevice;
            }
        }
        return null;
    }

    /**
     * Exact match on either real or device id, with no nonce decoding. Returns the shared element,
     * not a copy.
     */
    public final PairedDevice getPairedDeviceById(String deviceId) {
        synchronized (this.pairedDevices) {
            Iterator it = this.pairedDevices.iterator();
            while (it.hasNext()) {
                PairedDevice pairedDevice = (PairedDevice) it.next();
                if (pairedDevice.realDeviceId.equals(deviceId) || pairedDevice.deviceId.equals(deviceId)) {
                    return pairedDevice;
                }
            }
            return null;
        }
    }

    public final ArrayList getListeners() {
        ArrayList arrayList;
        synchronized (this.listeners) {
            arrayList = new ArrayList(this.listeners);
        }
        return arrayList;
    }

    public final ArrayList getServerPairedDevices() {
        ArrayList arrayList;
        synchronized (this.serverPairedDevices) {
            arrayList = new ArrayList(this.serverPairedDevices);
        }
        return arrayList;
    }

    public final String getRealDeviceId(String deviceId) {
        RemoteDevice remoteDeviceByDeviceId = getRemoteDeviceByDeviceId(deviceId);
        if (remoteDeviceByDeviceId != null) {
            return remoteDeviceByDeviceId.realDeviceId;
        }
        return null;
    }

    /**
     * Synchronized on this instance, the same lock as getRemoteDeviceByRealDeviceId and
     * insertOrUpdateRemoteDevice. A cache hit skips the scan, including a hit on a placeholder for
     * an id already known to miss.
     */
    public final synchronized RemoteDevice getRemoteDeviceByDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }
        ArrayList remoteDevices = getRemoteDevices();
        long currentTimeMillis = System.currentTimeMillis();
        RemoteDevice remoteDevice = (RemoteDevice) this.remoteDeviceCache.get(deviceId);
        if (remoteDevice == null) {
            Iterator it = remoteDevices.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                RemoteDevice remoteDevice2 = (RemoteDevice) it.next();
                // A direct string match on the nonced or real id is tried before any decoding.
                if (deviceId.equals(remoteDevice2.nonceDeviceId) || deviceId.equals(remoteDevice2.realDeviceId)) {
                    this.remoteDeviceCache.put(deviceId, remoteDevice2);
                    MotoDesktopLog.debug("DeviceHelper", "getRemoteDeviceByDeviceId find equal deviceId:" + deviceId + ", device:" + remoteDevice2 + ", cache:" + this.remoteDeviceCache);
                    remoteDevice = remoteDevice2;
                    break;
                }
                // Decoded again for each device that did not match directly. A malformed id throws
                // once such a device is reached.
                byte[] bytes = Base64.decode(deviceId, 2);
                if (Arrays.equals(bytes, ByteRangeChecker.hashWithNonce(Base64.decode(remoteDevice2.realDeviceId, 2), Arrays.copyOfRange(bytes, 0, 8)))) {
                    this.remoteDeviceCache.put(deviceId, remoteDevice2);
                    remoteDevice = remoteDevice2;
                    MotoDesktopLog.debug("DeviceHelper", "getRemoteDeviceByDeviceId loop and find deviceId:" + deviceId + ", device:" + remoteDevice2 + ", cache:" + this.remoteDeviceCache);
                    break;
                }
            }
        }
        // A miss is cached as a placeholder whose realDeviceId is empty, so repeated lookups of
        // the same unknown id skip the scan and still return null.
        if (remoteDevice == null) {
            remoteDevice = new RemoteDevice("", "");
            remoteDevice.nonceDeviceId = deviceId;
            this.remoteDeviceCache.put(deviceId, remoteDevice);
        }
        // Each lookup stamps the entry with the current time, hits and placeholders alike.
        remoteDevice.time = currentTimeMillis;
        // A sweep happens at most once per 100 ms of lookups. With the last clean at 1000, a
        // lookup at 1050 skips it, and one at 1101 hands each entry with time 1101 to
        // ExpiredEntryRemover and records 1101.
        if (currentTimeMillis - this.lastCacheCleanTime > 100) {
            ConcurrentHashMap concurrentHashMap = this.remoteDeviceCache;
            concurrentHashMap.forEach(new ExpiredEntryRemover(this, currentTimeMillis));
            this.lastCacheCleanTime = currentTimeMillis;
            MotoDesktopLog.debug("DeviceHelper", "cleanExpireDevice cache:" + concurrentHashMap);
        }
        return TextUtils.isEmpty(remoteDevice.realDeviceId) ? null : remoteDevice;
    }

    /**
     * Exact match on realDeviceId in a fresh copy of the remote list; the cache is neither read
     * nor written.
     */
    public final synchronized RemoteDevice getRemoteDeviceByRealDeviceId(String realDeviceId) {
        if (TextUtils.isEmpty(realDeviceId)) {
            return null;
        }
        Iterator it = getRemoteDevices().iterator();
        while (it.hasNext()) {
            RemoteDevice remoteDevice = (RemoteDevice) it.next();
            if (realDeviceId.equals(remoteDevice.realDeviceId)) {
                return remoteDevice;
            }
        }
        return null;
    }

    public final ArrayList getRemoteDevices() {
        ArrayList arrayList;
        synchronized (this.remoteDevices) {
            arrayList = new ArrayList(this.remoteDevices);
        }
        return arrayList;
    }

    /**
     * Resolves the id to a real id through the remote devices, then returns the key stored on the
     * paired device with that real id.
     */
    public final String getSecretKeyByDeviceId(String deviceId) {
        if (DebugLog.logAndIsEmpty("getSecretKeyByDeviceId deviceId:", deviceId, "DeviceHelper", deviceId)) {
            return null;
        }
        String realDeviceId = getRealDeviceId(deviceId);
        String secretKeyByRealDeviceId = getSecretKeyByRealDeviceId(realDeviceId);
        // The key itself is never written to the log
        LogUtil.logJoined("getSecretKeyByDeviceId realDeviceId:", realDeviceId, ", hasKey:", String.valueOf(!TextUtils.isEmpty(secretKeyByRealDeviceId)), "DeviceHelper");
        return secretKeyByRealDeviceId;
    }

    /**
     * Searches the paired list, not the server-paired one, by exact real id.
     */
    public final String getSecretKeyByRealDeviceId(String realDeviceId) {
        if (TextUtils.isEmpty(realDeviceId)) {
            return null;
        }
        Iterator it = getPairedDevices().iterator();
        while (it.hasNext()) {
            PairedDevice pairedDevice = (PairedDevice) it.next();
            if (pairedDevice.realDeviceId.equals(realDeviceId)) {
                return pairedDevice.secretKey;
            }
        }
        return null;
    }

    /**
     * Resolves through the cached nonce-aware lookup, so a nonced id also yields the serial
     * number.
     */
    public final String getSnByDeviceId(String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            RemoteDevice remoteDeviceByDeviceId = getRemoteDeviceByDeviceId(deviceId);
            MotoDesktopLog.debug("DeviceHelper", "getSnByDeviceId remoteDevice:" + remoteDeviceByDeviceId + "nonceDeviceId:" + deviceId);
            if (remoteDeviceByDeviceId != null) {
                return remoteDeviceByDeviceId.sn;
            }
            return null;
        }
        return null;
    }

    /**
     * The service versions the remote device reported, as RemoteVersionHelper reads them; null
     * when the id does not resolve.
     */
    public final String getDeviceVersion(String deviceId) {
        RemoteDevice remoteDevice = getRemoteDeviceByDeviceId(deviceId);
        if (remoteDevice != null) {
            return remoteDevice.serviceVersions;
        }
        return null;
    }

    /**
     * The nonced id under which the device was last seen; the id itself when none is known.
     */
    public final String encodeDeviceId(String deviceId) {
        RemoteDevice remoteDevice = getRemoteDeviceByDeviceId(deviceId);
        if (remoteDevice != null && !TextUtils.isEmpty(remoteDevice.nonceDeviceId)) {
            return remoteDevice.nonceDeviceId;
        }
        return deviceId;
    }

    /**
     * Exact real-id lookup; unlike getSnByDeviceId it does not recognise nonced ids.
     */
    public final String getSnByRealDeviceId(String realDeviceId) {
        RemoteDevice remoteDeviceByRealDeviceId = getRemoteDeviceByRealDeviceId(realDeviceId);
        if (remoteDeviceByRealDeviceId != null) {
            return remoteDeviceByRealDeviceId.sn;
        }
        return null;
    }

    /**
     * A device without a real id or secret key is ignored. Only a fresh insert sends handlers
     * message 2 with the real id; updates of existing rows send nothing to handlers, though every
     * path reloads the lists.
     */
    public final void insertOrUpdatePairedDevice(Context context, PairedDevice pairedDevice) {
        boolean z;
        MotoDesktopLog.debug("DeviceHelper", "insertOrUpdatePairedDevice pairedDevice:" + pairedDevice);
        if (TextUtils.isEmpty(pairedDevice.realDeviceId) || TextUtils.isEmpty(pairedDevice.secretKey)) {
            return;
        }
        DatabaseManager manager = DatabaseManager.getInstance(context);
        PairedDevice existPairedDevice = manager.getPairedDeviceByRealDeviceId(pairedDevice.realDeviceId);
        MotoDesktopLog.debug("DeviceHelper", "insertOrUpdatePairedDevice existPairedDevice:" + existPairedDevice);
        // An existing row with a key keeps its alias and order; the incoming fields replace the
        // rest.
        if (existPairedDevice != null && !TextUtils.isEmpty(existPairedDevice.secretKey)) {
            pairedDevice.alias = existPairedDevice.alias;
            pairedDevice.orderNumber = existPairedDevice.orderNumber;
            manager.updatePairedDevice(pairedDevice);
            z = false;
        } else {
            // With no serial on the incoming device, the one stored for its real id in the
            // remote-device table is used.
            String str = pairedDevice.sn;
            if (TextUtils.isEmpty(str)) {
                str = manager.getSnByRealDeviceId(pairedDevice.realDeviceId);
            }
            if (DebugLog.logAndIsEmpty("insertOrUpdatePairedDevice sn:", str, "DeviceHelper", str)) {
                // The new device is ordered after the current server-paired list: with 3 entries
                // it gets orderNumber 3. UNORDERED_TYPE devices keep their own value.
                if (pairedDevice.type != Constants2.UNORDERED_TYPE) {
                    pairedDevice.orderNumber = getServerPairedDevices().size();
                }
                MotoDesktopLog.debug("DeviceHelper", "insert pairedDevice:" + pairedDevice.realDeviceId + ", order:" + pairedDevice.orderNumber);
                manager.insertPairedDevice(pairedDevice);
                z = true;
            } else {
                PairedDevice sameSnDevice;
                try {
                    PairedDeviceDao_Impl iotDeviceDao = ((AppDatabase) manager.database).getPairedDeviceDao();
                    sameSnDevice = iotDeviceDao.getPairedDeviceBySn(str);
                } catch (Exception e) {
                    MotoDesktopLog.warnWithThrowable("DBManager", "getPairedDeviceBySn error!", e);
                    sameSnDevice = null;
                }
                MotoDesktopLog.debug("DeviceHelper", "insertOrUpdatePairedDevice sameSnDevice:" + sameSnDevice);
                // A paired row with the same serial is re-pointed to the new real id and key,
                // which counts as an update rather than an insert.
                if (sameSnDevice != null) {
                    try {
                        PairedDeviceDao_Impl iotDeviceDao2 = ((AppDatabase) manager.database).getPairedDeviceDao();
                        iotDeviceDao2.updateBySn(pairedDevice.realDeviceId, pairedDevice.secretKey, str);
                    } catch (Exception e) {
                        MotoDesktopLog.warnWithThrowable("DBManager", "updateBySn error!", e);
                    }
                    z = false;
                } else {
                    pairedDevice.sn = str;
                    if (pairedDevice.type != Constants2.UNORDERED_TYPE) {
                        pairedDevice.orderNumber = getServerPairedDevices().size();
                    }
                    MotoDesktopLog.debug("DeviceHelper", "insert sn pairedDevice:" + pairedDevice.realDeviceId + ", order:" + pairedDevice.orderNumber);
                    manager.insertPairedDevice(pairedDevice);
                    z = true;
                }
            }
        }
        // The order numbers were computed from the list as last loaded; this reload picks up the
        // written row before handlers are messaged.
        reloadPairedDevices(context);
        if (z) {
            String deviceId = pairedDevice.realDeviceId;
            synchronized (this.handlerListeners) {
                int size = this.handlerListeners.size();
                for (int i = 0; i < size; i++) {
                    PairingEventHandler pairingEventHandler = (PairingEventHandler) this.handlerListeners.get(i);
                    pairingEventHandler.sendMessage(pairingEventHandler.obtainMessage(2, deviceId));
                }
            }
        }
    }

    /**
     * Synchronized on this instance, so it cannot interleave with cache lookups.
     */
    public final synchronized void insertOrUpdateRemoteDevice(Context context, RemoteDevice remoteDevice) {
        MotoDesktopLog.debug("DeviceHelper", "insertOrUpdateRemoteDevice remoteDevice:" + remoteDevice);
        DatabaseManager manager = DatabaseManager.getInstance(context);
        String dbSn = manager.getSnByRealDeviceId(remoteDevice.realDeviceId);
        MotoDesktopLog.debug("DeviceHelper", "insertOrUpdateRemoteDevice dbSn:" + dbSn);
        // With no serial stored for this real id, rows carrying the incoming serial are deleted
        // first and the writer runs with 1; otherwise it runs with 0.
        if (TextUtils.isEmpty(dbSn)) {
            if (!TextUtils.isEmpty(remoteDevice.sn)) {
                String str = remoteDevice.sn;
                try {
                    RemoteDeviceDao_Impl iotTempDao = ((AppDatabase) manager.database).getRemoteDeviceDao();
                    iotTempDao.deleteBySn(str);
                } catch (Exception e) {
                    MotoDesktopLog.warnWithThrowable("DBManager", "deleteRemoteDevices error!", e);
                }
            }
            try {
                RemoteDeviceDao_Impl iotTempDao2 = ((AppDatabase) manager.database).getRemoteDeviceDao();
                RemoteDeviceWriter insertWriter = new RemoteDeviceWriter(iotTempDao2, remoteDevice, 1);
                AppDatabase_Impl appDatabase_Impl2 = iotTempDao2.database;
                RoomQueryHelper.performBlocking(appDatabase_Impl2, false, true, insertWriter);
            } catch (Exception e2) {
                MotoDesktopLog.warnWithThrowable("DBManager", "insert RemoteDevice error!", e2);
            }
        } else {
            try {
                RemoteDeviceDao_Impl iotTempDao3 = ((AppDatabase) manager.database).getRemoteDeviceDao();
                RemoteDeviceWriter updateWriter = new RemoteDeviceWriter(iotTempDao3, remoteDevice, 0);
                AppDatabase_Impl appDatabase_Impl3 = iotTempDao3.database;
                RoomQueryHelper.performBlocking(appDatabase_Impl3, false, true, updateWriter);
            } catch (Exception e3) {
                MotoDesktopLog.warnWithThrowable("DBManager", "update RemoteDevice error!", e3);
            }
        }
        reloadRemoteDevices(context);
        // nonceDeviceId must be non-null, because ConcurrentHashMap rejects null keys. The entry
        // replaces any placeholder for that id.
        this.remoteDeviceCache.put(remoteDevice.nonceDeviceId, remoteDevice);
        // The real-id key is refreshed only if it is already cached, which also replaces a
        // placeholder stored there.
        if (!TextUtils.isEmpty(remoteDevice.realDeviceId) && this.remoteDeviceCache.containsKey(remoteDevice.realDeviceId)) {
            this.remoteDeviceCache.put(remoteDevice.realDeviceId, remoteDevice);
        }
        MotoDesktopLog.debug("DeviceHelper", "insertOrUpdateRemoteDevice cache:" + this.remoteDeviceCache);
    }

    /**
     * Renames in the database, patches the in-memory entry, then notifies listeners; a database
     * error is logged and the in-memory change still happens.
     */
    public final void renameDeviceByRealId(Context context, String realDeviceId, String deviceName) {
        LogUtil.logJoined("updateDeviceNameByRealDeviceId realDeviceId:", realDeviceId, ", deviceName:", deviceName, "DeviceHelper");
        DatabaseManager manager = DatabaseManager.getInstance(context);
        manager.getClass();
        try {
            PairedDeviceDao_Impl iotDeviceDao = ((AppDatabase) manager.database).getPairedDeviceDao();
            iotDeviceDao.getClass();
            PairQueryBlock query = new PairQueryBlock(deviceName, realDeviceId, 2);
            RoomQueryHelper.performBlocking(iotDeviceDao.database, false, true, query);
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("DBManager", "updateDeviceNameByRealDeviceId error!", e);
        }
        // The copy is shallow, so setting deviceName on an element changes the same object held in
        // serverPairedDevices.
        for (Object item : getServerPairedDevices()) {
            PairedDevice pairedDevice = (PairedDevice) item;
            if (pairedDevice.realDeviceId.equals(realDeviceId)) {
                pairedDevice.deviceName = deviceName;
                break;
            }
        }
        Iterator it = getListeners().iterator();
        while (it.hasNext()) {
            ((PairedDevicesListener) it.next()).onPairedDevicesChanged(getServerPairedDevices());
        }
    }
}
