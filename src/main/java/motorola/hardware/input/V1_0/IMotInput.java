package motorola.hardware.input.V1_0;

import android.hidl.base.V1_0.IBase;
import android.os.HwBinder;
import android.os.IHwBinder;
import android.os.IHwInterface;
import android.os.RemoteException;

import com.motorola.mobiledesktop.MotInputProxy;

import java.util.ArrayList;

/**
 * Vendor input HAL: opens a virtual input device for a client token, describes it (create), enables
 * its event types and codes, emits events into it and closes it. MotInputProxy is its client proxy
 * (transaction codes 1 to 5 in the order below).
 */
public interface IMotInput extends IBase {
    String kInterfaceName = "motorola.hardware.input@1.0::IMotInput";

    @Override
    IHwBinder asBinder();

    /** Returns the new device id, or a negative value on failure. */
    int deviceOpen(IClientToken token) throws RemoteException;

    boolean deviceClose(int deviceId) throws RemoteException;

    /** Enables event type {@code type} (an EventType code) with the given codes on the device. */
    boolean enable(int deviceId, short type, ArrayList<Short> codes) throws RemoteException;

    boolean create(int deviceId, InputSetup setup) throws RemoteException;

    boolean emit(int deviceId, ArrayList<InputEvent> events) throws RemoteException;

    /**
     * Wraps a HAL binder: the local object itself when it is one, else a MotInputProxy once the
     * remote's interface chain names this interface; null otherwise.
     */
    static IMotInput asInterface(IHwBinder binder) {
        if (binder == null) {
            return null;
        }
        IHwInterface local = binder.queryLocalInterface(kInterfaceName);
        if (local instanceof IMotInput) {
            return (IMotInput) local;
        }
        MotInputProxy proxy = new MotInputProxy();
        proxy.mRemote = binder;
        try {
            for (String descriptor : proxy.interfaceChain()) {
                if (kInterfaceName.equals(descriptor)) {
                    return proxy;
                }
            }
        } catch (RemoteException ignored) {
        }
        return null;
    }

    static IMotInput getService(String serviceName, boolean retry) throws RemoteException {
        return asInterface(HwBinder.getService(kInterfaceName, serviceName, retry));
    }

    static IMotInput getService(boolean retry) throws RemoteException {
        return getService("default", retry);
    }
}
