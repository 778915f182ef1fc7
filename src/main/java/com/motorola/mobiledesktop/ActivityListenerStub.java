/*
 * Receives activity-listener calls over Binder, either directly in process or as transactions
 * decoded in onTransact, and forwards each as an event object to
 * VirtualDisplayManager.postActivityNotify for the owning manager. Top-activity changes and
 * display-empty notices are the two calls handled; other transaction codes go to Binder's default
 * handling.
 */
package com.motorola.mobiledesktop;

import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class ActivityListenerStub extends Binder implements ActivityListener {
    public final VirtualDisplayManager owner;

    public ActivityListenerStub(VirtualDisplayManager manager) {
        this.owner = manager;
        // Registering this object under the descriptor lets queryLocalInterface in asInterface
        // return it directly to callers in the same process.
        attachInterface(this, "com.motorola.mobiledesktop.core.companion.virtual.IActivityListener");
    }

    /** Returns the local listener for the binder, or a proxy to the remote one. */
    public static ActivityListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.motorola.mobiledesktop.core.companion.virtual.IActivityListener");
        if (localInterface != null && localInterface instanceof ActivityListener) {
            return (ActivityListener) localInterface;
        }
        // The binder is not local, so calls go through a proxy that wraps the remote binder.
        ActivityListenerProxy proxy = new ActivityListenerProxy();
        proxy.remote = binder;
        return proxy;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final void onDisplayEmpty(int displayId) {
        MotoDesktopLog.debug("VirtualDisplayManager", "[AsyncNotify] onDisplayEmpty received: displayId=" + displayId);
        VirtualDisplayManager.postActivityNotify(this.owner, new DisplayEmptyEvent(this, displayId, 10));
    }

    @Override
    public final void onTopActivityChanged(int displayId, ComponentName topActivity, int userId) {
        MotoDesktopLog.debug("VirtualDisplayManager", "[AsyncNotify] onTopActivityChanged received: displayId=" + displayId + ", topActivity=" + topActivity + ", userId=" + userId);
        VirtualDisplayManager.postActivityNotify(this.owner, new ComponentNameRunnable(this, topActivity, displayId, userId));
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes 1 through 16777215 must begin with the matching descriptor token, which
        // enforceInterface checks before any argument is read.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface("com.motorola.mobiledesktop.core.companion.virtual.IActivityListener");
        }
        if (code == 1598968902) {
            reply.writeString("com.motorola.mobiledesktop.core.companion.virtual.IActivityListener");
            return true;
        }
        if (code == 1) {
            // Arguments are read in the order they were written: display id, then a flag where
            // nonzero means a ComponentName follows, then the user id. A zero flag gives a null
            // topActivity.
            onTopActivityChanged(data.readInt(), data.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(data) : null, data.readInt());
            reply.writeNoException();
            return true;
        }
        if (code != 2) {
            // Unknown codes go to Binder's own handling, and code 2 falls through to the
            // display-empty call.
            return super.onTransact(code, data, reply, flags);
        }
        onDisplayEmpty(data.readInt());
        reply.writeNoException();
        return true;
    }
}
