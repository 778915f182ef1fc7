/*
 * Relays virtual display lifecycle and task events over Binder, with user ids attached: the stub
 * decodes codes 1 to 7 into pause, resume, stop, task-list, focus, task-removed and per-display
 * task-removed callbacks, which a subclass implements. Codes 1 to 4 read the same arguments as the
 * V2 interface's stub. Codes 5 to 7 also carry a user id, always as the final int.
 */
package com.motorola.mobiledesktop.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.motorola.mobiledesktop.core.bean.MotoRunningTaskInfo;

import java.util.List;

public interface IVirtualDisplayCallbackV3 extends IInterface {

    public void onPaused(int displayId) ;

    public void onResumed(int displayId) ;

    public void onStopped(int displayId) ;

    public void onTaskChanged(List<MotoRunningTaskInfo> taskList) ;

    public void onTaskFocusChanged(int displayId, String packageName, int userId) ;

    public void onTaskRemoved(String packageName, int userId) ;

    public void onTaskRemovedIncludeDisplayid(int displayId, String packageName, int userId) ;

    public abstract class VirtualDisplayCallbackV3Stub extends Binder implements IVirtualDisplayCallbackV3 {

        public VirtualDisplayCallbackV3Stub() {
            this.attachInterface(this, "com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV3");
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                // Each of codes 1 to 3 reads one int display id.
                case 1:
                    data.enforceInterface("com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV3");
                    this.onPaused(data.readInt());
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV3");
                    this.onResumed(data.readInt());
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV3");
                    this.onStopped(data.readInt());
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV3");
                    // Entries are rebuilt with MotoRunningTaskInfo.CREATOR; a list sent as null
                    // arrives as null.
                    List<MotoRunningTaskInfo> taskList = data.createTypedArrayList(MotoRunningTaskInfo.CREATOR);
                    this.onTaskChanged(taskList);
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV3");
                    // Reads run left to right: display id, package name, then user id. A parcel of
                    // 0, a name and 10 gives display 0, that name and user 10.
                    this.onTaskFocusChanged(data.readInt(), data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface("com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV3");
                    // The package name comes first, then the user id; this event carries no
                    // display id.
                    this.onTaskRemoved(data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                case 7:
                    data.enforceInterface("com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV3");
                    // Code 7 extends code 6 with a leading display id. The read order is display
                    // id, package name, then user id, matching the parameter order.
                    this.onTaskRemovedIncludeDisplayid(data.readInt(), data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                case 1598968902:
                    reply.writeString("com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV3");
                    return true;
                default:
                    // Any other code goes to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

}
