/*
 * Relays virtual display lifecycle and task events over Binder: the stub decodes codes 1 to 6 into
 * pause, resume, stop, task-list, focus and task-removed callbacks, which a subclass implements.
 * Display ids and package names are read positionally, and the task list is rebuilt with
 * MotoRunningTaskInfo.CREATOR.
 */
package com.motorola.mobiledesktop.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.motorola.mobiledesktop.core.bean.MotoRunningTaskInfo;

import java.util.List;

public interface IVirtualDisplayCallbackV2 extends IInterface {

    public void onPaused(int displayId) ;

    public void onResumed(int displayId) ;

    public void onStopped(int displayId) ;

    public void onTaskChanged(List<MotoRunningTaskInfo> taskList) ;

    public void onTaskFocusChanged(int displayId, String packageName) ;

    public void onTaskRemoved(String packageName) ;
    
    public abstract class VirtualDisplayCallbackV2Stub extends Binder implements IVirtualDisplayCallbackV2 {

        public VirtualDisplayCallbackV2Stub() {
            this.attachInterface(this, "com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV2");
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                // Codes 1 to 3 share one shape: a single int display id, passed to onPaused,
                // onResumed or onStopped respectively.
                case 1:
                    data.enforceInterface("com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV2");
                    this.onPaused(data.readInt());
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV2");
                    this.onResumed(data.readInt());
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV2");
                    this.onStopped(data.readInt());
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV2");
                    // The list is rebuilt entry by entry with MotoRunningTaskInfo.CREATOR; a list
                    // sent as null reaches onTaskChanged as null.
                    List<MotoRunningTaskInfo> taskList = data.createTypedArrayList(MotoRunningTaskInfo.CREATOR);
                    this.onTaskChanged(taskList);
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV2");
                    // The display id is read before the package name. A sender that wrote 3 and
                    // then a package name therefore makes onTaskFocusChanged receive display 3
                    // with that name.
                    this.onTaskFocusChanged(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface("com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV2");
                    // This event carries only a package name, with no display or user id.
                    this.onTaskRemoved(data.readString());
                    reply.writeNoException();
                    return true;
                // The interface-query transaction is answered with the descriptor, without an
                // enforceInterface check.
                case 1598968902:
                    reply.writeString("com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV2");
                    return true;
                default:
                    // Codes other than 1 to 6 and the interface query go to Binder's default
                    // handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

}
