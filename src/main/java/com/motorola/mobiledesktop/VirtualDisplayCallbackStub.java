/*
 * Receives virtual-display callbacks and forwards each one to a VirtualDisplayManager. Calls
 * arrive either directly through the interface methods in the same process or through onTransact
 * from a remote parcel. Pause, resume and stop carry a display ID, and task changes carry a task
 * list. A focus change is reported as a display event with an empty string and 0. A removed task's
 * package name goes to every handler in the manager's listenerSet. Each transaction reads its
 * arguments in the sender's order, then writes writeNoException.
 */
package com.motorola.mobiledesktop;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV2;
import com.motorola.mobiledesktop.core.bean.MotoRunningTaskInfo;

import java.util.ArrayList;
import java.util.List;

public final class VirtualDisplayCallbackStub extends Binder implements IVirtualDisplayCallbackV2 {
    public final VirtualDisplayManager manager;

    public VirtualDisplayCallbackStub(VirtualDisplayManager manager) {
        this.manager = manager;
        // attachInterface records this object under the descriptor, so queryLocalInterface in the
        // same process returns it and calls skip parceling.
        attachInterface(this, "com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV2");
    }

    public static void asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV2");
        if (localInterface != null && localInterface instanceof IVirtualDisplayCallbackV2) {
            IVirtualDisplayCallbackV2 callback = (IVirtualDisplayCallbackV2) localInterface;
        }
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    // In-process calls take the same routes as the transaction codes 1-6 below.
    @Override
    public final void onPaused(int displayId) {
        VirtualDisplayManager.dispatchPaused(this.manager, displayId);
    }

    @Override
    public final void onResumed(int displayId) {
        VirtualDisplayManager.dispatchResumed(this.manager, displayId);
    }

    @Override
    public final void onStopped(int displayId) {
        VirtualDisplayManager.dispatchStopped(this.manager, displayId);
    }

    @Override
    public final void onTaskChanged(List<MotoRunningTaskInfo> taskList) {
        // The list is copied into a new ArrayList before it reaches the manager, and a null list
        // stays null.
        VirtualDisplayManager.notifyTaskChanged(this.manager, taskList == null ? null : new ArrayList(taskList));
    }

    @Override
    public final void onTaskFocusChanged(int displayId, String packageName) {
        // Only the display ID and package name come from the caller; the last two arguments are
        // always an empty string and 0.
        VirtualDisplayManager.notifyDisplayEvent(this.manager, displayId, packageName, "", 0);
    }

    @Override
    public final void onTaskRemoved(String packageName) {
        VirtualDisplayManager manager = this.manager;
        // Synchronizing on listenerSet stops other code that locks the same set from changing it
        // during the loop.
        synchronized (manager.listenerSet) {
            for (AppStreamEventHandler handler : manager.listenerSet) {
                handler.onTaskRemoved(packageName);
            }
        }
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes 1 through 16777215 must begin with the interface token; enforceInterface throws
        // SecurityException when the sender wrote a different descriptor.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface("com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV2");
        }
        // This code asks for the descriptor. It lies outside the checked range, so it is answered
        // without a token check and before the switch.
        if (code == 1598968902) {
            reply.writeString("com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV2");
            return true;
        }
        switch (code) {
            case 1:
                int addedValue = data.readInt();
                VirtualDisplayManager.dispatchPaused(this.manager, addedValue);
                // writeNoException lets the sender's readException succeed; it is written only
                // after the manager call returns.
                reply.writeNoException();
                return true;
            case 2:
                int removedValue = data.readInt();
                VirtualDisplayManager.dispatchResumed(this.manager, removedValue);
                reply.writeNoException();
                return true;
            case 3:
                int changedValue = data.readInt();
                VirtualDisplayManager.dispatchStopped(this.manager, changedValue);
                reply.writeNoException();
                return true;
            case 4:
                // createTypedArrayList rebuilds each element with MotoRunningTaskInfo.CREATOR and
                // returns null when a null list was written.
                ArrayList tasks = data.createTypedArrayList(MotoRunningTaskInfo.CREATOR);
                VirtualDisplayManager.notifyTaskChanged(this.manager, tasks);
                reply.writeNoException();
                return true;
            case 5:
                // The int is read before the string, matching the sender's write order; swapping
                // the two reads would misparse the parcel.
                int taskValue = data.readInt();
                String taskText = data.readString();
                VirtualDisplayManager.notifyDisplayEvent(this.manager, taskValue, taskText, "", 0);
                reply.writeNoException();
                return true;
            case 6:
                String event = data.readString();
                VirtualDisplayManager manager = this.manager;
                // Handlers run on the binder thread while the set's monitor is held, so a slow
                // handler delays anything else that locks listenerSet.
                synchronized (manager.listenerSet) {
                    for (AppStreamEventHandler handler : manager.listenerSet) {
                        handler.onTaskRemoved(event);
                    }
                }
                reply.writeNoException();
                return true;
            default:
                // Codes without a case here go to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
