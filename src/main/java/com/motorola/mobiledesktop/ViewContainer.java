/*
 * One callback object serving many interfaces, with target holding what each role needs: a
 * ContentResolver for thumbnail queries, a SyncWallPaperConditionActivity for confirm and cancel,
 * a file service for drive token approval, a SharingService for NFS mount events, a ByteBuffer for
 * reading shorts, or a list or SSTRecord for name lookup. Each method casts target to its own
 * type, so an instance answers only the calls that match what it was built with. The mode field is
 * read only by setSource and lookupName.
 */
package com.motorola.mobiledesktop;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.motorola.mobiledesktop.XiaoTianCards.CardTextView;
import com.motorola.mobiledesktop.service.FileExplorerServiceHelper;
import com.motorola.readyfor.permissionAndSwitch.syncwallpaper.SyncWallPaperConditionActivity;
import com.syteza.continuity.board.impl.NFSClientMountCallback;

import java.io.InputStream;
import java.io.Serializable;
import java.lang.ref.ReferenceQueue;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import org.apache.poi.hssf.record.SSTRecord;
import kotlinx.coroutines.flow.StateFlow;
import com.motorola.clouddrive.server.DriveAuthenticationProvider;

public final class ViewContainer implements UriCursorQuery, ConfirmCallback, ValueConsumer, Controller2, NFSClientMountCallback, HandlerFactory, DriveAuthenticationProvider {

    public static final String[] DATA_PROJECTION = {"_data"};
    public static ViewContainer sInstance;
    public Object target;
    /**
     * Mode 11 uses the list in target; in lookupName every other mode treats target as an
     * SSTRecord.
     */
    public final int mode;

    public ViewContainer(int mode, boolean z) {
        this.mode = mode;
    }

    public ViewContainer(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    /**
     * Mode 12 gets a 500-entry LruCache (Glide's model cache). Every other mode gets an empty list, which setSource
     * and lookupName use in mode 11.
     */
    public ViewContainer(int i) {
        this.mode = i;
        switch (i) {
            case 12:
                this.target = new com.bumptech.glide.util.LruCache(500L);
                return;
            default:
                this.target = new ArrayList();
                return;
        }
    }

    /**
     * Only the radio button is kept as target; the other views are accepted but not stored.
     */
    public ViewContainer(LinearLayout linearLayout, BleScanController bleScanController,
                         RadioButton radioButton, CardTextView cardTextView) {
        this.mode = 10;
        this.target = radioButton;
    }

    public ViewContainer(RelativeLayout relativeLayout, TextView textView, ImageView imageView,
                         TextView textView2, CheckBox checkBox, LinearLayout linearLayout,
                         RadioGroup radioGroup, TextView textView3, TextView textView4) {
        this.mode = 5;
        this.target = checkBox;
    }

    public ViewContainer(byte[] array, int currentSize) {
        this.mode = 4;
        // Position stays 0 and the limit is currentSize, so remaining() equals currentSize and
        // readShort treats bytes past currentSize as absent even if the array is longer.
        ByteBuffer order = ByteBuffer.wrap(array).order(ByteOrder.BIG_ENDIAN);
        order.limit(currentSize);
        this.target = order;
    }

    private final void doNothing() {}

    private final void ignoreMessage(String message) {}

    private final void skip() {}

    private final void idle() {}

    private final void pass() {}

    private final void noop() {}

    private final void ignore() {}

    @Override
    public void onConfirmed() {
        ((SyncWallPaperConditionActivity) this.target).pendingCheck = true;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void init() {
    }

    @Override
    public void reset2() {
    }

    @Override
    public void destroy() {
    }

    public void onStateChanged(StateFlow event) {
    }

    @Override
    public final void setSource(String name) {
        // Names are appended in call order, so the first one becomes index 0 for lookupName.
        switch (this.mode) {
            case 11:
                ArrayList list = (ArrayList) this.target;
                list.add(name);
                return;
            default:
                return;
        }
    }

    @Override
    public final String lookupName(Integer idx) {
        switch (this.mode) {
            case 11:
                // A null or negative index gives null, but an index at or past the list size still
                // throws IndexOutOfBoundsException. Example: after setSource("a") and
                // setSource("b"), lookupName(1) is "b" and lookupName(2) throws.
                if (idx == null) {
                    return null;
                }
                int intValue = idx;
                if (intValue < 0) {
                    return null;
                }
                return (String) ((ArrayList) this.target).get(intValue);
            default:
                // idx is unboxed here, so a null index throws NullPointerException outside mode
                // 11.
                return ((SSTRecord) this.target).getString(idx).toString();
        }
    }

    @Override // com.motorola.clouddrive.server.DriveAuthenticationProvider
    public final boolean approve(String str) {
        PcDriveClient pcDriveClient = ((FileExplorerServiceHelper) this.target).pcDriveClient;
        if (pcDriveClient != null) {
            // remove reports whether a matching token existed and takes it out, so a successful
            // approval uses that token up; without a drive client nothing is approved.
            return pcDriveClient.handShakeTokens.remove(str);
        }
        return false;
    }

    @Override
    public final Cursor query(Uri uri) {
        // The last path segment of the uri serves as the video id, and only the _data column of
        // matching thumbnail rows is requested.
        String[] strArr = {uri.getLastPathSegment()};
        Uri uri2 = MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI;
        String[] strArr2 = DATA_PROJECTION;
        return ((ContentResolver) this.target).query(uri2, strArr2, "kind = 1 AND video_id = ?", strArr, null);
    }

    @Override
    public void onCancelled() {
        ((SyncWallPaperConditionActivity) this.target).finishSelf2();
    }

    @Override
    public void accept(Object obj) {
        StringUtils4.requireValue(obj);
        throw null;
    }

    @Override // com.syteza.continuity.board.impl.NFSClientMountCallback
    public final void onMountFailed() {
        // Assumes pendingDevice is set, since this log line reads it before any check. After the
        // failure is reported with code -1 and an empty message, pendingDevice is cleared.
        MotoDesktopLog.debug("NFSFileTransferHelper", "onMountFailed() " + ((SharingService) this.target).pendingDevice.getRealDeviceId());
        SharingService sharingService = (SharingService) this.target;
        sharingService.notifyMountFailed(sharingService.pendingDevice, -1, "");
        ((SharingService) this.target).pendingDevice = null;
    }

    @Override // com.syteza.continuity.board.impl.NFSClientMountCallback
    public final void onMountSuccess() {
        // A success with no pending device is ignored; otherwise the device is notified and then
        // cleared so later events do not reuse it.
        if (((SharingService) this.target).pendingDevice == null) {
            return;
        }
        MotoDesktopLog.debug("NFSFileTransferHelper", "onMountSuccess() " + ((SharingService) this.target).pendingDevice.getRealDeviceId());
        SharingService sharingService = (SharingService) this.target;
        sharingService.notifyMountSuccess(sharingService.pendingDevice);
        ((SharingService) this.target).pendingDevice = null;
    }

    @Override // com.syteza.continuity.board.impl.NFSClientMountCallback
    public final void onMounting() {
        // pendingDevice is left set, so a later success or failure callback can still report it.
        MotoDesktopLog.debug("NFSFileTransferHelper", "onMounting() " + ((SharingService) this.target).pendingDevice.getRealDeviceId());
        SharingService sharingService = (SharingService) this.target;
        sharingService.notifyMounting(sharingService.pendingDevice);
    }

    public short readShort(int index) {
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        // With position 0 and limit currentSize, the check needs index + 2 <= currentSize.
        // Example: with currentSize 10, index 8 reads bytes 8 and 9 big-endian, but index 9 gives
        // -1. A negative index passes the check and makes getShort throw
        // IndexOutOfBoundsException.
        if (byteBuffer.remaining() - index >= 2) {
            return byteBuffer.getShort(index);
        }
            return -1;
    }

    public void recordTimestamp(String str, int index, long timestamp, long timeStamp2, HashMap hashMap) {
        CfbParameters cfb = CfbParameters.getInstance();
        if (cfb == null) {
            return;
        }
        long[] sessionTimestamps = (long[]) hashMap.get(str);
        // Only a timestamp not older than the stored one replaces it and is reported. Example:
        // with 100 stored, 150 is stored and sent to onTimestamp, while 90 leaves 100 and reports
        // nothing. An unknown session key is ignored.
        if (sessionTimestamps != null && timestamp - sessionTimestamps[index] >= 0) {
            sessionTimestamps[index] = timestamp;
            cfb.onTimestamp(str, timestamp, timeStamp2);
        }
    }

    public void clearTimestamp(String str, int index, long timestamp, HashMap hashMap) {
        CfbParameters cfb = CfbParameters.getInstance();
        if (cfb == null) {
            return;
        }
        long[] sessionTimestamps = (long[]) hashMap.get(str);
        // The slot is zeroed only for a known session, but clearSession runs even for an unknown
        // key.
        if (sessionTimestamps != null) {
            sessionTimestamps[index] = 0;
        }
        cfb.clearSession(str);
    }
}
