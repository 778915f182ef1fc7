package com.motorola.mobiledesktop;

import android.os.IBinder;

/**
 * Client proxy of the AI personal-knowledge-base service "com.motorola.ai.pkb.IPkbService": wraps
 * the remote binder ServiceConnectionHandler gets from the PkbManager's bind (transactions 3 and 4
 * register and unregister the callback stub through remote).
 */
public final class PkbStub implements PkbService {
    public IBinder remote;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }
}
