/*
 * Receives companion-device association callbacks over Binder and routes them to the requester
 * registered in VdmWrapper.virtualDeviceUsers under the static VdmWrapper.lastKey. onTransact
 * unpacks each call and invokes the matching method on this object. A pending IntentSender is
 * forwarded to the requester's callback. A created association is recorded in AssociationStore and
 * VdmWrapper, on SDK levels above 35 only. A failure drops the stored id and resets the shared
 * request state. Created and failure results also notify the requester helper's lock to wake a
 * waiting thread. Every path reads lastKey, so it must name the current request before the
 * callback arrives.
 */
package com.motorola.mobiledesktop;

import android.companion.AssociationInfo;
import android.content.IntentSender;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Objects;

public final class CdmCallbackStub extends Binder implements AssociationCallback {
    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final void onFailure(CharSequence charSequence) {
        boolean z = VdmWrapper.initialized;
        MotoDesktopLog.debug(
                "VdmWrapper", "onFailure error=" + ((Object) charSequence));
        // This one failure message is ignored outright: the stored key, association id and
        // initialized flag stay as they are, and no waiting thread is woken.
        if (charSequence.toString()
                .contains("More than one AssociationRequests are processing")) {
            return;
        }
        // Wakes the thread waiting on the owner's threadLock and clears pendingResult under that
        // lock. The waiter therefore finds no result once woken. Nothing is woken if the map
        // holds nothing under lastKey.
        if (!VdmWrapper.virtualDeviceUsers.isEmpty()
                && VdmWrapper.virtualDeviceUsers.containsKey(VdmWrapper.lastKey)) {
            VdmAssociationCallback associationCallback2 =
                    (VdmAssociationCallback)
                            VdmWrapper.virtualDeviceUsers.get(VdmWrapper.lastKey);
            Objects.requireNonNull(associationCallback2);
            String error = charSequence.toString();
            Object obj = associationCallback2.helper.lock;
            // notify must run while holding that object's monitor, or Java throws
            // IllegalMonitorStateException, and it wakes at most one waiting thread.
            synchronized (obj) {
                associationCallback2.helper.lock.notify();
                associationCallback2.helper.remoteClient = null;
                MotoDesktopLog.debug(
                        "R4VdmPermissionHelper",
                        "onFailure mThreadLock.notify()");
            }
            LogFormatter2.debugConcat(
                    "onFailure: ",
                    error,
                    "R4VdmPermissionHelper");
        }
        // Runs whether or not a requester was found, so every other failure drops the id stored
        // for lastKey and resets the shared request state. Because lastKey becomes empty, later
        // callbacks look up the empty key until a new one is set.
        AssociationStore.removeAssociationId(VdmWrapper.lastKey);
        VdmWrapper.initialized = false;
        VdmWrapper.lastKey = "";
        VdmWrapper.lastTime = 0L;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Codes from FIRST_CALL_TRANSACTION (1) to LAST_CALL_TRANSACTION (0xFFFFFF) must carry
        // this descriptor; enforceInterface throws SecurityException when the token differs.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface("com.motorola.mobiledesktop.core.ICDMCallback");
        }
        Parcelable.Creator creator = null;
        // 1598968902 is Binder's INTERFACE_TRANSACTION, answered below by writing the descriptor.
        // Code 1 carries an IntentSender, 2 an AssociationInfo and 3 a CharSequence; any other
        // code goes to the base Binder.
        if (code != 1598968902) {
            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    // Each argument is preceded by an int flag. Zero means the sender wrote null,
                    // so no creator is used and the handler receives null.
                    if (data.readInt() != 0) {
                        creator = TextUtils.CHAR_SEQUENCE_CREATOR;
                    }
                    onFailure((CharSequence) (creator != null ? creator.createFromParcel(data) : null));
                    reply.writeNoException();
                    return true;
                }
                if (data.readInt() != 0) {
                    creator = AssociationInfo.CREATOR;
                }
                onAssociationCreated((AssociationInfo) (creator != null ? creator.createFromParcel(data) : null));
                reply.writeNoException();
                return true;
            }
            if (data.readInt() != 0) {
                creator = IntentSender.CREATOR;
            }
            onAssociationPending((IntentSender) (creator != null ? creator.createFromParcel(data) : null));
            reply.writeNoException();
            return true;
        }
        reply.writeString("com.motorola.mobiledesktop.core.ICDMCallback");
        return true;
    }

    @Override
    public final void onAssociationCreated(AssociationInfo associationInfo) {
        boolean z = VdmWrapper.initialized;
        MotoDesktopLog.debug(
                "VdmWrapper",
                "onAssociationCreated associationInfo=" + associationInfo);
        // On SDK 35 and below, a created association is only logged: nothing is stored, no waiter
        // is woken and initialized keeps its value.
        if (Build.VERSION.SDK_INT > 35) {
            String key = VdmWrapper.lastKey;
            HashMap associationIds = AssociationStore.associations;
            // requestedKeys is edited under the AssociationStore class lock; an empty key skips
            // the removal.
            synchronized (AssociationStore.class) {
                if (!TextUtils.isEmpty(key)) {
                    AssociationStore.requestedKeys.remove(key);
                }
            }
            // The new id is saved twice under lastKey, in AssociationStore and through
            // VdmWrapper.storeInt. Unlike in onFailure, lastKey itself is not cleared here.
            AssociationStore.putAssociationId(VdmWrapper.lastKey, associationInfo.getId());
            VdmWrapper.storeInt(associationInfo.getId(), VdmWrapper.lastKey);
            if (!VdmWrapper.virtualDeviceUsers.isEmpty()
                    && VdmWrapper.virtualDeviceUsers.containsKey(VdmWrapper.lastKey)) {
                VdmAssociationCallback associationCallback2 =
                        (VdmAssociationCallback)
                                VdmWrapper.virtualDeviceUsers.get(VdmWrapper.lastKey);
                Objects.requireNonNull(associationCallback2);
                LogUtil.debugWithInt(
                        associationInfo.getId(),
                        "onCreate: ",
                        "R4VdmPermissionHelper");
                synchronized (associationCallback2.helper.lock) {
                    associationCallback2.helper.lock.notify();
                    MotoDesktopLog.debug(
                            "R4VdmPermissionHelper",
                            "onCreate mThreadLock.notify()");
                }
            }
            VdmWrapper.initialized = false;
        }
    }

    @Override
    public final void onAssociationPending(IntentSender intentSender) {
        boolean z = VdmWrapper.initialized;
        MotoDesktopLog.debug(
                "VdmWrapper",
                "onAssociationPending intentSender=" + intentSender);
        // Exceptions from the registered callback are caught and logged, so the call still returns
        // normally and onTransact writes its no-exception reply.
        try {
            if (!VdmWrapper.virtualDeviceUsers.isEmpty()
                    && VdmWrapper.virtualDeviceUsers.containsKey(
                            VdmWrapper.lastKey)) {
                VdmAssociationCallback associationCallback2 =
                        (VdmAssociationCallback)
                                VdmWrapper.virtualDeviceUsers.get(VdmWrapper.lastKey);
                Objects.requireNonNull(associationCallback2);
                associationCallback2.onAssociationPending(intentSender);
            } else {
                MotoDesktopLog.warnNoDetail(
                        "VdmWrapper",
                        "onAssociationPending: no association callback registered for "
                                + VdmWrapper.lastKey);
            }
        } catch (Exception e) {
            boolean z2 = VdmWrapper.initialized;
            MotoDesktopLog.warnWithThrowable(
                    "VdmWrapper",
                    "Failed to dispatch onAssociationPending to AssociationCallback",
                    e);
        }
    }
}
