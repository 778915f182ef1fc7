/*
 * Models a named permission whose rights are a bit mask of actions. getActions turns the mask into
 * a comma-separated action list and caches it in cachedActions, and hashCode builds on that list.
 * equals needs both the same name and the same mask. implies tests only whether the other
 * permission's bits are all set here. newPermissionCollection returns a HashPermissionCollection
 * with its map already set.
 */
package com.motorola.mobiledesktop;

import java.security.BasicPermission;
import java.security.Permission;
import java.security.PermissionCollection;
import java.util.HashMap;

public final class ActionPermission extends BasicPermission {
    /**
     * Null until the first getActions call fills it. Volatile so that a string cached by one
     * thread is seen by other threads.
     */
    public volatile String cachedActions;
    /**
     * Transient, so it is not serialized. It starts at 0, meaning no actions, and the constructor
     * leaves it at 0.
     */
    public transient int actionMask = 0;

    static {
        new ThreadLocal();
    }

    @Override // java.security.Permission
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ActionPermission)) {
            return false;
        }
        ActionPermission actionPermission = (ActionPermission) obj;
        // cachedActions is not compared, so two instances with the same name and mask are equal
        // whether or not either has built its string yet.
        if (this.actionMask != actionPermission.actionMask || !getName().equals(actionPermission.getName())) {
            return false;
        }
        return true;
    }

    @Override // java.security.Permission
    public final String getActions() {
        String str = this.cachedActions;
        if (str == null) {
            // Words are appended in this fixed order, not in bit order, because 512 comes right
            // after 2. For example, mask 517 (1|4|512) gives "class,extensionLifecycle,lifecycle".
            StringBuffer stringBuffer = new StringBuffer();
            int i = this.actionMask;
            if ((i & 1) == 1) {
                stringBuffer.append("class,");
            }
            if ((i & 2) == 2) {
                stringBuffer.append("execute,");
            }
            if ((i & 512) == 512) {
                stringBuffer.append("extensionLifecycle,");
            }
            if ((i & 4) == 4) {
                stringBuffer.append("lifecycle,");
            }
            if ((i & 8) == 8) {
                stringBuffer.append("listener,");
            }
            if ((i & 16) == 16) {
                stringBuffer.append("metadata,");
            }
            if ((i & 64) == 64) {
                stringBuffer.append("resolve,");
            }
            if ((i & 128) == 128) {
                stringBuffer.append("resource,");
            }
            if ((i & 256) == 256) {
                stringBuffer.append("startlevel,");
            }
            if ((i & 1024) == 1024) {
                stringBuffer.append("context,");
            }
            if ((i & 2048) == 2048) {
                stringBuffer.append("weave,");
            }
            // Removes the trailing comma. A mask of 0 appends nothing and gives the empty string.
            if (stringBuffer.length() > 0) {
                stringBuffer.setLength(stringBuffer.length() - 1);
            }
            str = stringBuffer.toString();
            this.cachedActions = str;
        }
        return str;
    }

    @Override // java.security.Permission
    public final int hashCode() {
        // Uses the action string derived from the mask rather than the raw mask, so permissions
        // that are equal under equals still hash alike.
        return getActions().hashCode() + ((getName().hashCode() + 527) * 31);
    }

    @Override // java.security.Permission
    public final boolean implies(Permission permission) {
        if (!(permission instanceof ActionPermission)) {
            return false;
        }
        ActionPermission actionPermission = (ActionPermission) permission;
        actionPermission.getClass();
        // For example, if this mask is 6 (execute|lifecycle), another mask of 2 is implied because
        // 6&2 is 2. A mask of 3 is not implied because 6&3 is 2, not 3. A mask of 0 is implied by
        // any instance.
        if ((this.actionMask & actionPermission.actionMask) != actionPermission.actionMask) {
            return false;
        }
        return true;
    }

    @Override // java.security.Permission
    public final PermissionCollection newPermissionCollection() {
        HashPermissionCollection hashPermissionCollection = new HashPermissionCollection();
        // The map is assigned here, after construction, so a collection made elsewhere must get
        // its map the same way before use.
        hashPermissionCollection.permissionMap = new HashMap();
        return hashPermissionCollection;
    }

    public ActionPermission(String str) {
        super(str);
    }
}
