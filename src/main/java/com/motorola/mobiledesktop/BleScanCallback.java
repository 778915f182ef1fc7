package com.motorola.mobiledesktop;

import android.bluetooth.BluetoothAdapter;
import android.content.ClipData;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.motorola.mobiledesktop.files.pc2phone.FileConnectionConfirmActivity;
import com.motorola.readyfor.permissionAndSwitch.paircondition.FirstLaunchPermissionActivity;
import com.motorola.readyfor.settings.MessageSettingsActivity;
import com.motorola.readyforassist.service.ReadyForAssistService;
import com.motorola.mobiledesktop.service.FileExServiceHelper;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.CDataNode;
import org.jsoup.nodes.Comment;
import org.jsoup.nodes.DataNode;
import org.jsoup.nodes.Node;
import org.jsoup.select.NodeVisitor;

/**
 * One class serving several small callback roles; kind selects the role and what target holds.
 * 0 commit-content listener of an edit text (target = the view, read by SessionInputConnection),
 * 1 text collector of an HTML element (target = StringBuilder; jsoup's data accumulator),
 * 2 timeout of the file-connection confirm dialog (target = ConfirmFileConnectionViewModel),
 * 3/4/5 cancel from the tablet transfer notification (ReadyForAssistService / FileExServiceHelper /
 * FileSendManager), 6 settled device rotation for turn-to-transfer (FileShareManager),
 * 9 cancel-download holder of NotificationState (DownloadTaskManager), 10 permission result of
 * FirstLaunchPermissionActivity, 23 result of IotBleManager.discoverUuid (IotDeviceManager),
 * 27 the media-route provider service copy (MirrorDisplayController) builds one; it has no member,
 * as nothing calls that copy's descriptor change (mediarouter keeps it private); 29 result of the
 * message permission screen (MessageSettingsActivity).
 */
public final class BleScanCallback implements NodeVisitor, TimeoutListener, ActivityResultCallback,
        InputConnectionCompat.OnCommitContentListener, SendFilesCallback2 {
    public final int kind;
    public final Object target;
    /** The edit text a kind 0 listener hands committed content to. */
    public final View view;

    public BleScanCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
        this.view = null;
    }

    public BleScanCallback(View view) {
        this.kind = 0;
        this.target = view;
        this.view = view;
    }

    /** Kind 9: the manager whose downloads the notification's cancel action stops. */
    public final DownloadTaskManager getDownloadTaskManager() {
        return (DownloadTaskManager) this.target;
    }

    // Kind 1: like jsoup's Element.data(), collects script/style data, comments and CDATA text.
    @Override
    public final void head(Node node, int depth) {
        StringBuilder sb = (StringBuilder) this.target;
        if (node instanceof DataNode) {
            sb.append(((DataNode) node).getWholeData());
        } else if (node instanceof Comment) {
            sb.append(((Comment) node).getData());
        } else if (node instanceof CDataNode) {
            sb.append(((CDataNode) node).getWholeText());
        }
    }

    // Kind 2: the user let the 60 s confirm countdown run out, which refuses the connection
    // (isAccepted is still false).
    @Override
    public final void onTimeout() {
        MotoDesktopLog.info("FileConnectionConfirmViewModel", "countdown timeout");
        ((ConfirmFileConnectionViewModel) this.target).acceptOrDeny();
    }

    /**
     * Kinds 3, 4, 5: the user cancelled a transfer from its tablet notification.
     */
    @Override
    public final void cancelDownload(String requestId) {
        switch (this.kind) {
            case 3:
                // PC-to-phone download of the ReadyFor Assist service.
                ((ReadyForAssistService) this.target).stopDownload(requestId);
                return;
            case 4:
                ((FileExServiceHelper) this.target).stopDownloadFiles(requestId);
                return;
            case 5:
                ((FileSendManager) this.target).cancelSendFile(requestId, true);
                return;
            default:
                return;
        }
    }

    /** Kind 6: the settled device rotation (0, 90, 180 or 270) for turn-to-transfer. */
    public final void onRotationChanged(int rotation) {
        MotoDesktopLog.debug("FileShareManager", "onRotationChanged rotation=" + rotation);
    }

    // Kinds 10 and 29.
    @Override
    public final void onActivityResult(Object result) {
        switch (this.kind) {
            case 10:
                // The permission request returned: rebuild the list and go on to the next step.
                ((FirstLaunchPermissionActivity) this.target).refreshUI();
                return;
            case 29: {
                // Back from the SMS permission screen: with the permissions now granted, messages
                // are turned on as the switch click does when permitted.
                MessageSettingsActivity activity = (MessageSettingsActivity) this.target;
                if (DataSourceFactory.hasSmsPermissions(activity)) {
                    activity.binding.messagesSwitch.setChecked(true);
                    activity.messageHelper.postEnabledUpdate(true, true);
                    activity.updateSwitch(true);
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Kind 23: the GATT services found on the device (null when the discovery could not run or
     * failed). Found UUIDs are kept in the temp table, then the device is composed again.
     */
    public final void onResult(String address, List uuids) {
        IotDeviceManager manager = (IotDeviceManager) this.target;
        MotoDesktopLog.info("IotDeviceManager", "discoverUuid result " + AddressMasker.getMetaInfoStr(address) + " uuids=" + uuids);
        if (uuids != null && !uuids.isEmpty()) {
            manager.saveToIotTempDb(address, new ArrayList(uuids));
        }
        if (BluetoothAdapter.checkBluetoothAddress(address)) {
            manager.handler.obtainMessage(1002, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)).sendToTarget();
        } else {
            manager.handler.sendEmptyMessage(1001);
        }
    }

    // Kind 0: hands the committed content to the view's receive-content handling.
    @Override
    public final boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
        Bundle extras = opts;
        if ((flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContentInfo.requestPermission();
            } catch (Exception e) {
                return false;
            }
            extras = opts == null ? new Bundle() : new Bundle(opts);
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", (android.os.Parcelable) inputContentInfo.unwrap());
        }
        ClipData clip = new ClipData(inputContentInfo.getDescription(), new ClipData.Item(inputContentInfo.getContentUri()));
        ContentInfoCompat payload = new ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
                .setLinkUri(inputContentInfo.getLinkUri()).setExtras(extras).build();
        return ViewCompat.performReceiveContent(this.view, payload) == null;
    }
}
