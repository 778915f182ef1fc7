/*
 * Defers one of three calls until get() is invoked, choosing it by kind and passing index and
 * source through; source is treated as a Class for kinds 0 and 1 and as a LauncherActivityInfo
 * otherwise.
 */
package com.motorola.mobiledesktop;

import android.content.pm.LauncherActivityInfo;

import com.android.launcher3.icons.IconProvider;

import java.util.function.Supplier;

import org.apache.commons.lang3.ArrayUtils;

public final class LazyValueSupplier implements Supplier
{
    public final int kind;
    public final Object source;
    public final int index;

    public LazyValueSupplier(final Object source, final int index, final int kind) {
        this.kind = kind;
        this.source = source;
        this.index = index;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                return ArrayUtils.e(this.index, (Class)this.source);
            }
            case 1: {
                return ArrayUtils.c(this.index, (Class)this.source);
            }
            // Every kind other than 0 or 1 lands here.
            default: {
                return IconProvider.b((LauncherActivityInfo)this.source, this.index);
            }
        }
    }
}
