/*
 * Receives binder calls for the callback interface named by the descriptor string and turns
 * transaction 1 into a call to setAudioSettings, which concrete subclasses supply. asBinder
 * returns this object, so the stub itself is what gets handed to the remote side.
 */
package com.motorola.mobiledesktop;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.motorola.mobiledesktop.core.bean.AudioSettingInfo;

public abstract class AudioSettingCallbackStub extends Binder implements IAudioSettingService {
    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    public static void queryLocalCallback(IBinder iBinder) {
        if (iBinder == null) {
            return;
        }
        IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.motorola.mobiledesktop.core.IAudioSettingChangeCallback");
        if (iInterfaceQueryLocalInterface != null && iInterfaceQueryLocalInterface instanceof IAudioSettingService) {
            IAudioSettingService iAudioSettingService = (IAudioSettingService) iInterfaceQueryLocalInterface;
        }
    }

    @Override // android.os.Binder
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i10) throws RemoteException {
        // Codes 1 through IBinder.LAST_CALL_TRANSACTION must carry the matching interface token,
        // or enforceInterface throws a SecurityException before any data is read.
        if (i >= 1 && i <= 16777215) {
            parcel.enforceInterface("com.motorola.mobiledesktop.core.IAudioSettingChangeCallback");
        }
        // IBinder.INTERFACE_TRANSACTION only asks which interface this is, so the reply is the
        // descriptor and nothing else.
        if (i == 1598968902) {
            parcel2.writeString("com.motorola.mobiledesktop.core.IAudioSettingChangeCallback");
            return true;
        }
        if (i != 1) {
            return super.onTransact(i, parcel, parcel2, i10);
        }
        // A nonzero int means a parcelled AudioSettingInfo follows. Zero hands setAudioSettings a
        // null.
        AudioSettingInfo audioSettingInfo = parcel.readInt() != 0 ? AudioSettingInfo.CREATOR.createFromParcel(parcel) : null;
        setAudioSettings(audioSettingInfo);
        parcel2.writeNoException();
        return true;
    }
}
