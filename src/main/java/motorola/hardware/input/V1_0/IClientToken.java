package motorola.hardware.input.V1_0;

import android.hidl.base.V1_0.DebugInfo;
import android.hidl.base.V1_0.IBase;
import android.os.HidlSupport;
import android.os.HwBinder;
import android.os.HwParcel;
import android.os.IHwBinder;
import android.os.IHwInterface;
import android.os.NativeHandle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The client's token handed to IMotInput.deviceOpen: the input HAL holds this binder and watches it
 * to close the client's devices when the client dies. It carries no methods of its own.
 */
public interface IClientToken extends IBase {
    String kInterfaceName = "motorola.hardware.input@1.0::IClientToken";

    @Override
    IHwBinder asBinder();

    /**
     * Local token object; answers the base interface's calls the HAL may make on it.
     */
    abstract class Stub extends HwBinder implements IClientToken {
        @Override
        public IHwBinder asBinder() {
            return this;
        }

        @Override
        public final ArrayList<String> interfaceChain() {
            return new ArrayList<>(Arrays.asList(IClientToken.kInterfaceName, IBase.kInterfaceName));
        }

        @Override
        public void debug(NativeHandle fd, ArrayList<String> options) {
        }

        @Override
        public final String interfaceDescriptor() {
            return IClientToken.kInterfaceName;
        }

        /**
         * The .hal file hashes are not part of this build, so no hash is reported.
         */
        @Override
        public final ArrayList<byte[]> getHashChain() {
            return new ArrayList<>();
        }

        @Override
        public final void setHALInstrumentation() {
        }

        @Override
        public final boolean linkToDeath(IHwBinder.DeathRecipient recipient, long cookie) {
            return true;
        }

        @Override
        public final void ping() {
        }

        @Override
        public final DebugInfo getDebugInfo() {
            DebugInfo info = new DebugInfo();
            info.pid = HidlSupport.getPidIfSharable();
            info.ptr = 0L;
            info.arch = 0;
            return info;
        }

        @Override
        public final void notifySyspropsChanged() {
            HwBinder.enableInstrumentation();
        }

        @Override
        public final boolean unlinkToDeath(IHwBinder.DeathRecipient recipient) {
            return true;
        }

        @Override
        public IHwInterface queryLocalInterface(String descriptor) {
            return IClientToken.kInterfaceName.equals(descriptor) ? this : null;
        }

        @Override
        public String toString() {
            return interfaceDescriptor() + "@Stub";
        }

        /**
         * Serves the base interface's transactions (the codes MotInputProxy sends the other way).
         */
        @Override
        public void onTransact(int code, HwParcel request, HwParcel reply, int flags) throws RemoteException {
            switch (code) {
                case 256067662: // interfaceChain
                    request.enforceInterface(IBase.kInterfaceName);
                    reply.writeStatus(0);
                    reply.writeStringVector(interfaceChain());
                    reply.send();
                    break;
                case 256136003: // interfaceDescriptor
                    request.enforceInterface(IBase.kInterfaceName);
                    reply.writeStatus(0);
                    reply.writeString(interfaceDescriptor());
                    reply.send();
                    break;
                case 256921159: // ping
                    request.enforceInterface(IBase.kInterfaceName);
                    reply.writeStatus(0);
                    reply.send();
                    break;
                case 257049926: // getDebugInfo
                    request.enforceInterface(IBase.kInterfaceName);
                    reply.writeStatus(0);
                    getDebugInfo().writeToParcel(reply);
                    reply.send();
                    break;
                default:
                    break;
            }
        }
    }
}
