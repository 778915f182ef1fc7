package com.motorola.mobiledesktop;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceProvider {
    public static final int VERSION = 0;
    public final CheckinStoreHolder provider;

    /**
     * Rejects a null context before the holder is built. The provider is a new
     * CheckinStoreHolder over the shared checkin database.
     */
    public ServiceProvider(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.provider = new CheckinStoreHolder(context);
    }
}
