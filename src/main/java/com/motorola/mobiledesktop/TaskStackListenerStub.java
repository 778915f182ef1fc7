/*
 * Receives task-stack events over Binder and turns each into behaviour chosen by kind. onTransact
 * decodes six transaction codes into the callback methods. Each callback switches on kind and
 * casts owner to the type that kind expects. Kinds 0, 1 and 3 mostly log. Kind 2 and the default
 * pass each event on to a listener collection while holding that collection's lock. Kind 0 also
 * keeps AppStreamTaskManager's entries and items sets in step with task removal, focus and display
 * moves, and does this under that manager's state lock.
 */
package com.motorola.mobiledesktop;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.appstream.AppStreamTaskManager$NewMotoRunningTaskInfo;
import com.motorola.mobiledesktop.core.bean.MotoRunningTaskInfoNew;
import com.motorola.readyfor.base.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

// Binder stub for ITaskStackListener; kind selects the owner: 0 app stream manager, 1 activity,
// 2 core manager, 3 nearby displays repository, otherwise virtual display manager.
public final class TaskStackListenerStub extends Binder implements TaskStackListener {
    /**
     * Set once in the constructor; each callback reads it first to pick its branch.
     */
    public final int kind;
    /**
     * Cast separately in each branch. Kinds 1 and 3 cast it only in onTaskMovedToFront, so an
     * owner of the wrong type fails there and not in their logging-only callbacks.
     */
    public final Object owner;

    public TaskStackListenerStub(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
        // Registers this object as the local implementation for the descriptor, so
        // queryLocalInterface in the same process returns it directly and calls skip parcelling.
        attachInterface(this, "com.motorola.mobiledesktop.core.ITaskStackListener");
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        // The stub is its own Binder, so local callers and the remote side reach the same object.
        return this;
    }

    @Override // com.motorola.mobiledesktop.TaskStackListener
    public void onTaskRemovalStarted(ActivityManager.RunningTaskInfo runningTaskInfo) throws RemoteException {
        // Kinds 0, 1 and 3 only log the event; kinds 2 and default forward it.
        switch (this.kind) {
            case 0:
                MotoDesktopLog.debug("AppStreamManager", "ITaskStackListener onTaskRemovalStarted taskInfo=" + runningTaskInfo);
                return;
            case 1:
                MotoDesktopLog.debug("BaseAppCompatActivity", "ITaskStackListener onTaskRemovalStarted taskInfo=" + runningTaskInfo);
                return;
            case 2:
                MotoDesktopLog.debug("MotoDesktopCoreManager", "ITaskStackListener onTaskRemovalStarted taskInfo=" + runningTaskInfo);
                // Holding the collection's monitor makes registrations that synchronize on it wait
                // until every listener has run. A RemoteException from one listener ends the loop
                // and propagates out of this method.
                synchronized (((MotoDesktopCoreManager) this.owner).motoTaskStackListeners) {
                    Iterator it = ((MotoDesktopCoreManager) this.owner).motoTaskStackListeners.iterator();
                    while (it.hasNext()) {
                        ((TaskStackListener) it.next()).onTaskRemovalStarted(runningTaskInfo);
                    }
                }
                return;
            case 3:
                MotoDesktopLog.debug("NearbyDisplaysRepository", "ITaskStackListener onTaskRemovalStarted taskInfo=" + runningTaskInfo);
                return;
            default:
                VirtualDisplayManager virtualDisplayManager = (VirtualDisplayManager) this.owner;
                // Unlike kind 2, each call here is wrapped, so a RemoteException from one listener
                // is dropped and the remaining listeners still get the event; other exceptions
                // still escape.
                synchronized (virtualDisplayManager.supportedListeners) {
                    Iterator it = virtualDisplayManager.supportedListeners.iterator();
                    while (it.hasNext()) {
                        try {
                            ((TaskStackListener) it.next()).onTaskRemovalStarted(runningTaskInfo);
                        } catch (RemoteException ignored) {
                        }
                    }
                }
                return;
        }
    }

    @Override // com.motorola.mobiledesktop.TaskStackListener
    public void onTaskRemoved(int taskId) throws RemoteException {
        Object lock;
        // Kind 0 updates the app-stream bookkeeping; the other kinds log or forward as in
        // onTaskRemovalStarted.
        switch (this.kind) {
            case 0:
                LogUtil.logWithNumber(taskId, "ITaskStackListener onTaskRemoved taskId=", "AppStreamManager");
                AppStreamTaskManager appStreamTaskManager = AppStreamTaskManager.getInstance(((AppStreamManager) this.owner).context);
                TaskStackListenerStub taskStackListenerStub = ((AppStreamManager) this.owner).activityTaskListener;
                // entries and items are read and changed only while holding this state object, the
                // same lock the focus and display handlers take, so the three kind-0 handlers
                // never interleave on those sets.
                lock = appStreamTaskManager.state;
                synchronized (lock) {
                    try {
                        MotoDesktopLog.debug("AppStreamTaskManager", "handleTaskRemoved");
                        // Linear search of entries for the first record whose taskId matches the
                        // removed one; when none matches, appStreamAppInfo stays null and the
                        // handler ends after logging.
                        Iterator it = ((java.util.HashSet) appStreamTaskManager.entries).iterator();
                        AppStreamAppInfo appStreamAppInfo = null;
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            AppStreamAppInfo candidate = (AppStreamAppInfo) it.next();
                            if (taskId == candidate.taskId) {
                                MotoDesktopLog.debug("AppStreamTaskManager", "handleTaskRemoved appInfo=" + candidate);
                                appStreamAppInfo = candidate;
                                break;
                            }
                        }
                        if (appStreamAppInfo != null) {
                            // Waits 800 ms while still holding the state lock, then looks up
                            // another task of the same userId and package. An interrupt here is
                            // caught below and ends the handling.
                            Thread.sleep(800L);
                            String pkg = appStreamAppInfo.pkg;
                            AppStreamAppInfo findTaskInfo = appStreamTaskManager.findTaskInfo(appStreamAppInfo.userId, pkg);
                            AppStreamManager appStreamManager = AppStreamManager.getInstance((Context) appStreamTaskManager.context);
                            // A display counts as streaming only if its id is a key of
                            // appStreamInfos; this key set view is what every check below
                            // consults.
                            Set<Integer> keySet = appStreamManager.appStreamInfos.keySet();
                            MotoDesktopLog.debug("AppStreamTaskManager", "handleTaskRemoved existAppInfo=" + findTaskInfo + ", displayIds " + keySet);
                            // Taken when the app has no other task, or its other task sits on a
                            // non-streaming display. Example: removed task on display 5, other
                            // task on display 0, keySet {5} gives this branch.
                            if (findTaskInfo == null || !keySet.contains(Integer.valueOf(findTaskInfo.displayId))) {
                                String appPkg = appStreamAppInfo.pkg;
                                MotoDesktopLog.debug("AppStreamTaskManager", "handleTaskRemoved pkg=" + appPkg + ", taskId=" + appStreamAppInfo.taskId + ", mAppStreamPkgAndUserIds=" + ((java.util.HashSet) appStreamTaskManager.items));
                                // Treated as untracked when the package is empty or its userKey is
                                // not in items; then only focus on the removed task's display is
                                // refreshed, and the record stays in entries.
                                if (TextUtils.isEmpty(appPkg) || !((java.util.HashSet) appStreamTaskManager.items).contains(appStreamAppInfo.userKey)) {
                                    if (keySet.contains(appStreamAppInfo.displayId)) {
                                        Context context = (Context) appStreamTaskManager.context;
                                        AppStreamAppInfo topTaskAppInfo = appStreamTaskManager.getTopTaskAppInfo(appStreamAppInfo.displayId, context);
                                        // getTopTaskAppInfo can yield null, in which case no focus
                                        // change is reported for that display.
                                        if (topTaskAppInfo != null) {
                                            appStreamManager.onDisplayTaskFocusChanged(topTaskAppInfo.displayId, topTaskAppInfo.userId, topTaskAppInfo.pkg);
                                        }
                                    }
                                    MotoDesktopLog.debug("AppStreamTaskManager", "handleTaskRemoved not app stream task!");
                                } else {
                                    // Tracked app with no other streamed task: the manager is told
                                    // the display lost the task, the record and its userKey are
                                    // dropped, and focus passes to the task now on top of that
                                    // display.
                                    appStreamManager.onDisplayTaskRemoved(appStreamAppInfo.displayId, appStreamAppInfo.userId, appPkg);
                                    ((java.util.HashSet) appStreamTaskManager.entries).remove(appStreamAppInfo);
                                    ((java.util.HashSet) appStreamTaskManager.items).remove(appStreamAppInfo.userKey);
                                    MotoDesktopLog.debug("AppStreamTaskManager", "handleTaskRemoved mAppStreamApps.remove:" + appStreamAppInfo);
                                    Context context = (Context) appStreamTaskManager.context;
                                    AppStreamAppInfo topTaskAppInfo = appStreamTaskManager.getTopTaskAppInfo(appStreamAppInfo.displayId, context);
                                    if (topTaskAppInfo != null) {
                                        appStreamManager.onDisplayTaskFocusChanged(topTaskAppInfo.displayId, topTaskAppInfo.userId, topTaskAppInfo.pkg);
                                    }
                                }
                            } else {
                                ((java.util.HashSet) appStreamTaskManager.entries).remove(appStreamAppInfo);
                                // Another task of the same app is on a streaming display, so the
                                // removed record has been dropped and the window is kept. Focus is
                                // refreshed on the removed task's display before the other task's
                                // record takes its place.
                                Context context = (Context) appStreamTaskManager.context;
                                AppStreamAppInfo topTaskAppInfo = appStreamTaskManager.getTopTaskAppInfo(appStreamAppInfo.displayId, context);
                                if (topTaskAppInfo != null) {
                                    appStreamManager.onDisplayTaskFocusChanged(topTaskAppInfo.displayId, topTaskAppInfo.userId, topTaskAppInfo.pkg);
                                }
                                // entries is a HashSet, so adding a record already present leaves
                                // a single copy.
                                if (keySet.contains(Integer.valueOf(findTaskInfo.displayId))) {
                                    ((java.util.HashSet) appStreamTaskManager.entries).add(findTaskInfo);
                                }
                                MotoDesktopLog.debug("AppStreamTaskManager", "handleTaskRemoved the app has the other task, not need to close window ! mAppStreamApps=" + ((java.util.HashSet) appStreamTaskManager.entries));
                            }
                        }
                    } catch (Exception e) {
                        // Any exception, including an interrupt during the sleep, is logged here
                        // and the lock is released. Set changes made before the failure are kept.
                        MotoDesktopLog.warnWithThrowable("AppStreamTaskManager", "handleTaskRemoved error", e);
                    }
                }
                return;
            case 1:
                // Kinds 1 and 3 only log removals.
                LogUtil.logWithNumber(taskId, "ITaskStackListener onTaskRemoved taskId=", "BaseAppCompatActivity");
                return;
            case 2:
                LogUtil.logWithNumber(taskId, "ITaskStackListener onTaskRemoved taskId=", "MotoDesktopCoreManager");
                // Same relay as onTaskRemovalStarted: one throwing listener stops delivery to the
                // rest.
                synchronized (((MotoDesktopCoreManager) this.owner).motoTaskStackListeners) {
                    Iterator it = ((MotoDesktopCoreManager) this.owner).motoTaskStackListeners.iterator();
                    while (it.hasNext()) {
                        ((TaskStackListener) it.next()).onTaskRemoved(taskId);
                    }
                }
                return;
            case 3:
                LogUtil.logWithNumber(taskId, "ITaskStackListener onTaskRemoved taskId=", "NearbyDisplaysRepository");
                return;
            default:
                VirtualDisplayManager virtualDisplayManager = (VirtualDisplayManager) this.owner;
                // Per-listener catch keeps delivering to the others after a RemoteException.
                synchronized (virtualDisplayManager.supportedListeners) {
                    Iterator it = virtualDisplayManager.supportedListeners.iterator();
                    while (it.hasNext()) {
                        try {
                            ((TaskStackListener) it.next()).onTaskRemoved(taskId);
                        } catch (RemoteException ignored) {
                        }
                    }
                }
                return;
        }
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // Codes 1 through 16777215 are the range from IBinder.FIRST_CALL_TRANSACTION to
        // LAST_CALL_TRANSACTION. For them the incoming parcel must begin with this interface's
        // descriptor, otherwise enforceInterface throws SecurityException.
        if (code >= 1 && code <= 16777215) {
            parcel.enforceInterface("com.motorola.mobiledesktop.core.ITaskStackListener");
        }
        // 1598968902 is IBinder.INTERFACE_TRANSACTION, a descriptor query that carries no
        // interface token; that is why it lies outside the range checked above.
        if (code == 1598968902) {
            reply.writeString("com.motorola.mobiledesktop.core.ITaskStackListener");
            return true;
        }
        // Arguments are read in the order the caller wrote them. Codes 1 to 6 are display changed,
        // created, removed, moved to front, removal started and focus changed.
        switch (code) {
            case 1:
                onTaskDisplayChanged(parcel.readInt(), parcel.readInt());
                reply.writeNoException();
                return true;
            case 2:
                // A nullable parcelable is preceded by an int flag: nonzero means an object
                // follows and is built by its CREATOR, zero yields null without reading further.
                onTaskCreated(parcel.readInt(), parcel.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(parcel) : null);
                reply.writeNoException();
                return true;
            case 3:
                onTaskRemoved(parcel.readInt());
                reply.writeNoException();
                return true;
            case 4:
                // The same flag rule applies; a null RunningTaskInfo reaches the handler as null.
                onTaskMovedToFront(parcel.readInt() != 0 ? ActivityManager.RunningTaskInfo.CREATOR.createFromParcel(parcel) : null);
                reply.writeNoException();
                return true;
            case 5:
                onTaskRemovalStarted(parcel.readInt() != 0 ? ActivityManager.RunningTaskInfo.CREATOR.createFromParcel(parcel) : null);
                reply.writeNoException();
                return true;
            case 6:
                // The focus flag travels as an int; any nonzero value means focused.
                onTaskFocusChanged(parcel.readInt(), parcel.readInt() != 0);
                reply.writeNoException();
                return true;
            default:
                // Codes not listed fall back to Binder's own handling.
                return super.onTransact(code, parcel, reply, flags);
        }
    }

    @Override // com.motorola.mobiledesktop.TaskStackListener
    public void onTaskFocusChanged(int taskId, boolean focused) throws RemoteException {
        // Kind 0 acts only when focus is gained; the other kinds log, and kinds 2 and default
        // forward the event.
        switch (this.kind) {
            case 0:
                DebugLog.logWithNumberAndFlag("ITaskStackListener onTaskFocusChanged taskId=", taskId, ", focused=", focused, "AppStreamManager");
                AppStreamTaskManager appStreamTaskManager = AppStreamTaskManager.getInstance(((AppStreamManager) this.owner).context);
                TaskStackListenerStub taskStackListenerStub = ((AppStreamManager) this.owner).activityTaskListener;
                synchronized (appStreamTaskManager.state) {
                    // A focused=false event still takes the state lock but changes nothing.
                    if (focused) {
                        try {
                            MotoDesktopLog.debug("AppStreamTaskManager", "handleTaskFocusChanged:" + taskId);
                            try {
                                AppStreamManager appStreamManager = AppStreamManager.getInstance((Context) appStreamTaskManager.context);
                                Set<Integer> keySet = appStreamManager.appStreamInfos.keySet();
                                // Records the task only if it is known and its display is
                                // streaming. Example: task 42 on display 3 with keySet {3} is
                                // added and reported; the same task on display 0 only draws a
                                // warning.
                                AppStreamAppInfo findTaskById = appStreamTaskManager.findTaskById(taskId);
                                if (findTaskById == null || !keySet.contains(Integer.valueOf(findTaskById.displayId))) {
                                    MotoDesktopLog.warnNoDetail("AppStreamTaskManager", "handleTaskFocusChanged appInfo is null or not in app streaming display ids");
                                } else {
                                    ((java.util.HashSet) appStreamTaskManager.entries).add(findTaskById);
                                    MotoDesktopLog.debug("AppStreamTaskManager", "handleTaskFocusChanged displayId:" + findTaskById.displayId + ", pkg:" + findTaskById.pkg);
                                    MotoDesktopLog.debug("AppStreamTaskManager", "handleTaskFocusChanged mAppStreamApps:" + ((java.util.HashSet) appStreamTaskManager.entries));
                                    appStreamManager.onDisplayTaskFocusChanged(findTaskById.displayId, findTaskById.userId, findTaskById.pkg);
                                }
                            } catch (Exception e) {
                                // Failures in the lookup and update are printed and swallowed
                                // here; the outer catch only sees exceptions from the log call
                                // ahead of this block.
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            MotoDesktopLog.warnWithThrowable("AppStreamTaskManager", "handleTaskFocusChanged error!", e);
                        }
                    }
                }
                return;
            case 1:
                DebugLog.logWithNumberAndFlag("ITaskStackListener onTaskFocusChanged taskId=", taskId, ", focused=", focused, "BaseAppCompatActivity");
                return;
            case 2:
                // Relays focus changes to every core listener under the collection lock; a
                // RemoteException stops the loop.
                DebugLog.logWithNumberAndFlag("ITaskStackListener onTaskFocusChanged taskId=", taskId, ", focused=", focused, "MotoDesktopCoreManager");
                synchronized (((MotoDesktopCoreManager) this.owner).motoTaskStackListeners) {
                    Iterator it = ((MotoDesktopCoreManager) this.owner).motoTaskStackListeners.iterator();
                    while (it.hasNext()) {
                        ((TaskStackListener) it.next()).onTaskFocusChanged(taskId, focused);
                    }
                }
                return;
            case 3:
                DebugLog.logWithNumberAndFlag("ITaskStackListener onTaskFocusChanged taskId=", taskId, ", focused=", focused, "NearbyDisplaysRepository");
                return;
            default:
                VirtualDisplayManager virtualDisplayManager = (VirtualDisplayManager) this.owner;
                // Per-listener catch keeps later listeners informed.
                synchronized (virtualDisplayManager.supportedListeners) {
                    Iterator it = virtualDisplayManager.supportedListeners.iterator();
                    while (it.hasNext()) {
                        try {
                            ((TaskStackListener) it.next()).onTaskFocusChanged(taskId, focused);
                        } catch (RemoteException ignored) {
                        }
                    }
                }
                return;
        }
    }

    @Override // com.motorola.mobiledesktop.TaskStackListener
    public void onTaskDisplayChanged(int taskId, int newDisplayId) throws RemoteException {
        Object lock;
        switch (this.kind) {
            case 0:
                MiscUtils.logWithNumbers(taskId, newDisplayId, "ITaskStackListener onTaskDisplayChanged taskId=", ", newDisplayId=", "AppStreamManager");
                // Kind 0 tracks app-stream tasks moving between displays, under the same state
                // lock as removal and focus handling.
                AppStreamTaskManager appStreamTaskManager = AppStreamTaskManager.getInstance(((AppStreamManager) this.owner).context);
                AppStreamManager appStreamManager = (AppStreamManager) this.owner;
                Context context = appStreamManager.context;
                TaskStackListenerStub taskStackListenerStub = appStreamManager.activityTaskListener;
                lock = appStreamTaskManager.state;
                synchronized (lock) {
                    MotoDesktopLog.debug("AppStreamTaskManager", "handleTaskDisplayChanged taskId=" + taskId + ", newDisplayId=" + newDisplayId);
                    try {
                        // An unknown task id gives null, and nothing beyond logging happens.
                        AppStreamAppInfo findTaskById = appStreamTaskManager.findTaskById(taskId);
                        AppStreamManager currentManager = AppStreamManager.getInstance(context);
                        Set<Integer> keySet = currentManager.appStreamInfos.keySet();
                        if (findTaskById != null) {
                            MotoDesktopLog.debug("AppStreamTaskManager", "handleTaskDisplayChanged appInfo=" + findTaskById + ", mAppStreamPkgAndUserIds=" + ((java.util.HashSet) appStreamTaskManager.items) + ", displayIds=" + keySet);
                            MotoDesktopLog.debug("AppStreamTaskManager", "handleTaskDisplayChanged mAppStreamApps=" + ((java.util.HashSet) appStreamTaskManager.entries));
                            String userKey = findTaskById.userKey;
                            // A userKey present in items marks the task as a streamed app. userKey
                            // is checked for null first, so the equals calls below on that key
                            // cannot fail.
                            if (userKey != null && ((java.util.HashSet) appStreamTaskManager.items).contains(userKey)) {
                                // The full running-task list goes to the manager first and is
                                // reused below for counting.
                                ArrayList motoRunningTaskInfos = appStreamTaskManager.getMotoRunningTaskInfos();
                                currentManager.onDisplayTaskChanged(motoRunningTaskInfos);
                                // Moved onto a streaming display: the move is replayed as a focus
                                // gain through the owner's activityTaskListener. If that listener
                                // is a kind-0 stub, it takes the same state lock on this thread,
                                // which Java's reentrant monitors allow.
                                if (keySet.contains(Integer.valueOf(newDisplayId))) {
                                    MotoDesktopLog.debug("AppStreamTaskManager", "handleTaskDisplayChanged onTaskFocusChanged");
                                    taskStackListenerStub.onTaskFocusChanged(findTaskById.taskId, true);
                                } else {
                                    // Moved off every streaming display: counts the running tasks
                                    // whose taskName equals this userKey.
                                    int count = 0;
                                    for (int index = 0; index < motoRunningTaskInfos.size(); index++) {
                                        // Only elements of the NewMotoRunningTaskInfo subtype
                                        // carry taskName and are counted; other list elements are
                                        // skipped.
                                        if (motoRunningTaskInfos.get(index) instanceof AppStreamTaskManager$NewMotoRunningTaskInfo) {
                                            AppStreamTaskManager$NewMotoRunningTaskInfo newMotoRunningTaskInfo = (AppStreamTaskManager$NewMotoRunningTaskInfo) motoRunningTaskInfos.get(index);
                                            if (findTaskById.userKey.equals(newMotoRunningTaskInfo.taskName)) {
                                                count++;
                                            }
                                        }
                                    }
                                    // Example: a count of 1 means this is the app's only task, so
                                    // its key leaves items. A count of 2 keeps the key because
                                    // another task remains.
                                    if (count <= 1) {
                                        ((java.util.HashSet) appStreamTaskManager.items).remove(findTaskById.userKey);
                                        MotoDesktopLog.debug("AppStreamTaskManager", "handleTaskDisplayChanged mAppStreamPkgAndUserIds.remove:" + findTaskById.userKey);
                                    }
                                    // Finds the first entries record with the same userKey and
                                    // refreshes focus on that record's display; the break means
                                    // later matches are ignored.
                                    Iterator it = ((java.util.HashSet) appStreamTaskManager.entries).iterator();
                                    while (true) {
                                        if (!it.hasNext()) {
                                            break;
                                        }
                                        AppStreamAppInfo candidate = (AppStreamAppInfo) it.next();
                                        String key = findTaskById.userKey;
                                        if (key != null && key.equals(candidate.userKey)) {
                                            MotoDesktopLog.debug("AppStreamTaskManager", "handleTaskDisplayChanged matched tempAppInfo=" + candidate);
                                            AppStreamAppInfo topTaskAppInfo = appStreamTaskManager.getTopTaskAppInfo(candidate.displayId, context);
                                            if (topTaskAppInfo != null) {
                                                currentManager.onDisplayTaskFocusChanged(topTaskAppInfo.displayId, topTaskAppInfo.userId, topTaskAppInfo.pkg);
                                            }
                                            break;
                                        }
                                    }
                                }
                            } else {
                                // Untracked task: it becomes tracked only if it landed on a
                                // streaming display; a move between non-streaming displays changes
                                // nothing.
                                MotoDesktopLog.debug("AppStreamTaskManager", "handleTaskDisplayChanged not app stream task!");
                                if (keySet.contains(Integer.valueOf(newDisplayId))) {
                                    ((java.util.HashSet) appStreamTaskManager.items).add(findTaskById.userKey);
                                }
                                MotoDesktopLog.debug("AppStreamTaskManager", "handleTaskDisplayChanged mAppStreamPkgAndUserIds=" + ((java.util.HashSet) appStreamTaskManager.items));
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions are logged and the lock released; a focus replay or set
                        // change already made is not undone.
                        MotoDesktopLog.warnWithThrowable("AppStreamTaskManager", "handleTaskDisplayChanged error", e);
                    }
                }
                return;
            case 1:
                // Kinds 1 and 3 only log display changes.
                MiscUtils.logWithNumbers(taskId, newDisplayId, "ITaskStackListener onTaskDisplayChanged taskId=", ", newDisplayId=", "BaseAppCompatActivity");
                return;
            case 2:
                // Forwards the change to core listeners; the first RemoteException ends the loop.
                MiscUtils.logWithNumbers(taskId, newDisplayId, "ITaskStackListener onTaskDisplayChanged taskId=", ", newDisplayId=", "MotoDesktopCoreManager");
                synchronized (((MotoDesktopCoreManager) this.owner).motoTaskStackListeners) {
                    Iterator it = ((MotoDesktopCoreManager) this.owner).motoTaskStackListeners.iterator();
                    while (it.hasNext()) {
                        ((TaskStackListener) it.next()).onTaskDisplayChanged(taskId, newDisplayId);
                    }
                }
                return;
            case 3:
                MiscUtils.logWithNumbers(taskId, newDisplayId, "ITaskStackListener onTaskDisplayChanged taskId=", ", newDisplayId=", "NearbyDisplaysRepository");
                return;
            default:
                // Per-listener catch keeps the remaining listeners informed.
                VirtualDisplayManager virtualDisplayManager = (VirtualDisplayManager) this.owner;
                synchronized (virtualDisplayManager.supportedListeners) {
                    Iterator it = virtualDisplayManager.supportedListeners.iterator();
                    while (it.hasNext()) {
                        try {
                            ((TaskStackListener) it.next()).onTaskDisplayChanged(taskId, newDisplayId);
                        } catch (RemoteException ignored) {
                        }
                    }
                }
                return;
        }
    }

    @Override // com.motorola.mobiledesktop.TaskStackListener
    public void onTaskMovedToFront(ActivityManager.RunningTaskInfo runningTaskInfo) throws RemoteException {
        // Kinds 0 and 2 log, and kind 2 and default forward. Kinds 1 and 3 react, and both cast
        // owner here.
        switch (this.kind) {
            case 0:
                MotoDesktopLog.debug("AppStreamManager", "ITaskStackListener onTaskMovedToFront taskInfo=" + runningTaskInfo);
                return;
            case 1:
                // getMotoRunningTaskInfo must return non-null, since its displayId and pkg are
                // read next.
                BaseAppCompatActivity baseAppCompatActivity = (BaseAppCompatActivity) this.owner;
                MotoRunningTaskInfoNew motoRunningTaskInfo = MotoDesktopCoreManager.getInstance(baseAppCompatActivity.getApplicationContext()).getMotoRunningTaskInfo(runningTaskInfo);
                MotoDesktopLog.debug("BaseAppCompatActivity", "ITaskStackListener onTaskMovedToFront motoRunningTaskInfo: " + motoRunningTaskInfo + ", taskInfo=" + runningTaskInfo);
                // When a task of another package comes to the front on display 0, the platform's
                // default display, this activity's task is sent back. moveTaskToBack(true) does
                // this even when the activity is not the task's root.
                if (motoRunningTaskInfo.displayId == 0 && !baseAppCompatActivity.getPackageName().equals(motoRunningTaskInfo.pkg)) {
                    baseAppCompatActivity.moveTaskToBack(true);
                    return;
                }
                return;
            case 2:
                MotoDesktopLog.debug("MotoDesktopCoreManager", "ITaskStackListener onTaskMovedToFront taskInfo=" + runningTaskInfo);
                synchronized (((MotoDesktopCoreManager) this.owner).motoTaskStackListeners) {
                    Iterator it = ((MotoDesktopCoreManager) this.owner).motoTaskStackListeners.iterator();
                    while (it.hasNext()) {
                        ((TaskStackListener) it.next()).onTaskMovedToFront(runningTaskInfo);
                    }
                }
                return;
            case 3:
                NearbyDisplaysRepository nearbyDisplaysRepository = (NearbyDisplaysRepository) this.owner;
                MotoDesktopLog.debug("NearbyDisplaysRepository", "ITaskStackListener onTaskMovedToFront mForceRotate:" + nearbyDisplaysRepository.forceRotate + ", taskInfo=" + runningTaskInfo);
                // With forceRotate on, runningTaskInfo must be non-null because its taskId is
                // read. Otherwise the event is only logged.
                if (nearbyDisplaysRepository.forceRotate) {
                    // pendingState holds the id of the last task that triggered a rotation.
                    // Example: with pendingState 12, task 12 coming forward again is ignored; task
                    // 15 sets pendingState to 15 and calls forceRotate().
                    int lastTaskId = nearbyDisplaysRepository.pendingState;
                    int taskId = runningTaskInfo.taskId;
                    if (lastTaskId == taskId) {
                        return;
                    }
                    nearbyDisplaysRepository.pendingState = taskId;
                    nearbyDisplaysRepository.forceRotate();
                    return;
                }
                return;
            default:
                VirtualDisplayManager virtualDisplayManager = (VirtualDisplayManager) this.owner;
                synchronized (virtualDisplayManager.supportedListeners) {
                    Iterator it = virtualDisplayManager.supportedListeners.iterator();
                    while (it.hasNext()) {
                        try {
                            ((TaskStackListener) it.next()).onTaskMovedToFront(runningTaskInfo);
                        } catch (RemoteException ignored) {
                        }
                    }
                }
                return;
        }
    }

    @Override // com.motorola.mobiledesktop.TaskStackListener
    public void onTaskCreated(int taskId, ComponentName componentName) throws RemoteException {
        // componentName may be null when the parcel flag was zero; kinds 0, 1 and 3 only log it,
        // and kinds 2 and default pass it on unchanged.
        switch (this.kind) {
            case 0:
                MotoDesktopLog.debug("AppStreamManager", "ITaskStackListener onTaskCreated taskId=" + taskId + ", componentName=" + componentName);
                return;
            case 1:
                MotoDesktopLog.debug("BaseAppCompatActivity", "ITaskStackListener onTaskCreated taskId=" + taskId + ", componentName=" + componentName);
                return;
            // Forwards creation to each core listener in turn; a RemoteException ends delivery
            // early.
            case 2:
                MotoDesktopLog.debug("MotoDesktopCoreManager", "ITaskStackListener onTaskCreated taskId=" + taskId + ", componentName=" + componentName);
                synchronized (((MotoDesktopCoreManager) this.owner).motoTaskStackListeners) {
                    Iterator it = ((MotoDesktopCoreManager) this.owner).motoTaskStackListeners.iterator();
                    while (it.hasNext()) {
                        ((TaskStackListener) it.next()).onTaskCreated(taskId, componentName);
                    }
                }
                return;
            case 3:
                MotoDesktopLog.debug("NearbyDisplaysRepository", "ITaskStackListener onTaskCreated taskId=" + taskId + ", componentName=" + componentName);
                return;
            default:
                // A failing listener's RemoteException is ignored, so every other listener still
                // receives the new task.
                VirtualDisplayManager virtualDisplayManager = (VirtualDisplayManager) this.owner;
                synchronized (virtualDisplayManager.supportedListeners) {
                    Iterator it = virtualDisplayManager.supportedListeners.iterator();
                    while (it.hasNext()) {
                        try {
                            ((TaskStackListener) it.next()).onTaskCreated(taskId, componentName);
                        } catch (RemoteException ignored) {
                        }
                    }
                }
                return;
        }
    }
}
