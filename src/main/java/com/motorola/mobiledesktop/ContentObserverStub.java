/*
 * Binder stub for IContentObserver. Raw transactions and direct onChange calls both end in
 * onUriReceived, which chooses its work by the type given at construction. With type 0 the owner
 * is treated as a ConnectSettingsProvider, and a change to a pointer-size key or the
 * primary-button key posts a message to its handler. Any other type treats the owner as a
 * PointerDispatcher and calls its onChange. An owner of the wrong class fails the cast with a
 * ClassCastException.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.core.IContentObserver;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ContentObserverStub extends Binder implements AidlUriCallback, IContentObserver {

    public final int type;
    public final Object owner;

    public ContentObserverStub(Object obj, int type) {
        this.type = type;
        this.owner = obj;
        attachInterface(this, "com.motorola.mobiledesktop.core.IContentObserver");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override 
    public final void onUriReceived(Uri uri)  {
        switch (this.type) {
            case 0:
                ConnectSettingsProvider connectSettingsHelper = (ConnectSettingsProvider)this.owner;
                String str = uri.getLastPathSegment();
                // The local and remote icon-size keys post the same message, and keys not tested
                // here are ignored.
                if ("desktop_pointer_icon_size_remote".equals(str) || "desktop_pointer_icon_size".equals(str)) {
                    connectSettingsHelper.handler.sendEmptyMessage(12);
                } else if ("reverse_mouse_primary_button".equals(str)) {
                    connectSettingsHelper.handler.sendEmptyMessage(17);
                }
                return;
            default:
                ((PointerDispatcher)this.owner).onChange();
        }
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {

        // Codes 1 to 16777215 are Binder's user call range, FIRST_CALL_TRANSACTION to
        // LAST_CALL_TRANSACTION, so the caller's interface token is checked before anything is
        // read.
        if (i >= 1 && i <= 16777215) {
            parcel.enforceInterface("com.motorola.mobiledesktop.core.IContentObserver");
        }
        // 1598968902 is IBinder.INTERFACE_TRANSACTION, which asks for the descriptor and carries
        // no arguments.
        if (i == 1598968902) {
            parcel2.writeString("com.motorola.mobiledesktop.core.IContentObserver");
            return true;
        }
        if (i != 1) {
            return super.onTransact(i, parcel, parcel2, i2);
        }
        // The parcel must be read in write order: a leading int, then a presence flag and the Uri,
        // then a trailing int. The two outer ints are read only to keep the position right.
        parcel.readInt();
        Uri uri = parcel.readInt() != 0 ? Uri.CREATOR.createFromParcel(parcel) : null;
        parcel.readInt();
        onUriReceived(uri);
        return true;
    }

    /** IContentObserver's form of the same call (same descriptor and wire layout): only the uri is used. */
    @Override
    public final void onChange(boolean selfChange, Uri uri, int userId) {
        onUriReceived(uri);
    }
}
