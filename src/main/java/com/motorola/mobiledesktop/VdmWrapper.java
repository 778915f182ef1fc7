/*
 * Static helpers that manage the virtual device tied to each companion association key, plus two
 * writers for the encrypted preferences. getOrCreateVirtualDevice reuses the recorded device when
 * it already covers the current users or still has a display or input device. Otherwise it closes
 * that device and creates a new one for the current users, then records the new id and its user
 * ids. Shared AssociationStore maps are accessed under the AssociationStore class lock. Exceptions
 * from the device service are printed and never thrown to the caller.
 */
package com.motorola.mobiledesktop;

import android.companion.virtual.VirtualDeviceParams;
import android.content.SharedPreferences;
import android.os.UserHandle;
import android.util.ArraySet;

import com.motorola.smartconnect.core.companion.virtual.IVdm;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

public abstract class VdmWrapper {
    public static final CdmCallbackStub binder;
    public static boolean initialized;
    public static String lastKey;
    public static long lastTime;
    public static final ConcurrentHashMap virtualDeviceUsers;

    static {
        ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap();
        virtualDeviceUsers = concurrentHashMap;
        CdmCallbackStub cdmCallbackStub = new CdmCallbackStub();
        // Attaching the stub to itself under this descriptor makes a same-process lookup of the
        // interface return the stub directly.
        cdmCallbackStub.attachInterface(cdmCallbackStub, "com.motorola.mobiledesktop.core.ICDMCallback");
        binder = cdmCallbackStub;
    }

    /**
     * Returns -1 when the association id is negative or creation is never reached. Otherwise it
     * returns a reused id or the service's result, which is recorded only when positive.
     */
    public static int getOrCreateVirtualDevice(IVdm iVdm, String key) {
        int associationId = AssociationStore.getAssociationId(key);
        int virtualDeviceId = -1;
        if (associationId < 0) {
            MotoDesktopLog.warn("VdmWrapper", "getOrCreateVirtualDevice invalid associationId=" + associationId);
            return -1;
        }
        int existingDeviceId = AssociationStore.getVirtualDeviceId(key);
        // Copied under the shared set's own lock, so the later checks and the create call all see
        // one snapshot.
        ArraySet users = new ArraySet<>();
        ArraySet sharedUsers = AssociationStore.usersWithMatchingAccounts;
        synchronized (sharedUsers) {
            users.addAll((Collection) sharedUsers);
        }
        if (existingDeviceId > 0) {
            HashSet userIds = new HashSet<>();
            for (UserHandle handle : (ArraySet<UserHandle>) users) {
                userIds.add(handle.getIdentifier());
            }
            AbstractCollection knownUserIds;
            synchronized (AssociationStore.class) {
                knownUserIds = AssociationStore.deviceUserIds.getOrDefault(existingDeviceId, new HashSet<>());
            }
            // Reuse the existing device when it already covers every current user.
            if (userIds.isEmpty() || knownUserIds.containsAll(userIds)) {
                // Example: recorded users {0, 10} with current users {0} reuse the device, while
                // current users {0, 11} go on to the in-use check.
                LogUtil.logValue(existingDeviceId, "use exist virtualDeviceId=", "VdmWrapper");
                return existingDeviceId;
            }
            boolean hasDisplayOrInputDevice;
            try {
                // The ids are read again from the store. A failing call counts as not in use,
                // which leads to the device being closed.
                hasDisplayOrInputDevice = iVdm.hasDisplayOrInputDevice(AssociationStore.getAssociationId(key), AssociationStore.getVirtualDeviceId(key));
            } catch (Exception e) {
                e.printStackTrace();
                hasDisplayOrInputDevice = false;
            }
            // A device that still has a display or input device is kept even though some current
            // users are missing from it.
            if (hasDisplayOrInputDevice) {
                LogUtil.logValue(existingDeviceId, "device in use, use exist virtualDeviceId=", "VdmWrapper");
                return existingDeviceId;
            }
            MotoDesktopLog.debug("VdmWrapper", "close virtual device virtualDeviceId=" + existingDeviceId);
            closeVirtualDevice(iVdm, key);
        }
        try {
            if (FeatureFlags2.vdmEnabled) {
                int newAssociationId = AssociationStore.getAssociationId(key);
                VirtualDeviceParams.Builder builder = new VirtualDeviceParams.Builder();
                builder.setDevicePolicy(4, 1);
                // With no current users, the builder keeps its default rather than being given an
                // empty set.
                if (!users.isEmpty()) {
                    builder.setUsersWithMatchingAccounts(users);
                }
                virtualDeviceId = iVdm.createVirtualDevice(newAssociationId, builder.build());
                MotoDesktopLog.debug("VdmWrapper", "createVirtualDevice virtualDeviceId=" + virtualDeviceId);
                if (virtualDeviceId > 0) {
                    synchronized (AssociationStore.class) {
                        AssociationStore.virtualDeviceIds.put(key, virtualDeviceId);
                    }
                    HashSet newUserIds = new HashSet<>();
                    for (UserHandle handle : (ArraySet<UserHandle>) users) {
                        newUserIds.add(handle.getIdentifier());
                    }
                    synchronized (AssociationStore.class) {
                        // An empty user set removes any stale entry for this id, so a later call
                        // treats the device as having no recorded users.
                        if (newUserIds.isEmpty()) {
                            AssociationStore.deviceUserIds.remove(Integer.valueOf(virtualDeviceId));
                        } else {
                            AssociationStore.deviceUserIds.put(virtualDeviceId, newUserIds);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The returned id keeps whatever was last assigned, which is -1 if the create call did
            // not return.
            e.printStackTrace();
        }
        LogUtil.logValue(virtualDeviceId, "getOrCreateVirtualDevice, createVirtualDevice = ", "VdmWrapper");
        return virtualDeviceId;
    }

    /**
     * Clears every encrypted-preference entry and applies the change asynchronously. A failure to
     * open the store is logged and ignored.
     */
    public static void clearAllEntries() {
        MobileDesktopApplication application = MobileDesktopApplication.instance;
        try {
            SharedPreferences.Editor edit = SecurePreferences.createEncryptedPreferences(application).edit();
            edit.clear();
            edit.apply();
        } catch (Exception e) {
            ToolHelper.logError(e, "Error, clearAllEntries, initializing EncryptedSharedPreferences", "SecurePreferencesHelper");
        }
    }

    /**
     * Does nothing unless the service is present, the feature flag is on and the key maps to a
     * positive device id. A null service is logged.
     */
    public static void closeVirtualDevice(IVdm iVdm, String associationKey) {
        try {
            if (iVdm != null) {
                if (FeatureFlags2.vdmEnabled) {
                    int associationId = AssociationStore.getAssociationId(associationKey);
                    int virtualDeviceId = AssociationStore.getVirtualDeviceId(associationKey);
                    if (virtualDeviceId > 0) {
                        iVdm.closeVirtualDevice(associationId, virtualDeviceId);
                        return;
                    }
                    return;
                }
                return;
            }
            MotoDesktopLog.debug("VdmWrapper", "closeVirtualDevice iVdm is null");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores one int under the key in the encrypted preferences, applied asynchronously. A failure
     * to open the store is logged and not thrown.
     */
    public static void storeInt(int value, String key) {
        MobileDesktopApplication application = MobileDesktopApplication.instance;
        try {
            SharedPreferences.Editor edit = SecurePreferences.createEncryptedPreferences(application).edit();
            edit.putInt(key, value);
            edit.apply();
        } catch (Exception e) {
            ToolHelper.logError(e, "Error,putInt,  initializing EncryptedSharedPreferences", "SecurePreferencesHelper");
        }
    }
}
