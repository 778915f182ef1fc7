/*
 * Gives static access to a MotoIdApi; getInstance delegates to the shared Companion provider's
 * getApi on every call.
 */
package com.motorola.motoaccount;

import com.motorola.mobiledesktop.MotoIdApiProvider;

public final class MotoIdApiManager {
    public static volatile MotoIdApi instance;
    public static final MotoIdApiProvider Companion = new MotoIdApiProvider(0);

    private MotoIdApiManager() {
    }

    public static final MotoIdApi getInstance() {
        MotoIdApiProvider motoIdApiProvider = Companion;
        return motoIdApiProvider.getApi();
    }
}
