/*
 * Receives installer-service callbacks over Binder and routes them to handlers that
 * MotoInstallerManager keeps in pendingCallbacks, keyed by package name. Transaction 2 carries app
 * details and transaction 1 carries install status. Each transaction picks the pending handler for
 * its package, builds a runnable, and posts it to that handler's activity UI thread. After a
 * terminal result the handler is removed, and releaseIfUnused is called on the manager.
 */
package com.motorola.mobiledesktop;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.motorola.smartconnect.installer.model.ApkInfo;
import com.motorola.smartconnect.installer.model.InstallStatus;

import java.util.List;

public abstract class MotoInstallerCallbackStub extends Binder implements IInterface {
    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String trackingId;
        String installStatus;
        String packageName;
        int errorCode;
        String appInfo;
        // Codes in the user call range (FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION) must
        // carry this interface token, or enforceInterface throws.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface("com.motorola.installer.aidl.IMotoInstallerServiceCallback");
        }
        // Binder's INTERFACE_TRANSACTION asks for the descriptor and receives it without any token
        // check.
        if (code == 1598968902) {
            reply.writeString("com.motorola.installer.aidl.IMotoInstallerServiceCallback");
            return true;
        }
        if (code != 1) {
            if (code == 2) {
                packageName = data.readString();
                errorCode = data.readInt();
                appInfo = data.readString();
                ToolHelper.logDebugAppend(LogMessageBuilder.buildMessage("onAppDetailsRequest packageName:", errorCode, packageName, ", statusCode:", ", appInfo:"), appInfo, "MotoInstallerManager");
                // This assumes the instance is a MotoInstallerCallbackStub2 whose callback is a
                // MotoInstallerManager; any other subclass fails with ClassCastException.
                Object obj = ((MotoInstallerCallbackStub2) this).callback;
                // Any status code other than 200 removes the handler and posts a null ApkInfo to
                // it.
                if (errorCode != 200) {
                    Marker21 iotAppInstallHandler = (Marker21) ((MotoInstallerManager) obj).pendingCallbacks.remove(packageName);
                    if (iotAppInstallHandler != null) {
                        TaskRunnable4 taskRunnable = new TaskRunnable4((IotAppInstallHandler) iotAppInstallHandler, null, 1);
                        ((IotAppInstallHandler) iotAppInstallHandler).activity.runOnUiThread(taskRunnable);
                    }
                } else {
                    ApkInfo runnable = ApkInfo.apkInfoFromJsonString(appInfo);
                    // On success the handler is looked up by the package name parsed from appInfo
                    // and left registered, not removed.
                    Marker21 taskRunnable = (Marker21) ((MotoInstallerManager) obj).pendingCallbacks.get(runnable.getPackageName());
                    if (taskRunnable != null) {
                        TaskRunnable4 iotAppInstallHandler = new TaskRunnable4((IotAppInstallHandler) taskRunnable, runnable, 1);
                        ((IotAppInstallHandler) taskRunnable).activity.runOnUiThread(iotAppInstallHandler);
                    }
                }
                ((MotoInstallerManager) obj).releaseIfUnused();
                reply.writeNoException();
                reply.writeInt(0);
                return true;
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
        trackingId = data.readString();
        installStatus = data.readString();
        LogUtil.logConcat("onStatusUpdate trackingId:", trackingId, ", installStatus:", installStatus, "MotoInstallerManager");
        // Only the first status in the parsed list is used. An empty list posts nothing but still
        // returns a normal reply.
        List<InstallStatus> statuses = InstallStatus.arrayListFromJson(installStatus);
        if (!statuses.isEmpty()) {
            InstallStatus status = statuses.get(0);
            Object obj = ((MotoInstallerCallbackStub2) this).callback;
            Marker21 taskRunnable = (Marker21) ((MotoInstallerManager) obj).pendingCallbacks.get(status.getPackageName());
            // END and OPEN are terminal. The status is rewritten to END when the extra message
            // contains SUCCESS and to ERROR otherwise, so an OPEN status with a SUCCESS message
            // reaches the handler as END.
            if ("END".equals(status.getStatus()) || "OPEN".equals(status.getStatus())) {
                if (status.getExtraInfo().getMessage().contains("SUCCESS")) {
                    status.setStatus("END");
                } else {
                    status.setStatus("ERROR");
                }
                // Terminal statuses take the handler out of the map, so later updates for that
                // package find no handler.
                taskRunnable = (Marker21) ((MotoInstallerManager) obj).pendingCallbacks.remove(status.getPackageName());
                ((MotoInstallerManager) obj).releaseIfUnused();
            }
            if (taskRunnable != null) {
                MultiTaskRunnable multiTaskRunnable = new MultiTaskRunnable((IotAppInstallHandler) taskRunnable, 15, trackingId, status);
                ((IotAppInstallHandler) taskRunnable).activity.runOnUiThread(multiTaskRunnable);
            }
        }
        // Both handled transactions reply with no exception followed by the int 0.
        reply.writeNoException();
        reply.writeInt(0);
        return true;
    }
}
