/*
 * Supplies the process-wide MotoIdApi, storing MotoIdManager.INSTANCE into
 * MotoIdApiManager.instance on first use and returning whatever is stored there afterwards.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.motorola.motoaccount.MotoIdApi;
import com.motorola.motoaccount.MotoIdApiManager;

public final class MotoIdApiProvider {
    private MotoIdApiProvider() {
    }

    // Creates the shared API instance once, using double-checked locking.
    public final MotoIdApi getApi() {
        MotoIdApi motoIdApi = MotoIdApiManager.instance;
        if (motoIdApi == null) {
            synchronized (this) {
                motoIdApi = MotoIdApiManager.instance;
                if (motoIdApi == null) {
                    // The fallback is used only when nothing was stored earlier; an instance
                    // already set is kept.
                    motoIdApi = MotoIdManager.INSTANCE;
                    MotoIdApiManager.instance = motoIdApi;
                }
            }
        }
        return motoIdApi;
    }

    public MotoIdApiProvider(DefaultConstructorMarker marker) {
        this();
    }

    public MotoIdApiProvider(int i) {
    }
}
