/*
 * Keeps one shared instance that decides whether notification sharing (type 1) and clipboard
 * sharing (type 2) are on, which paired devices are left out of each, which packages may share
 * notifications, and when a downtime ends. The constructor restores this state from the
 * "mobile_desktop" preferences and registers observers and listeners. Changes to the two enabled
 * flags and to the device lists are posted as messages 1002 and 1005 to a handler on a private
 * background thread. Package-list and downtime changes run on the caller's thread and go out to
 * snapshot copies of the registered targets and listeners.
 */
package com.motorola.mobiledesktop;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.motorola.mobiledesktop.desktop.settings.managepcnotification.SyncNotificationClipboardActivity;
import com.motorola.mobiledesktop.notification.NotificationMonitorService;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyfor.settings.SelectAppActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class InstantSharingManager {
    /**
     * Filled once in the static block with a single package-to-service entry.
     */
    public static final ArrayMap serviceByPackage;
    public static InstantSharingManager instance = null;
    public final Context appContext;
    public final TaskRunnable downtimeAlarm;
    /**
     * Holds the downtime end as epoch milliseconds from System.currentTimeMillis, or -1 for none.
     * It is persisted under the "downtime" key.
     */
    public long downtimeMillis;
    /**
     * updateNtfEnabled and updateClipboardEnabled compare their freshly computed values with these
     * cached flags, and post a message only when they differ.
     */
    public boolean ntfEnabled = false;
    public boolean clipboardEnabled = false;
    /**
     * Holds the device ids with clipboard sharing turned off, in insertion order. They are stored
     * as one comma-joined string under "ins_sharing_paired_device_id_clipboard".
     */
    public ArrayList clipDisabledDevices;
    public List deviceList;
    public final DispatchHandler handler;
    /**
     * Every access synchronizes on the list itself, and each entry's WrappedContext.index picks
     * how notifyRefreshTargets refreshes it.
     */
    public final ArrayList refreshTargets;
    public final HashSet notificationPackages;
    public final Uri notificationListenersUri;
    /**
     * Holds the device ids with notification sharing turned off, in the same format, stored under
     * "ins_sharing_paired_device_id_ntf".
     */
    public ArrayList ntfDisabledDevices;
    public final SharedPreferences prefs;
    public final ArrayList syncListeners;
    public final ArrayList downtimeListeners;
    public final SettingsChangeObserver settingsObserver;

    static {
        ArrayMap mapBuilder = new ArrayMap();
        mapBuilder.put("com.android.mms", "com.android.mms.service");
        serviceByPackage = mapBuilder;
    }

    public InstantSharingManager(Context context) {
        ArrayList arrayList = new ArrayList();
        this.syncListeners = arrayList;
        this.notificationPackages = new HashSet();
        // The settings observer is bound to the main looper, unlike the message handler created
        // below.
        this.settingsObserver = new SettingsChangeObserver(this, new Handler(Looper.getMainLooper()), 6);
        this.refreshTargets = new ArrayList();
        this.downtimeMillis = -1L;
        this.downtimeAlarm = new TaskRunnable(this, 6);
        this.downtimeListeners = new ArrayList();
        Context applicationContext = context.getApplicationContext();
        this.appContext = applicationContext;
        // Message handling runs on this dedicated thread, so work posted through handler happens
        // off the caller's thread.
        HandlerThread handlerThread = new HandlerThread("InstantSharingManager");
        handlerThread.start();
        this.handler = new DispatchHandler(this, handlerThread.getLooper(), 20);
        this.prefs = applicationContext.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        // Both updates may call notifyStateChanged, which posts to handler, so they must stay
        // after the handler is created. The cached flags are still false here, so any feature that
        // is on produces a message.
        updateNtfEnabled();
        updateClipboardEnabled();
        SharedPreferences sharedPreferences = this.prefs;
        this.downtimeMillis = sharedPreferences.getLong("downtime", -1L);
        long jCurrentTimeMillis = System.currentTimeMillis();
        MotoDesktopLog.info("InstantSharingManager", "initDowntime:" + this.downtimeMillis + ", currentTime:" + jCurrentTimeMillis);
        long j = this.downtimeMillis;
        // An end time that has passed or equals now is discarded. For example, stored 1000 with
        // current time 2000 resets downtimeMillis to -1 and rewrites the preference.
        if (j != -1 && j <= jCurrentTimeMillis) {
            this.downtimeMillis = -1L;
            SharedPreferences.Editor editorEdit = sharedPreferences.edit();
            editorEdit.putLong("downtime", this.downtimeMillis);
            editorEdit.apply();
        }
        if (this.clipDisabledDevices == null) {
            String string2 = sharedPreferences.getString("ins_sharing_paired_device_id_clipboard", "");
            MotoDesktopLog.debug("InstantSharingManager", "initClipDisabledDeviceList disabledListStr:" + string2);
            this.clipDisabledDevices = new ArrayList();
            // The empty check matters because splitting an empty string yields one empty element.
            // For example, "a,b" becomes [a, b], while "" leaves the list empty.
            if (!TextUtils.isEmpty(string2)) {
                this.clipDisabledDevices.addAll(Arrays.asList(string2.split(",")));
            }
        }
        if (this.ntfDisabledDevices == null) {
            String string3 = sharedPreferences.getString("ins_sharing_paired_device_id_ntf", "");
            MotoDesktopLog.debug("InstantSharingManager", "initNtfDisabledDeviceList disabledListStr:" + string3);
            this.ntfDisabledDevices = new ArrayList();
            if (!TextUtils.isEmpty(string3)) {
                this.ntfDisabledDevices.addAll(Arrays.asList(string3.split(",")));
            }
        }
        // In these modes, the code checks whether NotificationMonitorService is in the
        // colon-separated enabled_notification_listeners setting, matching its flattened name
        // case-insensitively. If it is, the system is asked to unbind it (API 34 and later) and
        // then rebind it. Any Throwable is only logged, so construction continues.
        if (Utils.isPrcRegion() || FeatureFlags.localSettingsOnly) {
            try {
                ComponentName componentName = new ComponentName(this.appContext.getPackageName(), NotificationMonitorService.class.getName());
                String string4 = Settings.Secure.getString(this.appContext.getContentResolver(), "enabled_notification_listeners");
                boolean z = false;
                if (!TextUtils.isEmpty(string4)) {
                    String[] strArrSplit = string4.split(":");
                    for (String str : strArrSplit) {
                        if (componentName.flattenToString().equalsIgnoreCase(str)) {
                            z = true;
                        }
                    }
                }
                if (z) {
                    if (Build.VERSION.SDK_INT >= 34) {
                        NotificationListenerService.requestUnbind(componentName);
                    }
                    NotificationListenerService.requestRebind(componentName);
                    MotoDesktopLog.debug("InstantSharingManager", "requestRebind for: " + componentName.flattenToShortString());
                } else {
                    MotoDesktopLog.warnNoDetail("InstantSharingManager", "Ntf Listener not Granted, no need to requestRebind...");
                }
            } catch (Throwable th) {
                MotoDesktopLog.errorWithThrowable("InstantSharingManager", "requestRebind failed: ", th);
            }
        }
        // Device changes and core-manager state changes are routed back into this instance, and
        // the device listener is registered with the background handler.
        DeviceHelper.getInstance().registerListener(new QuickSettingsNavigator(this), this.handler);
        MotoDesktopCoreManager.getInstance(context).addStateListener(new ServiceCallbackDispatcher(this, 6));
        // All three content observers share settingsObserver. The two Motorola global settings are
        // watched only when MotorolaSettingsCompat.available is true, and the listener setting
        // only when its Uri is not null.
        if (MotorolaSettingsCompat.available) {
            this.appContext.getContentResolver().registerContentObserver(MotorolaSettingsCompat.getGlobalUriFor("ready_for_pc_all"), false, this.settingsObserver);
            this.appContext.getContentResolver().registerContentObserver(MotorolaSettingsCompat.getGlobalUriFor("ready_for_pc_clipboard"), false, this.settingsObserver);
        }
        this.notificationListenersUri = Settings.Secure.getUriFor("enabled_notification_listeners");
        Uri uri = this.notificationListenersUri;
        if (uri != null) {
            this.appContext.getContentResolver().registerContentObserver(uri, false, this.settingsObserver);
        }
    }

    /**
     * Uses double-checked creation under the class lock. Only the first caller's context is used,
     * and only its application context is kept.
     */
    public static InstantSharingManager getInstance(Context context) {
        if (instance == null) {
            synchronized (InstantSharingManager.class) {
                if (instance == null) {
                    instance = new InstantSharingManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Static, so it works without an instance; sets "entered_notification_editor_ui" to true in
     * the same preferences file the instance uses.
     */
    public static void markNotificationEditorEntered(Context context) {
        MotoDesktopLog.debug("InstantSharingManager", "setEnteredNotificationEditorUI");
        SharedPreferences.Editor editorEdit = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
        editorEdit.putBoolean("entered_notification_editor_ui", true);
        editorEdit.apply();
    }

    /**
     * A listener already present is ignored, so each one is notified at most once per setDowntime.
     */
    public final void addDowntimeListener(DowntimeListener downtimeListener) {
        synchronized (this.downtimeListeners) {
            if (!this.downtimeListeners.contains(downtimeListener)) {
                this.downtimeListeners.add(downtimeListener);
            }
        }
    }

    /**
     * There is no duplicate check here, so adding the same listener twice stores it twice.
     * removeSyncListener removes one occurrence per call.
     */
    public final void addSyncListener(FexListener mobileDesktopFexConsumer) {
        synchronized (this.syncListeners) {
            this.syncListeners.add(mobileDesktopFexConsumer);
        }
    }

    public final void addRefreshTarget(WrappedContext wrappedContext) {
        synchronized (this.refreshTargets) {
            if (!this.refreshTargets.contains(wrappedContext)) {
                this.refreshTargets.add(wrappedContext);
            }
        }
    }

    /**
     * Type 1 checks the notification list and type 2 the clipboard list. Any other type, or an id
     * not in the list, reports enabled. For example, with ntfDisabledDevices [a],
     * isDeviceEnabled(1, "a") is false, while isDeviceEnabled(2, "a") depends only on the
     * clipboard list.
     */
    public final boolean isDeviceEnabled(int type, String realDeviceId) {
        MotoDesktopLog.debug("InstantSharingManager", "isDeviceEnabled type:" + type + ", realDeviceId:" + realDeviceId);
        List disabledTmpList = null;
        if (type == 1) {
            disabledTmpList = this.ntfDisabledDevices;
        } else if (type == 2) {
            disabledTmpList = this.clipDisabledDevices;
        }
        if (disabledTmpList != null) {
            return !disabledTmpList.contains(realDeviceId);
        }
        return true;
    }

    /**
     * Downtime counts only while clipboard sharing is on and an end time is set. Any value from 0
     * up passes the check, while -1 means none.
     */
    public final boolean isDowntimeActive() {
        return this.clipboardEnabled && this.downtimeMillis > -1;
    }

    /**
     * Works on a copy taken under the lock, so targets can add or remove themselves during the
     * callbacks without a ConcurrentModificationException. Index 0 refreshes the service's allowed
     * packages on this thread. Index 1, and any other index, submits a reload task to the
     * activity's executor.
     */
    public final void notifyRefreshTargets() {
        ArrayList arrayList;
        synchronized (this.refreshTargets) {
            arrayList = new ArrayList(this.refreshTargets);
        }
        for (WrappedContext wrappedContext : (ArrayList<WrappedContext>) arrayList) {
            switch (wrappedContext.index) {
                case 0:
                    // reading the static field makes sure the service class is initialised
                    int serviceState = NotificationMonitorService.DEFAULT_FLAG;
                    ((NotificationMonitorService) wrappedContext.context).updateAllowedPackages();
                    continue;
                case 1:
                    SelectAppActivity selectAppActivity = (SelectAppActivity) wrappedContext.context;
                    selectAppActivity.executor.submit(new SelectAppTask(selectAppActivity, 1));
                    continue;
                default:
                    SyncNotificationClipboardActivity syncActivity = (SyncNotificationClipboardActivity) wrappedContext.context;
                    syncActivity.executor.submit(new LoadTask(syncActivity, 1));
                    continue;
            }
        }
    }

    public final void removeSyncListener(FexListener mobileDesktopFexConsumer) {
        synchronized (this.syncListeners) {
            this.syncListeners.remove(mobileDesktopFexConsumer);
        }
    }

    /**
     * Does nothing while notification sharing is off or when the package was not in the set. Only
     * an actual removal persists the list, sets the editor flag and refreshes the targets.
     */
    public final void removeNotificationPackage(Context context, String str) {
        if (this.ntfEnabled) {
            HashSet hashSet = this.notificationPackages;
            boolean zRemove = hashSet.remove(str);
            MotoDesktopLog.debug("InstantSharingManager", "removeNotificationPkg ret:" + zRemove + ", pkg:" + str);
            if (zRemove) {
                saveNotificationList(context, hashSet);
                markNotificationEditorEntered(context);
                notifyRefreshTargets();
            }
        }
    }

    public final void removeRefreshTarget(WrappedContext wrappedContext) {
        synchronized (this.refreshTargets) {
            this.refreshTargets.remove(wrappedContext);
        }
    }

    /**
     * Always removes any pending alarm first, so at most one is queued, then reposts only while
     * downtime is active. For example, downtime 10000 and current time 4000 give a 6000 ms delay.
     * An end time already past gives a negative delay, which Handler treats as zero.
     */
    public final void rescheduleDowntimeAlarm() {
        MotoDesktopLog.info("InstantSharingManager", "cancelDowntimeAlarm");
        DispatchHandler dispatchHandler = this.handler;
        TaskRunnable taskRunnable = this.downtimeAlarm;
        dispatchHandler.removeCallbacks(taskRunnable);
        if (isDowntimeActive()) {
            long jCurrentTimeMillis = System.currentTimeMillis();
            long j = this.downtimeMillis - jCurrentTimeMillis;
            MotoDesktopLog.info("InstantSharingManager", "startDowntimeAlarm at:" + this.downtimeMillis + ", delta:" + j);
            dispatchHandler.postDelayed(taskRunnable, j);
        }
    }

    /**
     * Persists before updating memory, and copies the given set's elements, so later changes to
     * the caller's set do not reach this instance. It does not check ntfEnabled.
     */
    public final void setNotificationPackages(Context context, HashSet hashSet) {
        saveNotificationList(context, hashSet);
        HashSet hashSet2 = this.notificationPackages;
        hashSet2.clear();
        hashSet2.addAll(hashSet);
        notifyRefreshTargets();
    }

    /**
     * Joins the packages with commas in HashSet iteration order, so {"a","b"} may be saved as
     * "a,b" or "b,a". An empty set saves an empty string.
     */
    public final void saveNotificationList(Context context, HashSet hashSet) {
        StringBuffer stringBuffer = new StringBuffer();
        Iterator it = hashSet.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            if (stringBuffer.toString().isEmpty()) {
                stringBuffer.append(str);
            } else {
                stringBuffer.append("," + str);
            }
        }
        MotoDesktopLog.debug("InstantSharingManager", "saveShowListToSetting sb.toString() = " + stringBuffer.toString());
        String string2 = stringBuffer.toString();
        // With FeatureFlags.localSettingsOnly set, the string goes to the app's own preferences.
        // Otherwise it becomes a Moto setting through MotoDesktopCoreManager.
        if (FeatureFlags.localSettingsOnly) {
            SharedPreferences.Editor editorEdit = this.appContext.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
            editorEdit.putString("ready_for_show_notification_list", string2);
            editorEdit.apply();
        } else {
            MotoDesktopCoreManager.getInstance(context).putMotoSettingString("ready_for_show_notification_list", string2);
        }
    }

    /**
     * Passing -1 clears the downtime. The value is persisted and the alarm rescheduled. Listeners
     * then get the active state computed after the change, which stays false while clipboard
     * sharing is off, even for a future time.
     */
    public final void setDowntime(long j) {
        MotoDesktopLog.info("InstantSharingManager", "setDowntime:" + j);
        this.downtimeMillis = j;
        SharedPreferences.Editor editorEdit = this.prefs.edit();
        editorEdit.putLong("downtime", this.downtimeMillis);
        editorEdit.apply();
        rescheduleDowntimeAlarm();
        boolean zIsDowntimeActive = isDowntimeActive();
        ArrayList arrayList = this.downtimeListeners;
        ArrayList listeners;
        synchronized (arrayList) {
            listeners = new ArrayList(arrayList);
        }
        for (DowntimeListener downtimeListener : (ArrayList<DowntimeListener>) listeners) {
            downtimeListener.onDowntimeChange(zIsDowntimeActive);
        }
    }

    /**
     * Posts message 1002 to the background handler. arg1 is 1 only when the requested state, the
     * owner account and the PC clipboard setting are all true, whatever type is given. arg2 is the
     * type, and obj is inhibit boxed as a Boolean.
     */
    public final void notifyStateChanged(int type, boolean featureDeviceEnabled, boolean inhibit) {
        boolean enabled = featureDeviceEnabled;
        Context context = this.appContext;
        boolean zIsInOwnerAccount = UtilityHub.isInOwnerAccount(context);
        boolean zIsPcClipboardEnabled = MotoSettingsUtils.isPcClipboardEnabled(context);
        int i = 0;
        if (enabled && zIsInOwnerAccount && zIsPcClipboardEnabled) {
            i = 1;
        }
        Boolean boolValueOf = inhibit;
        DispatchHandler dispatchHandler = this.handler;
        dispatchHandler.sendMessage(dispatchHandler.obtainMessage(1002, i, type, boolValueOf));
    }

    /**
     * Clipboard sharing counts as on only when the stored preference (default false), the owner
     * account and the PC clipboard setting are all true.
     */
    public final void updateClipboardEnabled() {
        Context context = this.appContext;
        boolean z = SharedPrefsHelper.getBoolean(context, "instant_sharing_enabled_clipboard", false);
        boolean zIsInOwnerAccount = UtilityHub.isInOwnerAccount(context);
        boolean zIsPcClipboardEnabled = MotoSettingsUtils.isPcClipboardEnabled(context);
        StringBuilder sb = new StringBuilder("updateClipboardEnabled clipboardEnabled:");
        sb.append(z);
        sb.append(", isInOwnerAccount:");
        sb.append(zIsInOwnerAccount);
        sb.append(", isPcClipEnabled:");
        sb.append(zIsPcClipboardEnabled);
        sb.append(", mClipboardEnabled:");
        CommonUtils2.appendBooleanAndLog(sb, "InstantSharingManager", this.clipboardEnabled);
        boolean z2 = z && zIsInOwnerAccount && zIsPcClipboardEnabled;
        if (z2 != this.clipboardEnabled) {
            notifyStateChanged(2, z2, false);
        }
    }

    /**
     * Empty or null ids are dropped. Otherwise the method sends message 1005 with arg1 = type,
     * arg2 = 1 to disable or 0 to enable, and obj = the id.
     */
    public final void postDeviceDisabledUpdate(int type, String realDeviceId, boolean disabled) {
        if (TextUtils.isEmpty(realDeviceId)) {
            return;
        }
        DispatchHandler dispatchHandler = this.handler;
        dispatchHandler.sendMessage(dispatchHandler.obtainMessage(1005, type, disabled ? 1 : 0, realDeviceId));
    }

    /**
     * Rebuilds the comma-joined string from the current list, leaving out the given id when
     * enabling, then adds or removes the id in memory and persists the string. For example, with
     * [a, b], enabling b saves "a" and leaves [a]. Disabling c saves "a,b,c", and disabling b
     * again changes nothing. Types other than 1 and 2 are ignored.
     */
    public final void updateDisabledDevice(int type, String realDeviceId, boolean disabled) {
        MotoDesktopLog.debug("InstantSharingManager", "updateDisabledDevice type:" + type + ", realDeviceId:" + realDeviceId + ", disable:" + disabled);
        if (TextUtils.isEmpty(realDeviceId)) {
            return;
        }
        SharedPreferences sharedPreferences = this.prefs;
        List disabledTmpList = null;
        String prefKey = null;
        if (type == 1) {
            disabledTmpList = this.ntfDisabledDevices;
            prefKey = "ins_sharing_paired_device_id_ntf";
        } else if (type == 2) {
            disabledTmpList = this.clipDisabledDevices;
            prefKey = "ins_sharing_paired_device_id_clipboard";
        }
        if (disabledTmpList != null) {
            StringBuilder disableListStr = new StringBuilder();
            String deviceId = null;
            Iterator it = disabledTmpList.iterator();
            while (it.hasNext()) {
                String disabledTmpDeviceStr = (String) it.next();
                boolean z1 = disabledTmpDeviceStr.equals(realDeviceId);
                if (z1) {
                    deviceId = disabledTmpDeviceStr;
                }
                if (!z1 || disabled) {
                    if (disableListStr.length() == 0) {
                        disableListStr.append(disabledTmpDeviceStr);
                    } else {
                        disableListStr.append(",");
                        disableListStr.append(disabledTmpDeviceStr);
                    }
                }
            }
            if (TextUtils.isEmpty(deviceId) && disabled) {
                disabledTmpList.add(realDeviceId);
                if (disableListStr.length() == 0) {
                    disableListStr.append(realDeviceId);
                } else {
                    disableListStr.append(",");
                    disableListStr.append(realDeviceId);
                }
            } else if (!TextUtils.isEmpty(deviceId) && !disabled) {
                disabledTmpList.remove(deviceId);
            }
            String disableListStr2 = disableListStr.toString();
            MotoDesktopLog.debug("InstantSharingManager", "updateDisabledDevice disableListStr:" + disableListStr2 + ", disabledList:" + disabledTmpList);
            SharedPreferences.Editor editorEdit = sharedPreferences.edit();
            editorEdit.putString(prefKey, disableListStr2);
            editorEdit.apply();
        }
    }

    /**
     * The stored preference defaults to whether listener access is granted, and all four
     * conditions must hold. For example, a true preference with access revoked still yields false.
     */
    public final void updateNtfEnabled() {
        Context context = this.appContext;
        boolean zIsScNotificationListenerAccessGranted = Utils.isScNotificationListenerAccessGranted(context);
        boolean z = SharedPrefsHelper.getBoolean(context, "instant_sharing_enabled_ntf", zIsScNotificationListenerAccessGranted);
        boolean zIsInOwnerAccount = UtilityHub.isInOwnerAccount(context);
        boolean zIsPcAllEnabled = MotoSettingsUtils.isPcAllEnabled(context);
        StringBuilder sb = new StringBuilder("updateNtfEnabled granted:");
        sb.append(zIsScNotificationListenerAccessGranted);
        sb.append(", ntfEnabled:");
        sb.append(z);
        sb.append(", isInOwnerAccount:");
        sb.append(zIsInOwnerAccount);
        sb.append(", isPcAllEnabled:");
        sb.append(zIsPcAllEnabled);
        sb.append(", mNtfEnabled:");
        CommonUtils2.appendBooleanAndLog(sb, "InstantSharingManager", this.ntfEnabled);
        boolean z2 = z && zIsScNotificationListenerAccessGranted && zIsInOwnerAccount && zIsPcAllEnabled;
        if (z2 != this.ntfEnabled) {
            notifyStateChanged(1, z2, false);
        }
    }
}
