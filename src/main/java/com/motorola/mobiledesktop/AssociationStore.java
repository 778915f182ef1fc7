package com.motorola.mobiledesktop;

import android.os.UserHandle;
import android.util.ArraySet;

import java.util.HashMap;
import java.util.HashSet;

/**
 * In-memory companion association state per device key: the association id (backed by the
 * encrypted preferences VdmWrapper writes), the virtual device created for it, the user ids that
 * device was created for, and the keys with an association request in flight. Callers lock on
 * the class when they touch the maps directly.
 */
public final class AssociationStore {
    public static final HashMap<String, Integer> associations = new HashMap<>();
    public static final HashMap<String, Integer> virtualDeviceIds = new HashMap<>();
    public static final HashMap<Integer, HashSet> deviceUserIds = new HashMap<>();
    public static final HashSet<String> requestedKeys = new HashSet<>();
    /**
     * The users a new virtual device is made for (VirtualDeviceParams' users with matching
     * accounts); VdmWrapper copies it under its lock. Empty leaves the platform default.
     */
    public static final ArraySet<UserHandle> usersWithMatchingAccounts = new ArraySet<>();

    /** The association id for key, or -1 when none is cached or stored. */
    public static int getAssociationId(String key) {
        return getAssociationId(MobileDesktopApplication.instance, key);
    }

    public static synchronized int getAssociationId(MobileDesktopApplication app, String key) {
        Integer cached = associations.get(key);
        if (cached != null) {
            return cached;
        }
        // Not seen in this process yet: the id saved by VdmWrapper.storeInt is read once and
        // cached when valid.
        int stored = SecurePreferences.getIntSafely(app, key);
        if (stored > 0) {
            associations.put(key, stored);
        }
        return stored;
    }

    /** The virtual device created for key, or -1 when there is none. */
    public static synchronized int getVirtualDeviceId(String key) {
        Integer id = virtualDeviceIds.get(key);
        return id != null ? id : -1;
    }

    public static synchronized void putAssociationId(String key, int associationId) {
        associations.put(key, associationId);
    }

    /** Forgets key's association and the virtual device made for it. */
    public static synchronized void removeAssociationId(String key) {
        associations.remove(key);
        Integer virtualDeviceId = virtualDeviceIds.remove(key);
        if (virtualDeviceId != null) {
            deviceUserIds.remove(virtualDeviceId);
        }
    }
}
