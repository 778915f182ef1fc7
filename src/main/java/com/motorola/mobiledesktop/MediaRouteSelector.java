/*
 * Holds route-selection extras in a Bundle and reads the control categories from it lazily, under
 * the key controlCategories. A missing or empty list becomes an immutable empty list. Equality,
 * hashing and toString depend only on those categories. EMPTY wraps an empty Bundle.
 */
package com.motorola.mobiledesktop;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class MediaRouteSelector {
    private static final String KEY_CONTROL_CATEGORIES = "controlCategories";
    public static final MediaRouteSelector EMPTY = new MediaRouteSelector(new Bundle(), null);
    public final Bundle extras;
    public List controlCategories;

    public MediaRouteSelector(Bundle bundle, ArrayList arrayList) {
        this.extras = bundle;
        this.controlCategories = arrayList;
    }

    /**
     * Reads the Bundle only while the field is null; after the first call the field is never null,
     * so later calls do nothing.
     */
    public final void ensureControlCategories() {
        if (this.controlCategories == null) {
            this.controlCategories = this.extras.getStringArrayList(KEY_CONTROL_CATEGORIES);
            List list = this.controlCategories;
            if (list == null || list.isEmpty()) {
                this.controlCategories = Collections.emptyList();
            }
        }
    }

    public final ArrayList getControlCategories() {
        ensureControlCategories();
        // Returns a copy, so callers cannot change the stored list, which may be the immutable
        // empty list.
        return new ArrayList(this.controlCategories);
    }

    public final boolean isEmpty() {
        ensureControlCategories();
        return this.controlCategories.isEmpty();
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj instanceof MediaRouteSelector) {
            MediaRouteSelector mediaRouteSelector = (MediaRouteSelector) obj;
            // Both sides are normalized first, so a selector built with a null list equals one
            // whose Bundle lacks the key.
            ensureControlCategories();
            mediaRouteSelector.ensureControlCategories();
            return this.controlCategories.equals(mediaRouteSelector.controlCategories);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same normalized list that equals compares, keeping the two consistent.
        ensureControlCategories();
        return this.controlCategories.hashCode();
    }

    @Override
    public final String toString() {
        return "MediaRouteSelector{ controlCategories=" + Arrays.toString(getControlCategories().toArray()) + " }";
    }
}
