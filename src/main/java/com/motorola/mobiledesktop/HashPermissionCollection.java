/*
 * Keeps ActionPermission grants keyed by name, merging their action bitmasks when a name is added
 * twice and flagging the wildcard name "*". add and elements lock on the collection itself.
 * implies copies the entries under that lock and then matches masks outside it.
 */
package com.motorola.mobiledesktop;

import java.io.ObjectStreamField;
import java.security.Permission;
import java.security.PermissionCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

public final class HashPermissionCollection extends PermissionCollection {
    public transient HashMap permissionMap;
    public boolean allAllowed;

    static {
        new ObjectStreamField("permissions", Hashtable.class);
        new ObjectStreamField("all_allowed", boolean.class);
    }

    @Override
    public final void add(Permission permission) {
        // Any other Permission type is refused, and a read-only collection refuses every add.
        if (!(permission instanceof ActionPermission hashTablePermission)) {
            throw new IllegalArgumentException("invalid permission: " + permission);
        }

        if (isReadOnly()) {
            throw new SecurityException(
                    "attempt to add a Permission to a readonly PermissionCollection"
            );
        }

        String name = hashTablePermission.getName();
        synchronized (this) {
            ActionPermission existing = (ActionPermission) permissionMap.get(name);
            if (existing != null) {
                int mask1 = existing.actionMask;
                int mask2 = hashTablePermission.actionMask;
                // Equal masks leave the stored entry as it is. Differing masks are ORed into a new
                // entry, for example 0x1 and 0x2 give 0x3; the result must be nonzero and lie
                // within 0xFDF, or the add fails.
                if (mask1 != mask2) {
                    ActionPermission result = new ActionPermission(name);
                    int mask = mask1 | mask2;
                    result.cachedActions = null;
                    if (mask != 0 && (mask & 0xFDF) == mask) {
                        result.actionMask = mask;
                        permissionMap.put(name, result);
                    } else {
                        throw new IllegalArgumentException("invalid action string");
                    }
                }
            } else {
                permissionMap.put(name, hashTablePermission);
            }

            // Once set, allAllowed stays true; nothing in this class clears it.
            if (!allAllowed && name.equals("*")) {
                allAllowed = true;
            }
        }
    }

    @Override
    public final synchronized Enumeration elements() {
        return Collections.enumeration(new ArrayList(permissionMap.values()));
    }

    @Override
    public final boolean implies(Permission permission) {
        if (!(permission instanceof ActionPermission hashTablePermission)) {
            return false;
        }

        int grantedMask;
        Collection<ActionPermission> values;

        synchronized (this) {
            HashMap<String, ActionPermission> map = permissionMap;

            // A "*" entry whose mask covers every requested bit answers true at once. Otherwise
            // its mask is kept in grantedMask and added to each other entry below.
            if (allAllowed) {
                grantedMask = 0;
                ActionPermission allPermission = map.get("*");
                if (allPermission != null) {
                    grantedMask = allPermission.actionMask;
                    if ((grantedMask & hashTablePermission.actionMask)
                            == hashTablePermission.actionMask) {
                        return true;
                    }
                }
            } else {
                grantedMask = 0;
            }

            values = new ArrayList<>(map.values());
        }

        // Entries are matched by mask alone, not by name. With "*" granting 0x1 and any entry
        // granting 0x2, a request for 0x3 is implied.
        for (ActionPermission hp : values) {
            int combined = hp.actionMask | grantedMask;
            if ((hashTablePermission.actionMask & combined) == hashTablePermission.actionMask) {
                return true;
            }
        }

        return false;
    }
}
