/*
 * A Supplier whose result depends on the constructor's type. Type 0 builds a BitmapCropperHolder
 * from the WallpaperHelper supplied through the manager's context and from the manager's
 * fileExDevices. Any other type returns a new WallpaperInfoPair. Each get() builds a fresh object.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

public final class ServiceFactorySupplier implements Supplier {
    public final int type;

    public ServiceFactorySupplier(CachedBleDeviceManager cachedBleDeviceManager, int i) {
        this.type = i;

        this.context = cachedBleDeviceManager;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.type) {
            case 0:
                CachedBleDeviceManager manager = this.context;
                return new BitmapCropperHolder((WallpaperHelper) ((ObjectValueSupplier) manager.context).get(), (ValueSupplierFunction) manager.fileExDevices);
            default:
                // The helper is fetched but not handed to the pair
                WallpaperHelper wallpaperHelper = (WallpaperHelper) ((ObjectValueSupplier) this.context.context).get();
                return new WallpaperInfoPair();
        }
    }

    public final CachedBleDeviceManager context;
}
