/*
 * Pairs a WallpaperHelper with a ValueSupplierFunction; only the supplier is null-checked, so
 * bitmapLoader may hold null.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapCropperHolder {
    public final WallpaperHelper bitmapLoader;
    public final ValueSupplierFunction bitmapCropperSupplier;

    public BitmapCropperHolder(WallpaperHelper wallpaperHelper, ValueSupplierFunction function) {
        Intrinsics.checkNotNullParameter(function, "bitmapCropperSupplier");

        this.bitmapLoader = wallpaperHelper;
        this.bitmapCropperSupplier = function;
    }
}
