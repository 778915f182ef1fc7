/*
 * Rebuilds a media route provider description from a Bundle: a list of MediaRouteDescriptor
 * entries plus a flag for dynamic group routes. fromBundle always builds kind 1, whose constructor
 * turns a null route list into an empty one and whose toString reports whether every route is
 * valid.
 */
package com.motorola.mobiledesktop;

import android.os.Bundle;

import androidx.mediarouter.media.MediaRouteDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class RouteProviderDescriptor {
    public final List routes;
    public final boolean supportsDynamicGroups;
    public final int kind;

    public RouteProviderDescriptor(
            int kind, List list, boolean z) {
        this.kind = kind;
        // Only kind 1 replaces a null list; any other kind keeps null, so its routes may be null.
        switch (kind) {
            case 1:
                if (list == null) {
                    list = Collections.emptyList();
                }
                this.routes = list;
                this.supportsDynamicGroups = z;
                return;
            default:
                this.routes = list;
                this.supportsDynamicGroups = z;
        }
    }

    /**
     * Returns null for a null bundle instead of an empty descriptor.
     */
    public static RouteProviderDescriptor fromBundle(Bundle bundle) {
        List arrayList;
        if (bundle == null) {
            return null;
        }

        List parcelableArrayList = bundle.getParcelableArrayList("routes");
        // A missing or empty "routes" list leaves null here, which kind 1 turns into an empty
        // list; null bundles inside the list stay as null entries.
        if (parcelableArrayList == null || parcelableArrayList.isEmpty()) {
            arrayList = null;
        } else {
            int size = parcelableArrayList.size();
            arrayList = new ArrayList(size);
            for (int z = 0; z < size; z++) {
                Bundle bundle2 = (Bundle) parcelableArrayList.get(z);
                arrayList.add(bundle2 != null ? MediaRouteDescriptor.fromBundle(bundle2) : null);
            }
        }

        // An absent key reads as false.
        boolean supportsDynamicGroups = bundle.getBoolean("supportsDynamicGroupRoute", false);
        return new RouteProviderDescriptor(1, arrayList, supportsDynamicGroups);
    }

    @Override
    public String toString() {
        switch (kind) {
            case 1:
                StringBuilder sb = new StringBuilder("MediaRouteProviderDescriptor{ routes=");
                sb.append(Arrays.toString(routes.toArray()));
                sb.append(", isValid=");
                int size = routes.size();
                boolean isValid = true;
                int i = 0;
                while (true) {
                    // Stops at the first null or invalid route; e.g. [valid, null, valid] gives
                    // false at index 1, and an empty list stays true.
                    if (i < size) {
                        MediaRouteDescriptor transferItem = (MediaRouteDescriptor) routes.get(i);
                        if (transferItem == null || !transferItem.isValid()) {
                            isValid = false;
                            break;
                        } else {
                            i++;
                        }
                    } else {
                        break;
                    }
                }
                sb.append(isValid);
                sb.append(" }");
                return sb.toString();
            default:
                // Other kinds fall back to Object.toString.
                return super.toString();
        }
    }
}
