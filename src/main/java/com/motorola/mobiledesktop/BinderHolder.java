package com.motorola.mobiledesktop;

import android.os.IBinder;

public final class BinderHolder implements PackageInfoService {
    public IBinder binder;

    /**
     * Returns whatever binder was assigned, which is null until the field is set.
     */
    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
