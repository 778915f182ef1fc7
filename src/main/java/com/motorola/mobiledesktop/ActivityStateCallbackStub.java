/*
 * Receives activity state changes (resumed, started and top-resumed) as a Binder object and relays
 * each one to listeners held by its owner. Remote callers arrive through onTransact, which
 * unmarshals the arguments and calls the matching method. In-process callers reach the same
 * methods directly, because the constructor attaches this object as the local interface. kind is
 * fixed at construction and selects both the owner's type and which listener list is walked.
 * Delivery happens on the calling thread, which is a Binder pool thread for remote calls.
 */
package com.motorola.mobiledesktop;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Iterator;

public final class ActivityStateCallbackStub extends Binder implements ActivityStateCallback {
    /**
     * 0 fans events out to the MotoDesktopCoreManager listeners; any other value logs and forwards to
     * the NearbyDisplaysRepository controller list.
     */
    public final int kind;
    /**
     * Declared as Object because its real type depends on kind. A wrong pairing fails with
     * ClassCastException on the first event, and a null owner fails on any event.
     */
    public final Object owner;

    /**
     * Nothing is checked here; the owner is only dereferenced when the first event arrives.
     */
    public ActivityStateCallbackStub(final Object owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
        // attachInterface registers this object under the descriptor, so queryLocalInterface with
        // that descriptor returns it directly instead of a proxy.
        this.attachInterface(this, "com.motorola.mobiledesktop.core.IActivityStateChangedCallback");
    }

    @Override
    public final IBinder asBinder() {
        return (IBinder)this;
    }

    @Override
    public final void onResumedActivityChange(final ComponentName componentName, final ActivityManager.RunningTaskInfo runningTaskInfo, final boolean b) {
        switch (this.kind) {
            default: {
                final StringBuilder sb = new StringBuilder("mIActivityStateChangedCallback onResumedActivityChange componentName=");
                sb.append(componentName);
                sb.append(", taskInfo=");
                sb.append(runningTaskInfo);
                sb.append(", enter=");
                LogHelper.debugWithFlag(sb, "NearbyDisplaysRepository", b);
                final CheckBoxItemBinding getFreeformModeController = ((NearbyDisplaysRepository) owner).mllCoreHelper;
                // The TaskStateListener list is the primary field of the owner's mllCoreHelper,
                // cast to ArrayList. Iteration holds the list's monitor, so code synchronizing on
                // that list cannot change it while listeners run.
                synchronized ((ArrayList)getFreeformModeController.primary) {
                    final Iterator<TaskStateListener> iterator = ((ArrayList<TaskStateListener>)getFreeformModeController.primary).iterator();
                    while (iterator.hasNext()) {
                        // The component name is not forwarded here; listeners get only the task
                        // info and the flag.
                        iterator.next().onResumedActivityChange(runningTaskInfo, b);
                    }
                }
                break;
            }
            case 0: {
                final StringBuilder sb2 = new StringBuilder("onResumedActivityChange ComponentName:");
                sb2.append(componentName);
                MotoDesktopLog.debug("MotoDesktopCoreManager", sb2.toString());
                // This list is iterated without a lock, so a listener that adds or removes entries
                // during delivery makes ArrayList's iterator throw
                // ConcurrentModificationException.
                final Iterator<ActivityStateCallback> iterator2 = ((ArrayList<ActivityStateCallback>) ((MotoDesktopCoreManager)this.owner).activityStateChangedListeners).iterator();
                while (iterator2.hasNext()) {
                    iterator2.next().onResumedActivityChange(componentName, runningTaskInfo, b);
                }
            }
        }
    }

    @Override
    public final void onStartedActivityChange(final ComponentName componentName, final ActivityManager.RunningTaskInfo runningTaskInfo, final boolean b) {
        switch (this.kind) {
            default: {
                final StringBuilder sb = new StringBuilder("mIActivityStateChangedCallback onStartedActivityChange componentName=");
                sb.append(componentName);
                sb.append(", taskInfo=");
                sb.append(runningTaskInfo);
                sb.append(", enter=");
                LogHelper.debugWithFlag(sb, "NearbyDisplaysRepository", b);
                final CheckBoxItemBinding getFreeformModeController = ((NearbyDisplaysRepository) owner).mllCoreHelper;
                synchronized ((ArrayList)getFreeformModeController.primary) {
                    final Iterator<TaskStateListener> iterator = ((ArrayList<TaskStateListener>)getFreeformModeController.primary).iterator();
                    while (iterator.hasNext()) {
                        iterator.next().getClass();
                    }
                }
                break;
            }
            case 0: {
                final StringBuilder sb2 = new StringBuilder("onStartedActivityChange ComponentName:");
                sb2.append(componentName);
                MotoDesktopLog.debug("MotoDesktopCoreManager", sb2.toString());
                final Iterator<ActivityStateCallback> iterator2 = ((ArrayList<ActivityStateCallback>) ((MotoDesktopCoreManager)this.owner).activityStateChangedListeners).iterator();
                while (iterator2.hasNext()) {
                    iterator2.next().onStartedActivityChange(componentName, runningTaskInfo, b);
                }
            }
        }
    }

    @Override
    public final void onTopResumedActivityChange(final ComponentName componentName, final ActivityManager.RunningTaskInfo runningTaskInfo, final boolean b) {
        switch (this.kind) {
            default: {
                final StringBuilder sb = new StringBuilder("mIActivityStateChangedCallback onTopResumedActivityChange componentName=");
                sb.append(componentName);
                sb.append(", taskInfo=");
                sb.append(runningTaskInfo);
                sb.append(", enter=");
                LogHelper.debugWithFlag(sb, "NearbyDisplaysRepository", b);
                final CheckBoxItemBinding getFreeformModeController = ((NearbyDisplaysRepository) owner).mllCoreHelper;
                synchronized ((ArrayList)getFreeformModeController.primary) {
                    final Iterator<TaskStateListener> iterator = ((ArrayList<TaskStateListener>)getFreeformModeController.primary).iterator();
                    while (iterator.hasNext()) {
                        // A top-resumed change reaches these listeners as onActivityFocusChange,
                        // with all three arguments.
                        iterator.next().onActivityFocusChange(componentName, runningTaskInfo, b);
                    }
                }
                break;
            }
            case 0: {
                final StringBuilder sb2 = new StringBuilder("onTopResumedActivityChange ComponentName:");
                sb2.append(componentName);
                MotoDesktopLog.debug("MotoDesktopCoreManager", sb2.toString());
                final Iterator<ActivityStateCallback> iterator2 = ((ArrayList<ActivityStateCallback>) ((MotoDesktopCoreManager)this.owner).activityStateChangedListeners).iterator();
                while (iterator2.hasNext()) {
                    iterator2.next().onTopResumedActivityChange(componentName, runningTaskInfo, b);
                }
            }
        }
    }

    @Override
    public final boolean onTransact(final int n, final Parcel parcel, final Parcel parcel2, final int n2) throws RemoteException {
        // Codes 1 to 16777215 first have the caller's interface token checked against the
        // descriptor. enforceInterface throws SecurityException when they differ, before any
        // argument is read.
        if (n >= 1 && n <= 16777215) {
            parcel.enforceInterface("com.motorola.mobiledesktop.core.IActivityStateChangedCallback");
        }
        // Code 1598968902 is answered by writing just the descriptor string to the reply, with no
        // exception header.
        if (n != 1598968902) {
            boolean b = false;
            // Code 1 maps to a resumed change, 2 to a started change and 3 to a top-resumed
            // change. Each reads a typed ComponentName, a typed RunningTaskInfo and an int, in
            // that order, so the sender must write them the same way. Any nonzero int becomes
            // true.
            switch (n) {
                default: {
                    // Other codes fall to Binder's own handling, whose result is returned as is.
                    return super.onTransact(n, parcel, parcel2, n2);
                }
                case 3: {
                    this.onTopResumedActivityChange(parcel.readTypedObject(ComponentName.CREATOR), parcel.readTypedObject(ActivityManager.RunningTaskInfo.CREATOR), parcel.readInt() != 0);
                    // The reply carries only the no-exception header, since none of the three
                    // methods returns a value.
                    parcel2.writeNoException();
                    break;
                }
                case 2: {
                    final ComponentName componentName = parcel.readTypedObject(ComponentName.CREATOR);
                    final ActivityManager.RunningTaskInfo runningTaskInfo = parcel.readTypedObject(ActivityManager.RunningTaskInfo.CREATOR);
                    if (parcel.readInt() != 0) {
                        b = true;
                    }
                    this.onStartedActivityChange(componentName, runningTaskInfo, b);
                    parcel2.writeNoException();
                    break;
                }
                case 1: {
                    this.onResumedActivityChange(parcel.readTypedObject(ComponentName.CREATOR), parcel.readTypedObject(ActivityManager.RunningTaskInfo.CREATOR), parcel.readInt() != 0);
                    parcel2.writeNoException();
                    break;
                }
            }
        }
        else {
            parcel2.writeString("com.motorola.mobiledesktop.core.IActivityStateChangedCallback");
        }
        // Returning true tells the Binder framework that the code was handled here.
        return true;
    }
}
