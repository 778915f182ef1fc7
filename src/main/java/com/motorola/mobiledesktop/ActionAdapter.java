/*
 * A multipurpose adapter that implements many callback and provider interfaces, so one small
 * object can stand in for each of them. Each instance is built with a kind code and a target
 * object, and both stay fixed for its lifetime. The kind code is checked only in get() and
 * onItemClick. Every other method casts the target to the type it needs and calls it, so the
 * caller must pair each target with the interface through which it is invoked. Results are
 * forwarded to the target, or to objects reached through it, and are not kept here.
 */
package com.motorola.mobiledesktop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.motorola.mobiledesktop.desktop.settings.managepcnotification.SyncNotificationClipboardActivity;
import com.motorola.mobiledesktop.scan.EmptyBardcodeConnectingActivity;
import com.motorola.readyfor.dashboard.ui.SharehubOperateView;
import com.motorola.readyforassist.beans.AppInfo;
import com.motorola.vr.VRScanProxy;
import com.motorola.vr.ui.VRDeviceInfoFragment;
import com.motorola.vr.ui.VRDeviceListFragment;
import com.motorola.vr.ui.VRFeatureListFragment;
import com.motorola.vr.ui.VRScanQRCodeActivity;
import com.syteza.continuity.board.DownloadFileItem;
import com.syteza.continuity.board.impl.IShareHubOpManager;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.function.Consumer;
import java.util.function.Function;

import org.apache.commons.compress.compressors.lz77support.LZ77Compressor;
import org.apache.commons.compress.compressors.snappy.SnappyCompressorOutputStream;
import org.apache.commons.io.function.IOBaseStream;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IORunnable;
import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.function.IOTriConsumer;
import org.apache.commons.io.input.UncheckedBufferedReader;
import org.apache.commons.io.input.UncheckedFilterInputStream;
import org.apache.commons.io.input.UncheckedFilterReader;
import org.apache.commons.io.output.UncheckedFilterOutputStream;
import org.apache.commons.lang3.reflect.TypeUtils;
import org.apache.commons.lang3.reflect.Typed;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexSorter;
import org.apache.lucene.index.LeafReader;
import org.apache.lucene.index.NumericDocValues;
import org.apache.lucene.index.SortedDocValues;
import org.apache.lucene.index.StandardDirectoryReader;
import org.apache.lucene.search.SortedNumericSortField;
import org.apache.lucene.search.SortedSetSortField;
import org.apache.lucene.util.IOUtils;
import org.apache.poi.sl.usermodel.FillStyle;
import org.apache.poi.sl.usermodel.PaintStyle;
import org.apache.poi.ss.usermodel.Name;
import org.apache.poi.ss.usermodel.Table;
import org.apache.poi.xslf.model.ParagraphPropertyFetcher;
import org.apache.poi.xslf.usermodel.XSLFSimpleShape;
import org.apache.poi.xslf.usermodel.XSLFTextParagraph;
import org.apache.poi.xssf.usermodel.XSSFPivotTable;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraphProperties;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTWorksheetSource;

public final class ActionAdapter implements
        IShareHubOpManager.ConvertResultListener,
        Callback,
        ResultListener2,
        IndexSorter.SortedDocValuesProvider,
        Dispatcher,
        OnDoneClickListener,
        IOSupplier,
        IOFunction,
        ResultCallback3,
        MarkerInterface3 {
    /**
     * Kind code. Only get() (10, 11, anything else) and onItemClick (1, 18, 19, anything else)
     * branch on it.
     */
    public final int setMarker;
    /**
     * Target that every callback casts and delegates to. If its runtime type does not match the
     * method called, the cast throws ClassCastException.
     */
    public final Object req;

    public ActionAdapter(Object obj, int i) {
        this.setMarker = i;
        this.req = obj;
    }

    /**
     * Builds the stream held by the target builder. For example, kind 10 yields an
     * UncheckedBufferedReader, kind 11 an UncheckedFilterInputStream, and any other kind, such as
     * 12, treats the target as an UncheckedFilterReader builder.
     */
    public Object get() {
        switch (this.setMarker) {
            case 10:
                return ((UncheckedBufferedReader.Builder) this.req).get();
            case 11:
                return ((UncheckedFilterInputStream.Builder) this.req).get();
            default:
                return ((UncheckedFilterReader.Builder) this.req).get();
        }
    }

    /**
     * Loads the field's sorted-numeric doc values from this leaf. The sort field's selector then
     * reduces each document's several values to one, read with the field's numeric type, so that
     * sorting can compare a single number per document.
     */
    public NumericDocValues getNumericDocValues(LeafReader leafReader) throws IOException {
        SortedNumericSortField sortField = (SortedNumericSortField) this.req;
        return org.apache.lucene.search.SortedNumericSelector.wrap(org.apache.lucene.index.DocValues.getSortedNumeric(leafReader, sortField.getField()), sortField.getSelector(), sortField.getNumericType());
    }

    /**
     * The same reduction for a sorted-set field: the field's selector narrows each document's set
     * of ordinals to one, producing SortedDocValues.
     */
    @Override
    public SortedDocValues get(LeafReader leafReader) throws IOException {
        SortedSetSortField sortField = (SortedSetSortField) this.req;
        return org.apache.lucene.search.SortedSetSelector.wrap(org.apache.lucene.index.DocValues.getSortedSet(leafReader, sortField.getField()), sortField.getSelector());
    }

    /**
     * The tutorial's done click: the owning TrackpadTutorialActivity finishes (as the listener
     * TrackpadTutorialActivity sets on its TrackpadTutorialLayout does).
     */
    @Override
    public void onDoneClick() {
        ((android.app.Activity) this.req).finish();
    }

    /**
     * Registers the given IORunnable as a close action on the target stream and returns the result
     * of onClose.
     */
    public Object apply(Object object) throws IOException {
        return ((IOBaseStream) this.req).onClose((IORunnable) object);
    }

    /**
     * Handles the result of the scan activity. The result ends in one of three ways: a rejected or
     * empty code, a valid code that opens the connecting screen, or a finish after 500 ms for a
     * cancel or a missing code.
     */
    public void accept2(Object object) {
        ActivityResult result = (ActivityResult) object;
        VRScanProxy proxy = (VRScanProxy) this.req;
        MotoDesktopLog.debug("VRScanProxy", "handleVRScanActivityResult: " + result);
        // Without a host activity or a result, it returns at once and finishes nothing.
        if (proxy.activity == null || result == null) {
            return;
        }
        StateHolder4 callback = proxy.holder;
        // -1 is Activity.RESULT_OK. Any other code, for example RESULT_CANCELED (0), counts as a
        // cancel, and the scan activity finishes after 500 ms.
        if (-1 != result.getResultCode()) {
            MotoDesktopLog.debug("VRScanQRCodeActivity", "onScanCancel");
            VRScanQRCodeActivity.postDelayedFinish((VRScanQRCodeActivity) callback.value, 500L);
            return;
        }
        // The first string extra of the returned intent holds the scanned code.
        Intent data = result.getData();
        String code = null;
        if (data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    Object value = extras.get(key);
                    if (value instanceof String) {
                        code = (String) value;
                        break;
                    }
                }
            }
        }
        // An empty string also fails startsWith, so "" enters this branch and takes the retry
        // path. A null code skips the branch and is handled at the last else.
        if (code != null && !code.startsWith("motorolardpconnection")) {
            MotoDesktopLog.error("VRScanProxy", "handleActivityResult the QR code is incorrect:[" + code + "]");
            MotoDesktopLog.debug("VRScanQRCodeActivity", "onScanCodeError:[" + code + "]");
            VRScanQRCodeActivity activity = (VRScanQRCodeActivity) callback.value;
            if (TextUtils.isEmpty(code)) {
                // The count is incremented before the test. Starting from 0, the first empty
                // result makes it 1 and the scan is relaunched, the second makes it 2 and it is
                // relaunched again, and the third makes it 3, so a toast is shown and the activity
                // finishes.
                if (++activity.retryCount < 3) {
                    MotoDesktopLog.debug("VRScanQRCodeActivity", "retry again");
                    // If the relaunch itself fails, the activity finishes at once instead of
                    // waiting for another result.
                    if (!activity.qrController.launchScanQRCodeOnVRDevice()) {
                        MotoDesktopLog.error("VRScanQRCodeActivity",
                                "launchScanQRCodeOnVRDevice fail during retry");
                        activity.finish();
                    }
                    return;
                }
                MotoDesktopLog.error("VRScanQRCodeActivity", "try fail 3 times");
                Toast.makeText(activity,
                        activity.getResources().getString(R.string.open_scan_component_fail),
                        Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            }
            // A non-empty code with the wrong prefix shows an error toast and finishes after 2000
            // ms, not the 500 ms used for a cancel.
            String message = activity.getResources().getString(R.string.toast_qr_code_error);
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            VRScanQRCodeActivity.postDelayedFinish(activity, 2000L);
            return;
        }
        // At this point the code is either null or starts with the expected prefix.
        if (!TextUtils.isEmpty(code)) {
            MotoDesktopLog.info("VRScanProxy", "handleActivityResult QRCode received: " + code);
            // The connecting screen receives the code under BARCODE_RESULT, and the scan activity
            // then finishes immediately, with no delay.
            Intent intent = new Intent(proxy.activity, EmptyBardcodeConnectingActivity.class);
            intent.putExtra("BARCODE_RESULT", code);
            proxy.activity.startActivity(intent);
            MotoDesktopLog.debug("VRScanQRCodeActivity", "onScanCodeSuccess");
            ((VRScanQRCodeActivity) callback.value).finish();
        } else {
            // Reached when the result has no data, no extras, or no string extra, so code stayed
            // null.
            MotoDesktopLog.debug("VRScanQRCodeActivity", "onScanCodeFail");
            VRScanQRCodeActivity.postDelayedFinish((VRScanQRCodeActivity) callback.value, 500L);
        }
    }

    /**
     * Changes the activity's enabled-package set in place and then pushes the whole set. Adding a
     * package already present, or removing one that is absent, leaves the set unchanged, but the
     * set is still sent again.
     */
    public void onResult2(AppListItem item) {
        SyncNotificationClipboardActivity instance = (SyncNotificationClipboardActivity) this.req;
        boolean checked = item.checked;
        HashSet packs = instance.enabledPackages;
        if (checked) {
            packs.add(item.packageName);
        } else {
            packs.remove(item.packageName);
        }
        InstantSharingManager.getInstance(instance).setNotificationPackages(instance, packs);
    }

    /**
     * Passes every object and identifiable pair straight to the store, with no filtering.
     */
    public void dispatch(Object object, Identifiable identifiable) {
        // Kind 7: req is the store's authoritative tier (a MapCache).
        MapCache mapCache = (MapCache) this.req;
        mapCache.store(object, identifiable);
    }

    /**
     * The pair holds a status and the converted file path. Only status 0 with a non-null path
     * downloads the file as a single item from the FileItem's device. A pair such as (0, null) or
     * (1, "x") is only logged.
     */
    public void onResult(Pair pair) {
        int intValue = ((Integer) pair.first).intValue();
        String str = (String) pair.second;
        if (intValue == 0 && str != null) {
            // Kind 0: req is the snapshot FileItem SharehubFilesUtils asked the convert for.
            FileItem sharehub = (FileItem) this.req;
            SharehubFilesUtils.downloadFiles(
                    Collections.singletonList(new DownloadFileItem(sharehub.deviceId, str, null)),
                    null);
            return;
        }
        MotoDesktopLog.debug("SharehubFilesUtils", "failed to get convert file path.");
    }

    @Override // ResultListener2: the picked item (kinds 1, 18, 19, 20)
    public void onItemClick(Object object) {
        // Kind 1 relays the file operation to the share view, 18 opens the recent app, and 19
        // handles a device click. Any other kind passes the raw object to the feature list
        // fragment.
        switch (this.setMarker) {
            case 1:
                SharehubOperateView.relayOperation(
                        (SharehubOperateView) this.req, (FileOperateModel) object);
                break;
            case 18:
                ((VRDeviceInfoFragment) this.req).onRecentAppClick((AppInfo) object);
                break;
            case 19:
                VRDeviceListFragment vRDeviceListFragment = (VRDeviceListFragment) this.req;
                DashboardDeviceAdapter deviceModel = (DashboardDeviceAdapter) object;
                VRDeviceListFragment.onDeviceItemClick(vRDeviceListFragment, deviceModel);
                break;
            default:
                VRFeatureListFragment vRFeatureListFragment = (VRFeatureListFragment) this.req;
                VRFeatureListFragment.onFeatureClick(vRFeatureListFragment, object);
                break;
        }
    }

}
