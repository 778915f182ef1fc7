/*
 * A binder endpoint that receives package-change intents and schedules an app-list refresh in the
 * helper it wraps. onTransact unmarshals transaction 1 into an optional Intent and passes it to
 * onPackageChange. That method queues a refresh with the helper and, after the same delay, posts a
 * DispatchRunnable7 for the intent's action to the main looper. A managed-profile-added action
 * waits 30000 ms and any other action waits 3000 ms, while a null intent is ignored.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.core.IPackageChangeCallback;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.motorola.mobiledesktop.service.AppStreamListServiceHelper;

public final class PackageChangeCallbackStub extends Binder implements PackageChangeCallback, IPackageChangeCallback {
    public final AppStreamListServiceHelper service;

    public PackageChangeCallbackStub(AppStreamListServiceHelper service) {
        this.service = service;
        attachInterface(this, "com.motorola.mobiledesktop.core.IPackageChangeCallback");
    }

    public static void asInterface(IBinder obj) {
        IInterface iin;
        if (obj == null) {
            return;
        }
        iin = obj.queryLocalInterface("com.motorola.mobiledesktop.core.IPackageChangeCallback");
        if (iin != null && iin instanceof PackageChangeCallback) {
            PackageChangeCallback callback = (PackageChangeCallback) iin;
        }
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes 1 through 0xFFFFFF are user transactions and must carry this interface token.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface("com.motorola.mobiledesktop.core.IPackageChangeCallback");
        }
        if (code != IBinder.INTERFACE_TRANSACTION) {
            if (code == 1) {
                // A nonzero flag means a parcelled Intent follows; zero delivers null, which
                // onPackageChange ignores.
                Intent intent = data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null;
                onPackageChange(intent);
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
        reply.writeString("com.motorola.mobiledesktop.core.IPackageChangeCallback");
        return true;
    }

    /** A package-change intent from the core; the binder call and a direct call both end here. */
    @Override
    public final void onPackageChange(Intent intent) {
        AppStreamListServiceHelper appStreamListServiceHelper = this.service;
        Context ctx = appStreamListServiceHelper.context;
        if (intent != null) {
            String action = intent.getAction();
            long delay;
            if (LogHelper.logAndEquals("handleActions:", action, "AppStreamListServiceHelper",
                    "android.intent.action.MANAGED_PROFILE_ADDED", action)) {
                delay = 30000L;
            } else {
                delay = 3000L;
            }
            appStreamListServiceHelper.addRefreshTask(delay);
            // Each call creates a new Handler on the main looper. The runnable therefore runs on
            // the main thread, not the binder thread, after the same delay passed to
            // addRefreshTask.
            new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable7(action, 2, ctx, false), delay);
        }
    }
}
