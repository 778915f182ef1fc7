/*
 * Obtains companion-device streaming permission for a remote client through the virtual device
 * manager, then blocks the calling thread until the association finishes or times out.
 * vdmPermissionGrant holds the shared lock, optionally notifies the client or shows it an unlock
 * prompt, and calls startAssociation. It then waits on the lock for up to 30 seconds.
 * startAssociation reuses a matching stored association or starts a new one. It tracks the pending
 * attempt in VdmWrapper's static fields and schedules a 29-second timeout task on a one-shot
 * executor. unlockPermissionCancel can take the lock while the grant thread waits, because wait
 * releases the monitor. It launches the cancel confirmation and clears the pending client.
 */
package com.motorola.mobiledesktop;

import android.app.KeyguardManager;
import android.companion.AssociationInfo;
import android.companion.AssociationRequest;
import android.content.IntentSender;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.BaseServiceHelper;
import com.motorola.mobiledesktop.service.beans.CustomToastData;
import com.motorola.mobiledesktop.service.beans.WebViewData;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.smartconnect.core.companion.virtual.IVdm;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class VdmPermissionHelper extends BaseServiceHelper {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed helper.
     */
    public static volatile VdmPermissionHelper instance;
    public final VdmAssociationCallback associationCallback;
    public final MultiActionReceiver proxyReceiver;
    /**
     * Guards remoteClient. vdmPermissionGrant also waits on this monitor while an association is
     * in progress.
     */
    public final Object lock = new Object();
    public final KeyguardManager keyguardManager = (KeyguardManager) MobileDesktopApplication.instance.getSystemService("keyguard");
    /**
     * The device whose association is currently pending. A second grant for the same real id is
     * ignored while this is set.
     */
    public RemoteClient remoteClient = null;
    public boolean receiverRegistered = false;
    /**
     * Handle to the pending timeout task. It is cleared once a grant attempt that started
     * association ends.
     */
    public volatile ScheduledFuture timeoutFuture = null;

    public static VdmPermissionHelper getInstance() {
        if (instance == null) {
            synchronized (VdmPermissionHelper.class) {
                if (instance == null) {
                    instance = new VdmPermissionHelper();
                }
            }
        }
        return instance;
    }

    public VdmPermissionHelper() {
        super(MobileDesktopApplication.instance, -1);
        this.associationCallback = new VdmAssociationCallback(this);
        this.proxyReceiver = new MultiActionReceiver(this, 1);
        // Registers a ChannelHandler with DeviceHelper once, because the singleton is built only
        // once.
        DeviceHelper.getInstance().registerListener(new ChannelHandler(this, 17), null);
    }

    /**
     * Returns early without waiting when the client is null, when the association is already
     * valid, or when the same device is already pending. Otherwise it may block for up to 30
     * seconds while holding the lock, except during wait.
     */
    public final void vdmPermissionGrant(RemoteClient remoteClient, boolean clientTrigger) {
        MotoDesktopLog.debug("R4VdmPermissionHelper", "enter vdmPermissionGrant, remoteClient: " + remoteClient + " ,clientTrigger: " + clientTrigger);
        synchronized (this.lock) {
            if (remoteClient == null) {
                MotoDesktopLog.debug("R4VdmPermissionHelper", "vdmPermissionGrant ,remoteClient null, return");
                return;
            }
            if (!MotoDesktopCoreManager.getInstance(this.context).checkAssociationInvalid(remoteClient.getRealDeviceId())) {
                MotoDesktopLog.debug("R4VdmPermissionHelper", "vdmPermission have grant");
                return;
            }
            if (this.remoteClient != null && this.remoteClient.getRealDeviceId().equals(remoteClient.getRealDeviceId())) {
                MotoDesktopLog.debug("R4VdmPermissionHelper", "vdmPermissionGrant ,same device Id, return");
                return;
            }
            boolean isKeyguardLocked = this.keyguardManager.isKeyguardLocked();
            MotoDesktopLog.debug("R4VdmPermissionHelper", "vdmPermissionGrant,locked: " + isKeyguardLocked);
            // Only a client-triggered request informs the remote side. When the keyguard is locked
            // it gets an unlock prompt instead of the WebViewData message.
            if (clientTrigger) {
                if (isKeyguardLocked) {
                    showUnlockPermissionToast(remoteClient);
                } else {
                    // Changes the service id on a clone, so the caller's RemoteClient keeps its
                    // own service id.
                    RemoteClient clone = remoteClient.clone();
                    if (clone != null) {
                        clone.setServiceId(8);
                        this.connectionManager.sendDataWithSource(clone, new WebViewData(99, 148), false, false);
                    }
                }
            }
            boolean started = false;
            try {
                // A null result means no association was started or reused, so the thread does not
                // wait and started stays false.
                ExecutorService startAssociation = startAssociation(remoteClient.getRealDeviceId(), remoteClient.getDeviceName(), this.associationCallback);
                if (startAssociation != null) {
                    // Set before waiting, so unlockPermissionCancel and duplicate grants can see
                    // which device is pending.
                    this.remoteClient = remoteClient;
                    started = true;
                    MotoDesktopLog.debug("R4VdmPermissionHelper", "vdmPermissionGrant ,Thread lock");
                    // reading the field initializes VdmWrapper
                    boolean associating = VdmWrapper.initialized;
                    // wait releases the lock until it is notified or 30000 ms pass. The scheduled
                    // 29-second task fires just before that limit.
                    this.lock.wait(30000L);
                    MotoDesktopLog.debug("R4VdmPermissionHelper", "vdmPermissionGrant ,Thread wake up");
                    // If the timeout task has not run yet, shutdownNow stops it from running after
                    // the grant thread has already resumed.
                    if (!startAssociation.isTerminated()) {
                        startAssociation.shutdownNow();
                        MotoDesktopLog.debug("R4VdmPermissionHelper", "scheduler shutdown now");
                    }
                }
            } catch (InterruptedException e) {
                MotoDesktopLog.warnWithThrowable("R4VdmPermissionHelper", "vdmPermissionGrant  InterruptedException", e);
            } finally {
                MotoDesktopLog.debug("R4VdmPermissionHelper", "finally");
                if (started) {
                    this.timeoutFuture = null;
                    // The pending client is cleared only if association still failed, so a granted
                    // device stays recorded and a failed one can be retried.
                    if (MotoDesktopCoreManager.getInstance(this.context).checkAssociationInvalid(remoteClient.getRealDeviceId())) {
                        this.remoteClient = null;
                    }
                }
                // The callback registration is removed whether or not association started, so no
                // stale callback is left for this device.
                String realDeviceId = remoteClient.getRealDeviceId();
                ConcurrentHashMap callbacks = VdmWrapper.virtualDeviceUsers;
                if (callbacks.containsKey(realDeviceId)) {
                    callbacks.remove(realDeviceId);
                }
                if (started) {
                    unregisterProxyReceiver();
                }
            }
        }
    }

    /**
     * Returns before locking on a null client. It acts only when the given device matches the
     * pending one.
     */
    public final void unlockPermissionCancel(RemoteClient remoteClient) {
        LogFormat.logObject("cancel, remoteClient: ", remoteClient, "R4VdmPermissionHelper");
        if (remoteClient == null) {
            return;
        }
        synchronized (this.lock) {
            if (this.remoteClient != null && this.remoteClient.getRealDeviceId().equals(remoteClient.getRealDeviceId())) {
                sendVirtualDeviceCancelConfirmation("cancel");
                resetRemoteClient();
            }
        }
    }

    /**
     * Does nothing unless the VDM feature flag is on and the proxy returns an IntentSender.
     * Failures in fetching or sending the intent are logged, not thrown.
     */
    public static void sendVirtualDeviceCancelConfirmation(String reason) {
        MotoDesktopCoreManager manager = MotoDesktopCoreManager.getInstance(MobileDesktopApplication.instance);
        IntentSender cancelConfirmationIntent = null;
        if (FeatureFlags2.FEATURE_SMARTCONNECT_OVER_VDM) {
            IVdm vdm = manager.getVdmProxy();
            // reading the field initializes VdmWrapper
            boolean associating = VdmWrapper.initialized;
            try {
                if (vdm != null) {
                    cancelConfirmationIntent = vdm.getCancelConfirmationIntent();
                } else {
                    MotoDesktopLog.warn("VdmWrapper", "getCancelConfirmationIntent iVdm is null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (cancelConfirmationIntent != null) {
            try {
                MotoDesktopLog.debug("R4VdmPermissionHelper", "SendIntentSender, reason: " + reason);
                // Uses no fill-in intent and zero flag values, so the sender's intent is launched
                // as is.
                MobileDesktopApplication.instance.startIntentSender(cancelConfirmationIntent, null, 0, 0, 0);
            } catch (RuntimeException | IntentSender.SendIntentException e) {
                MotoDesktopLog.warnWithThrowable("R4VdmPermissionHelper", "SendIntentException,e: ", e);
            }
        }
    }

    /**
     * The prompt shows this phone's own device name and times out after 5000 ms. Nothing is sent
     * if the clone is null.
     */
    public final void showUnlockPermissionToast(RemoteClient remoteClient) {
        CustomToastData customToastData = new CustomToastData("1", 98);
        CustomToastData.customToast customtoast = new CustomToastData.customToast();
        customtoast.setTimeout(5000L);
        customtoast.setIconResId("size24-app_permission");
        customtoast.setTitleResId("common.PermissionNeeded");
        customtoast.setContentResId("common.UnlockPermissionNeeded");
        customtoast.setCancelResId("common.Cancel");
        String deviceName = MotoSettingsUtils.getDeviceName(MobileDesktopApplication.instance);
        CustomToastData.param param = new CustomToastData.param();
        param.setDeviceName(deviceName);
        customtoast.setParam(param);
        customToastData.setCustomToast(customtoast);
        RemoteClient clone = remoteClient.clone();
        if (clone != null) {
            // Sent on a clone with service id 100 so the original client's service id is
            // unchanged.
            clone.setServiceId(100);
            this.connectionManager.sendDataWithSource(clone, customToastData, false, false);
        }
    }

    /**
     * Returns a shut-down executor that still holds the timeout task, or null when the feature is
     * off, the proxy is missing, another association is pending, the request fails or an exception
     * occurs.
     */
    public final ScheduledExecutorService startAssociation(String realDeviceId, String displayName, VdmAssociationCallback associationCallback) {
        LogFormatter.logConcat("startToAssociate, reaalDeviceId: ", realDeviceId, "R4VdmPermissionHelper");
        // reading the field initializes VdmWrapper
        boolean associating = VdmWrapper.initialized;
        // 30 - 1 = 29 seconds, so the timeout runs before the caller's 30-second wait ends.
        int timeoutSeconds = (int) 30L - 1;
        MotoDesktopCoreManager manager = MotoDesktopCoreManager.getInstance(MobileDesktopApplication.instance);
        associate:
        {
            if (FeatureFlags2.FEATURE_SMARTCONNECT_OVER_VDM) {
                IVdm vdm = manager.getVdmProxy();
                LogFormat.logObject(LogFormat.build("associate realDeviceId=", realDeviceId,
                        " deviceProfile=android.app.role.COMPANION_DEVICE_APP_STREAMING displayName=", displayName,
                        " ,mCurrentRealDeviceId: "), VdmWrapper.lastKey, "VdmWrapper");
                if (!FeatureFlags2.FEATURE_SMARTCONNECT_OVER_VDM) {
                    MotoDesktopLog.warn("VdmWrapper", "FEATURE_SMARTCONNECT_OVER_VDM false");
                } else if (vdm != null) {
                    scheduleTimeout:
                    {
                        try {
                            // A new association is needed when the id is null, differs from the
                            // last requested key, or has no stored association id above zero.
                            // Otherwise the stored association is reused.
                            if (realDeviceId == null || !realDeviceId.equals(VdmWrapper.lastKey) || AssociationStore.getAssociationId(realDeviceId) <= 0) {
                                // Math.abs keeps the 30-second pending window working even if the
                                // wall clock moves backwards. Within that window a second request
                                // is refused.
                                if (VdmWrapper.initialized && Math.abs(System.currentTimeMillis() - VdmWrapper.lastTime) < 30000L) {
                                    MotoDesktopLog.warn("VdmWrapper", "associate: pending on an Association.");
                                    break associate;
                                }
                                // Looks only for this app's streaming association whose id matches
                                // the one stored for the device.
                                for (AssociationInfo info : vdm.getMyAssociations()) {
                                    if (!Objects.equals(info.getDeviceProfile(),
                                            "android.app.role.COMPANION_DEVICE_APP_STREAMING")
                                            || !Objects.equals(info.getPackageName(), "com.motorola.mobiledesktop.core")
                                            || info.getId() != AssociationStore.getAssociationId(MobileDesktopApplication.instance, realDeviceId)) {
                                        continue;
                                    }
                                    // If the role is still held, the association is reused: the
                                    // pending flag is cleared, the id is stored again, and the
                                    // code jumps straight to scheduling the timeout.
                                    if (vdm.isRoleHeld("android.app.role.COMPANION_DEVICE_APP_STREAMING")) {
                                        MotoDesktopLog.debug("VdmWrapper", "already have associated id: " + info.getId());
                                        VdmWrapper.initialized = false;
                                        AssociationStore.putAssociationId(realDeviceId, info.getId());
                                        VdmWrapper.storeInt(info.getId(), realDeviceId);
                                        break scheduleTimeout;
                                    }
                                    // A matching association without the role is removed, and the
                                    // scan stops before a fresh request is made.
                                    vdm.startToUnassociate(info.getId());
                                    break;
                                }
                                // Marks an association as pending for this key from now. The check
                                // above uses this to refuse overlapping requests for 30 seconds.
                                VdmWrapper.initialized = true;
                                VdmWrapper.lastKey = realDeviceId;
                                VdmWrapper.lastTime = System.currentTimeMillis();
                                AssociationRequest request = new AssociationRequest.Builder()
                                        .setDeviceProfile("android.app.role.COMPANION_DEVICE_APP_STREAMING")
                                        .setSelfManaged(true).setDisplayName(displayName).build();
                                // The callback is registered before the request starts, so a
                                // result that arrives at once can still find it.
                                VdmWrapper.virtualDeviceUsers.put(realDeviceId, associationCallback);
                                if (!vdm.startToAssociate(request, VdmWrapper.binder)) {
                                    MotoDesktopLog.debug("VdmWrapper", "associate failed.");
                                    // Rolls back the pending state and the stored id, so the next
                                    // attempt is not blocked by the 30-second window.
                                    AssociationStore.removeAssociationId(VdmWrapper.lastKey);
                                    VdmWrapper.initialized = false;
                                    VdmWrapper.lastKey = "";
                                    VdmWrapper.lastTime = 0L;
                                    break associate;
                                }
                            } else {
                                MotoDesktopLog.debug("VdmWrapper", "associate: already associated.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            break associate;
                        }
                    }
                    // With the default ScheduledThreadPoolExecutor policy, shutdown still lets the
                    // delayed task run, and then the pool terminates. isTerminated therefore tells
                    // the caller whether the timeout has already fired.
                    ScheduledExecutorService newScheduledThreadPool = Executors.newScheduledThreadPool(1);
                    this.timeoutFuture = newScheduledThreadPool.schedule(new TaskDispatcher2(this, 13), timeoutSeconds, TimeUnit.SECONDS);
                    newScheduledThreadPool.shutdown();
                    return newScheduledThreadPool;
                }
            }
        }
        MotoDesktopLog.debug("R4VdmPermissionHelper", "startToAssociate failed, return");
        return null;
    }

    public final void unregisterProxyReceiver() {
        // The registration flag makes repeated calls harmless. The flag is cleared even if
        // unregistering throws.
        if (!this.receiverRegistered) {
            return;
        }
        try {
            MobileDesktopApplication.instance.unregisterReceiver(this.proxyReceiver);
        } catch (Exception e) {
            MotoDesktopLog.errorWithThrowable("R4VdmPermissionHelper", "unregister proxy receiver failed", e);
        }
        this.receiverRegistered = false;
    }

    @Override
    public final void onSessionStart(String str) {
    }

    @Override
    public final void handleRemoteMsg(RemoteClient remoteClient, String json) {
    }

    @Override
    public final void inviteConnect2(RemoteClient remoteClient) {
    }

    /**
     * Clearing the pending device lets a later grant for the same real id go ahead.
     */
    public final void resetRemoteClient() {
        DebugLog.appendAndLog(new StringBuilder("reset,mRemoteClient: "), this.remoteClient, "R4VdmPermissionHelper");
        this.remoteClient = null;
    }
}
