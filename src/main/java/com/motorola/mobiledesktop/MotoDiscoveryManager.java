/*
 * Keeps the devices found over BLE and mDNS and merges them into one sorted list. It tracks those
 * with a real device id as an online paired map, which is posted to deviceLiveData when it
 * changes. combineDeviceList does this under the instance lock, reading bleDeviceList,
 * dnsDeviceList and serviceList and rewriting combinedDeviceList and onlinePairedDevices. mDNS
 * found and lost events are queued on the executor rather than handled on the caller's thread. The
 * constructor also observes the paired-device table through Room LiveData with observeForever, so
 * no lifecycle owner ends that observation.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.motorola.mobiledesktop.db.AppDatabase;
import com.motorola.mobiledesktop.db.AppDatabase_Impl;
import com.motorola.mobiledesktop.mdns.NsdReadyForDevice;
import com.motorola.readyforassist.beans.DeviceBean;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MotoDiscoveryManager implements NsdDeviceListener {
    public static volatile MotoDiscoveryManager instance;
    public final Context context;
    public final ArrayList combinedDeviceList = new ArrayList();
    public final ArrayList bleDeviceList = new ArrayList();
    public final ArrayList dnsDeviceList = new ArrayList();
    public final AppViewModel2 deviceLiveData = new AppViewModel2();
    /**
     * Keyed by real device id and holding the beans from cloneDeviceBean. Each new result is
     * compared against it to decide whether to post.
     */
    public final ConcurrentHashMap onlinePairedDevices = new ConcurrentHashMap();
    /**
     * combineDeviceList only fills onlinePairedDevices while this list is non-empty.
     */
    public final ArrayList serviceList = new ArrayList();
    /**
     * A single thread runs the queued found and lost events one at a time, in the order submitted.
     */
    public final ExecutorService executor;

    public MotoDiscoveryManager(final Context context) {
        Handler handler = new Handler(Looper.getMainLooper());
        AssistLog.info("R4ADiscoveryManager", "MotoDiscoveryManager constructor");
        // The application context is kept rather than the caller's, so an Activity passed in is
        // not held for the manager's lifetime.
        this.context = context.getApplicationContext();
        this.executor = Executors.newSingleThreadExecutor();
        DatabaseManager databaseManager = DatabaseManager.getInstance(this.context);
        LiveData pairedDevices;
        try {
            MotoDesktopLog.debug("DBManager", "getAllPairedDevicesLiveData");
            AppDatabase_Impl db = ((AppDatabase) databaseManager.database).getPairedDeviceDao().database;
            // Room's invalidation tracker re-runs the blocking query each time the paired_device
            // table changes and delivers the rows through this LiveData.
            pairedDevices = db.getInvalidationTracker()
                    .createLiveData(new String[]{"paired_device"}, () -> RoomQueryHelper.performBlocking(db, true, false, new DatabaseQueryFunction(12)));
        } catch (Exception e) {
            MotoDesktopLog.error("DBManager", "getAllPairedDevicesLiveData error!", e);
            pairedDevices = new AppViewModel2();
        }
        pairedDevices.observeForever(new LiveDataObserver(this, 8));
    }

    /**
     * Matches on equal device ids first, then on equal real device ids; a pair of ids counts only
     * when both are non-empty, and a null bean never matches. For example, device ids "a" and "b"
     * with real ids both "r" match on the second test.
     */
    public static boolean isSameDevice(DeviceBean first, DeviceBean second) {
        if (first == null || second == null) {
            return false;
        }
        if (!TextUtils.isEmpty(first.getDeviceId()) && !TextUtils.isEmpty(second.getDeviceId()) && first.getDeviceId().equals(second.getDeviceId())) {
            AssistLog.verbose("R4ADiscoveryManager", "the random device is same");
            return true;
        }
        if (TextUtils.isEmpty(first.getRealDeviceId()) || TextUtils.isEmpty(second.getRealDeviceId()) || !first.getRealDeviceId().equals(second.getRealDeviceId())) {
            return false;
        }
        AssistLog.verbose("R4ADiscoveryManager", "the real device id is same");
        return true;
    }

    @Override
    public void onDeviceFound(NsdReadyForDevice nsdReadyForDevice) {
        AssistLog.info("R4ADiscoveryManager", "onServiceFound device:" + nsdReadyForDevice);
        // The last argument is 1 here and 0 in onDeviceLost, telling DeviceEventTask which event
        // it carries.
        this.executor.submit(new DeviceEventTask(this, nsdReadyForDevice, 1));
    }

    @Override
    public void onDeviceLost(NsdReadyForDevice nsdReadyForDevice) {
        AssistLog.info("R4ADiscoveryManager", "onServiceLost device:" + nsdReadyForDevice);
        this.executor.submit(new DeviceEventTask(this, nsdReadyForDevice, 0));
    }

    public final void combineDeviceList() {
        synchronized (this) {
            AssistLog.info("R4ADiscoveryManager", "combineDeviceList start");
            combinedDeviceList.clear();
            boolean deviceChanged = false;
            // BLE entries carry no network data until they are matched with an mDNS entry
            Iterator iterator = bleDeviceList.iterator();
            while (iterator.hasNext()) {
                DeviceBean bean = (DeviceBean) iterator.next();
                // A match in the merge below overwrites these values and sets source to "2,1";
                // unmatched BLE beans keep "1".
                bean.setSource("1");
                bean.setHostIp(null);
                bean.setPort(0);
                bean.setCertFingerPrint(null);
            }
            AssistLog.info("R4ADiscoveryManager", "combineDeviceList mBleDeviceList=" + bleDeviceList.size() + " detail:" + bleDeviceList);
            AssistLog.info("R4ADiscoveryManager", "combineDeviceList mDnsDeviceList=" + dnsDeviceList.size() + " detail:" + dnsDeviceList);
            // The three branches cover mDNS only, BLE only and both. With both lists empty the
            // combined list stays empty.
            if (dnsDeviceList != null && dnsDeviceList.size() > 0 && bleDeviceList != null && bleDeviceList.size() == 0) {
                AssistLog.info("R4ADiscoveryManager", "combineDeviceList from mDnsDeviceList");
                combinedDeviceList.addAll(dnsDeviceList);
            }
            if (bleDeviceList != null && bleDeviceList.size() > 0 && dnsDeviceList != null && dnsDeviceList.size() == 0) {
                AssistLog.info("R4ADiscoveryManager", "combineDeviceList from mBleDeviceList");
                combinedDeviceList.addAll(bleDeviceList);
            }
            if (dnsDeviceList != null && dnsDeviceList.size() > 0 && bleDeviceList != null && bleDeviceList.size() > 0) {
                AssistLog.info("R4ADiscoveryManager", "combineDeviceList from mDnsDeviceList and mBleDeviceList");
                // devicesById keeps one bean per device id. mergedDnsIds stops an already matched
                // mDNS bean from being re-added when a later BLE bean fails to match it.
                HashMap<String, DeviceBean> devicesById = new HashMap<>();
                ArrayList mergedDnsIds = new ArrayList();
                for (DeviceBean bleBean : (ArrayList<DeviceBean>) bleDeviceList) {
                    for (DeviceBean dnsBean : (ArrayList<DeviceBean>) dnsDeviceList) {
                        if (isSameDevice(bleBean, dnsBean)) {
                            // Seen on both channels: the BLE entry takes over the mDNS network data
                            bleBean.setCertFingerPrint(dnsBean.getCertFingerPrint());
                            bleBean.setHostIp(dnsBean.getHostIp());
                            bleBean.setPort(dnsBean.getPort());
                            bleBean.setSource("2,1");
                            // The merged bean keeps the later timestamp. For example, BLE 100 and
                            // mDNS 250 leaves 250, while BLE 300 and mDNS 250 leaves 300.
                            if (bleBean.getTimestamp() < dnsBean.getTimestamp()) {
                                bleBean.setTimestamp(dnsBean.getTimestamp());
                            }
                            // An earlier non-matching pair may already have put this mDNS bean in
                            // the map. It is dropped so only the merged BLE bean remains.
                            if (devicesById.containsKey(dnsBean.getDeviceId())) {
                                AssistLog.verbose("R4ADiscoveryManager",
                                        "is same remove dup mdns:" + dnsBean.getDeviceId() + " name:"
                                        + dnsBean.getDeviceName());
                                devicesById.remove(dnsBean.getDeviceId());
                            }
                            devicesById.put(bleBean.getDeviceId(), bleBean);
                            mergedDnsIds.add(dnsBean.getDeviceId());
                            AssistLog.verbose("R4ADiscoveryManager",
                                    "combineDeviceList, there are mdns and ble channel for deviceId="
                                    + bleBean.getDeviceId() + " name:" + bleBean.getDeviceName());
                            continue;
                        }
                        if (!devicesById.containsKey(dnsBean.getDeviceId()) && !mergedDnsIds.contains(dnsBean.getDeviceId())) {
                            devicesById.put(dnsBean.getDeviceId(), dnsBean);
                        }
                        if (!devicesById.containsKey(bleBean.getDeviceId())) {
                            devicesById.put(bleBean.getDeviceId(), bleBean);
                        }
                    }
                }
                // HashMap iteration order is unspecified; the sort below fixes the final order
                // using the key from DispatchFunction3(23).
                for (String deviceId : devicesById.keySet()) {
                    combinedDeviceList.add(devicesById.get(deviceId));
                }
            }
            combinedDeviceList.sort(Comparator.comparing(new DispatchFunction3(23)));
            ArrayList onlinePairedList = new ArrayList();
            // The cache counts as changed when the sizes differ, or, with equal sizes, when any
            // bean is missing from it or fails isRemoteClientEqual. For example, a cache of 2 and
            // 3 found is changed; 2 and 2 with one differing is changed; 0 and 0 is unchanged.
            boolean onlinePairedChanged = true;
            // Only beans with a non-empty real device id count, and only while serviceList is
            // non-empty. Otherwise the list stays empty, so a non-empty cache is cleared and an
            // empty map posted.
            if (serviceList.size() > 0 && combinedDeviceList.size() > 0) {
                for (DeviceBean bean : (ArrayList<DeviceBean>) combinedDeviceList) {
                    if (!TextUtils.isEmpty(bean.getRealDeviceId())) {
                        DeviceBean cached = (DeviceBean) onlinePairedDevices.get(bean.getRealDeviceId());
                        if (cached == null || !bean.isRemoteClientEqual(cached)) {
                            deviceChanged = true;
                        }
                        onlinePairedList.add(bean);
                    }
                }
            }
            if (onlinePairedList.size() == onlinePairedDevices.size()) {
                onlinePairedChanged = deviceChanged;
            }
            if (onlinePairedChanged) {
                onlinePairedDevices.clear();
                for (DeviceBean bean : (ArrayList<DeviceBean>) onlinePairedList) {
                    onlinePairedDevices.put(bean.getRealDeviceId(), bean.cloneDeviceBean());
                }
                // Observers get a new HashMap copy, so later changes to the cache do not alter the
                // map they received.
                deviceLiveData.postValue(new HashMap<>(onlinePairedDevices));
            }
            AssistLog.info("R4ADiscoveryManager", "combineDeviceList end mDeviceList:" + combinedDeviceList.size() + " detail:" + combinedDeviceList);
            AssistLog.info("R4ADiscoveryManager", "combineDeviceList end onlinePaired change:" + onlinePairedChanged + " list:" + onlinePairedList);
            AssistLog.info("R4ADiscoveryManager", "combineDeviceList end");
            ArrayList snapshot = new ArrayList();
            synchronized (this) {
                snapshot.addAll(combinedDeviceList);
            }
            new ArrayList();
        }
    }
}
