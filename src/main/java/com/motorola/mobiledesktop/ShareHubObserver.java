/*
 * Observes content changes, with behaviour chosen by the type given at construction. Type 0 reads
 * each changed URI's "notify_method" query parameter. Method "1" sorts file changes into insert,
 * update and delete lists by the change flags. Method "2" caches a per-device status in
 * DocumentRegistry and notifies status callbacks only when it changes. Method "3" tells ready
 * handlers which device is ready. After all URIs are read, the three file lists go to every
 * registered observer in one call, unless all are empty. Other types only log or defer to the base
 * class.
 */
package com.motorola.mobiledesktop;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ShareHubObserver extends ContentObserver {
    /**
     * Chooses the branch taken in both onChange overloads: 0 handles batched URI notifications, 1
     * and 2 log first, and anything else defers to ContentObserver.
     */
    public final int observerType;

    /**
     * Types 1 and 2 log and then fall through, so every type ends in the base class handling.
     */
    @Override
    public void onChange(boolean selfChange) {
        switch (this.observerType) {
            case 1:
            case 2:
                Log.d("SettingsUtils", "mPowerSaveObserver onChange: ");
                // fall through to the default handling
            default: {
                super.onChange(selfChange);
                return;
            }
        }
    }

    /**
     * Runs on the handler given to the constructor; only type 0 parses the URIs, and it still
     * calls the base class first.
     */
    @Override
    public void onChange(boolean selfChange, Collection<Uri> uris, int flags) {
        SharehubFilesOriginalBean sharehubFilesBean;

        switch (this.observerType) {
            case 0: {
                super.onChange(selfChange, uris, flags);

                List<SharehubFilesOriginalBean> insertList = new ArrayList<>();
                List<SharehubFilesOriginalBean> updateList = new ArrayList<>();
                List<SharehubFilesOriginalBean> deleteList = new ArrayList<>();

                for (Uri uri : uris) {

                    // URIs without this parameter, or with a value other than "1", "2" or "3", are
                    // skipped.
                    String notify_method = uri.getQueryParameter("notify_method");

                    if (notify_method != null) {

                        switch (notify_method) {

                            case "1" : {
                                // Compares flags by exact value, so a notification with any other
                                // flag value adds nothing to the three lists.
                                switch (flags) {

                                    case ContentResolver.NOTIFY_INSERT : {
                                        sharehubFilesBean = SharehubFilesUtils.getFileBeanFromUri(uri);
                                        insertList.add(sharehubFilesBean);
                                        break;
                                    }

                                    case ContentResolver.NOTIFY_UPDATE: {
                                        sharehubFilesBean = SharehubFilesUtils.getFileBeanFromUri(uri);
                                        updateList.add(sharehubFilesBean);
                                        break;
                                    }

                                    // A deleted row can no longer be read, so the bean is rebuilt
                                    // from values carried on the URI itself.
                                    case ContentResolver.NOTIFY_DELETE: {
                                        // Reading this field makes sure SharehubFilesUtils is initialized
                                        Handler mainHandler = SharehubFilesUtils.mainHandler;
                                        try {
                                            String fileId = uri.getQueryParameter("file_id");
                                            String data = uri.getQueryParameter("_data");
                                            String displayName = uri.getQueryParameter("_display_name");
                                            String deviceId = uri.getQueryParameter("deviceId");
                                            sharehubFilesBean = new SharehubFilesOriginalBean();
                                            sharehubFilesBean.sourceId = fileId;
                                            sharehubFilesBean.filePath = data;
                                            sharehubFilesBean.fileName = displayName;
                                            sharehubFilesBean.deviceId = deviceId;
                                        } catch (Exception e) {
                                            MotoDesktopLog.warnWithThrowable("SharehubFilesUtils",
                                                    "getOriginalBeanFromDeleteUri() uri " + uri + ", Exception", e);
                                            // On failure a null entry is still added, so
                                            // deleteList keeps one slot for each deleted URI.
                                            sharehubFilesBean = null;
                                        }
                                        deleteList.add(sharehubFilesBean);
                                        break;
                                    }

                                }
                                break;
                            }

                            case "2" : {
                                String deviceId = uri.getQueryParameter("deviceId");
                                String status = uri.getQueryParameter("status");

                                MotoDesktopLog.info("SCSharehubManager", "handleNfsStatus deviceId " + deviceId + ", status " + status);

                                if (deviceId != null) {
                                    ConcurrentHashMap cacheStatus = DocumentRegistry.flags;

                                    String cacheStatusString = (String) cacheStatus.get(deviceId);
                                    // A null status is ignored; a status equal to the cached one
                                    // is not re-sent, e.g. "1" followed by "1" notifies only once.
                                    if (status != null && !status.equals(cacheStatusString)) {
                                        cacheStatus.put(deviceId, status);
                                        Collection statusListeners = DocumentRegistry.callbacks;
                                        for (Function2 listener : (CopyOnWriteArraySet<? extends Function2>) statusListeners) {
                                            listener.invoke(deviceId, status);
                                        }
                                    }

                                    break;
                                }
                                break;
                            }

                            case "3" : {
                                String deviceId = uri.getQueryParameter("deviceId");

                                MotoDesktopLog.info("SCSharehubManager", "handleDeviceReadyStatus deviceId " + deviceId);

                                // Ready events carry no status and are not cached, so each one
                                // reaches every handler.
                                if (deviceId != null) {
                                    Collection statusListeners = DocumentRegistry.handlers;
                                    for (Function1 listener: (CopyOnWriteArraySet<? extends Function1>) statusListeners) {
                                        listener.invoke(deviceId);
                                    }
                                }
                                break;
                            }
                        }
                    }
                }

                // Method "2" and "3" URIs fill none of the lists, so those notifications alone
                // stop here and the file observers are not called.
                if (insertList.isEmpty() && updateList.isEmpty() && deleteList.isEmpty()) return;

                if (!insertList.isEmpty()) MotoDesktopLog.info("SCSharehubManager", "handleFilesNotify insertList " + insertList);
                if (!updateList.isEmpty()) MotoDesktopLog.info("SCSharehubManager", "handleFilesNotify updateList " + updateList);
                if (!deleteList.isEmpty()) MotoDesktopLog.info("SCSharehubManager", "handleFilesNotify deleteList " + deleteList);

                // Every observer gets the same three lists, all of them even when only one list
                // has entries.
                for (Function3 fileObserver : (CopyOnWriteArraySet<Function3>) DocumentRegistry.observers){
                    fileObserver.invoke(insertList, updateList, deleteList);
                }

                break;
            }

            default: {
                super.onChange(selfChange, uris, flags);
                return;
            }
        }
    }

    /**
     * A null handler makes ContentObserver deliver onChange on a binder thread instead of on a
     * looper.
     */
    public ShareHubObserver(int observerType, Handler handler) {
        super(handler);
        this.observerType = observerType;
    }
}
