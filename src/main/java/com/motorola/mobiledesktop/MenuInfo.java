/*
 * Pairs a menu id with its Drawable as an immutable value whose equality, hash and text form all
 * use both fields.
 */
package com.motorola.mobiledesktop;

import android.graphics.drawable.Drawable;
import kotlin.jvm.internal.Intrinsics;

public final class MenuInfo {
    public final int id;
    public final Drawable drawable;

    public MenuInfo(Drawable drawable, int id) {
        this.id = id;
        this.drawable = drawable;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MenuInfo)) {
            return false;
        }
        MenuInfo menuInfo = (MenuInfo) obj;
        if (this.id == menuInfo.id && Intrinsics.areEqual(this.drawable, menuInfo.drawable)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the id's hash plus the drawable's hash, so id 2 contributes 62
        // before the drawable's hash is added. Objects that are equal get equal hashes.
        return this.drawable.hashCode() + (Integer.hashCode(this.id) * 31);
    }

    @Override
    public final String toString() {
        return "MenuInfo(id=" + this.id + ", drawable=" + this.drawable + ")";
    }
}
