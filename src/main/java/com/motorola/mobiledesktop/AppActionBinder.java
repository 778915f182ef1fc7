package com.motorola.mobiledesktop;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.motorola.actioncore.appaction.AppActionService;

/**
 * Service side of IAppActionService, returned by AppActionService.onBind: transaction 1 carries the
 * action, its parameters and the caller's IInvokeCallback, handed to the service's handleAction.
 * AppActionServiceProxy writes the same layout from the client side.
 */
public final class AppActionBinder extends Binder implements AppActionServiceInterface {
    /** Kind of binder; AppActionService builds kind 0, the app action service stub. */
    public final int kind;
    public final AppActionService service;

    public AppActionBinder(AppActionService service, int kind) {
        this.kind = kind;
        this.service = service;
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final void performAction(String handlerName, String actionName, ActionCallback2 callback) throws RemoteException {
        this.service.actionCallback = callback;
        this.service.handleAction(handlerName, actionName, callback);
    }

    /**
     * Wraps the caller's callback binder: the local object when it is one, else a proxy that writes
     * the IInvokeCallback transactions (1 result, 2 error, 3 state), one-way.
     */
    public static ActionCallback2 asCallback(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.motorola.actioncore.api.IInvokeCallback");
        if (local instanceof ActionCallback2) {
            return (ActionCallback2) local;
        }
        InvokeCallbackProxy proxy = new InvokeCallbackProxy();
        proxy.remote = binder;
        return proxy;
    }

    @Override
    protected final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface(DESCRIPTOR);
        }
        if (code == 1598968902) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        String handlerName = data.readString();
        String actionName = data.readString();
        ActionCallback2 callback = asCallback(data.readStrongBinder());
        performAction(handlerName, actionName, callback);
        return true;
    }
}
