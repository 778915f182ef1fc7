/*
 * Background jobs for app streaming and Sharehub browsing. For kind 0, the target is an
 * AppStreamManager, extra is a package name, offset is a user id and limit is a task id. The job
 * strips the package from every stream's package list, force-stops it, removes the task, and ends
 * sessions on displays left holding only that app. For other kinds, the target is a
 * SingleSharehubFilesRequest and offset and limit page the query. Results are appended to
 * loadedFiles, the paging fields are updated, and the session callback is told.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import com.motorola.mobiledesktop.appstream.AppInfo;
import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.core.bean.MotoRunningTaskInfoNew;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;


/**
 * Runs one of two jobs chosen by kind. 0 stops an app and its streams, and any other value loads
 * one page of Sharehub files. What offset, limit and extra mean depends
 * on the kind.
 */
public final class TaskRunnable6 implements Runnable {
    /**
     * 0 selects the app-stop job. Every other value selects the file query, including the 2 set by
     * the four-argument constructor.
     */
    public final int kind;
    /**
     * run casts this by kind, so a target of the wrong class throws ClassCastException.
     */
    public final Object target;
    /**
     * Read as a String in both jobs: the package name for kind 0, and the folder name for the file
     * query.
     */
    public final Serializable extra;
    public final int offset;
    public final int limit;

    /**
     * Shortcut for the file query. It fixes kind at 2 and keeps name as the folder's label in the
     * path trail.
     */
    public TaskRunnable6(SingleSharehubFilesRequest singleSharehubFilesRequest, int offset, int limit, String name) {
        this.kind = 2;
        this.target = singleSharehubFilesRequest;
        this.offset = offset;
        this.limit = limit;
        this.extra = name;
    }

    /**
     * General form. The caller must pair kind with a target of the matching class.
     */
    public TaskRunnable6(Object target, Serializable extra, int offset, int limit, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.offset = offset;
        this.limit = limit;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Serializable serializable = this.extra;
        int limit = this.limit;
        int offset = this.offset;
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                AppStreamManager appStreamManager = (AppStreamManager) obj;
                // Collects the ids of displays whose streams lost an entry, to check them after
                // the app is stopped.
                HashSet<Integer> hashSet = new HashSet<>();
                List<AppStreamInfo> appStreamInfoList = appStreamManager.getAppStreamInfoList();
                String str = (String) serializable;
                if (appStreamInfoList != null) {
                    for (AppStreamInfo appStreamInfo : appStreamInfoList) {
                        // Null entries and empty package lists are skipped.
                        if (appStreamInfo != null && appStreamInfo.pkgList.size() > 0) {
                            Iterator<AppInfo> it = appStreamInfo.pkgList.iterator();
                            while (it.hasNext()) {
                                AppInfo next = it.next();
                                // A match needs both the package and the user id, so the same
                                // package under another user is kept.
                                if (next.pkg.equals(str) && next.userId == offset) {
                                    MotoDesktopLog.debug("AppStreamManager", "realStopOpenedApp remove");
                                    // Removing through the iterator lets the list shrink while it
                                    // is being walked.
                                    it.remove();
                                    // Because this is a set, a display that loses several entries
                                    // is checked only once.
                                    hashSet.add(appStreamInfo.displayId);
                                }
                            }
                        }
                    }
                }
                Context context = appStreamManager.context;
                // The package is force-stopped even if no stream listed it.
                MotoDesktopCoreManager.getInstance(context).forceStopPackageAsUser(str, offset);
                MotoDesktopCoreManager coreManager = MotoDesktopCoreManager.getInstance(context);
                // limit carries the task id in this job, not a page size.
                LogStrings.appendAndLog(new StringBuilder("removeTask taskId="), limit, "MotoDesktopCoreManager");
                // Any exception from task removal is swallowed, so the display check below still
                // runs.
                try {
                    // The task is removed only when the desktop feature flag is on.
                    if (FeatureFlags.desktopSupported) {
                        IMotoDesktopManager desktopManager = coreManager.motoDesktopManager;
                        if (desktopManager != null) {
                            desktopManager.removeTask(limit);
                        } else {
                            MotoDesktopLog.error("MotoDesktopCoreManager", "removeTask MotoDesktopManager is null");
                        }
                    }
                } catch (Exception removeError) {
                    // a failed remote call is ignored
                }
                MotoDesktopLog.debug("AppStreamManager", "realStopOpenedApp displayCheckSet " + hashSet);
                // Each affected display is queried after the stop, so its task list no longer
                // includes the stopped app.
                for (Integer num : hashSet) {
                    List<MotoRunningTaskInfoNew> runningTaskInfosByDisplayId = MotoDesktopCoreManager.getInstance(context).getRunningTaskInfosByDisplayId(num.intValue());
                    // A null list skips the display. An empty list keeps onlyStoppedApp true, so
                    // that display's sessions are ended as well.
                    if (runningTaskInfosByDisplayId != null) {
                        // true when every task left on the display belongs to the stopped app
                        boolean onlyStoppedApp = true;
                        for (MotoRunningTaskInfoNew taskInfo : runningTaskInfosByDisplayId) {
                            // Tasks of the stopped package and user are ignored. Any other task
                            // marks the display as still in use.
                            if (Objects.equals(taskInfo.pkg, str) && offset == taskInfo.userId) {
                                continue;
                            }
                            onlyStoppedApp = false;
                        }
                        if (onlyStoppedApp) {
                            // Walks a copy of sessionDisplayIds, so any change the consumer makes
                            // to the original map does not disturb the iteration.
                            new HashMap(appStreamManager.sessionDisplayIds).forEach(new SessionDisplayConsumer(appStreamManager, num));
                        }
                    }
                }
                return;
            default:
                // File query path. Category 6 browses folders, with uri separating the top level
                // from a subfolder. Other categories go straight to a category query.
                SingleSharehubFilesRequest singleSharehubFilesRequest = (SingleSharehubFilesRequest) obj;
                ArrayList arrayList = new ArrayList();
                String deviceId = singleSharehubFilesRequest.realDeviceId;
                int category = singleSharehubFilesRequest.category;
                if (category == 6) {
                    Uri uri = singleSharehubFilesRequest.uri;
                    boolean isSharehubDevice = singleSharehubFilesRequest.isSharehubDevice;
                    // A null uri means the top level, so the path trail is cleared before listing.
                    if (uri == null) {
                        singleSharehubFilesRequest.pendingFiles.clear();
                        // Resolves an address for the device. When it is empty the root query is
                        // skipped and this page comes back empty.
                        String resolve = FilesRequestBase.queryIpByDeviceId(deviceId);
                        Handler handler = SharehubFilesUtils.mainHandler;
                        long currentTimeMillis = System.currentTimeMillis();
                        ArrayList rootFiles = new ArrayList();
                        if (!TextUtils.isEmpty(resolve)) {
                            // The document uri is built from the resolved address under a fixed
                            // provider authority.
                            Uri buildDocumentUri = DocumentsContract.buildDocumentUri("com.lenovo.hec.vault.nfsfileprovider", resolve);
                            Bundle bundle = new Bundle();
                            // The bundle passes the method, category, device and paging window to
                            // the provider query.
                            bundle.putInt("method", 0);
                            bundle.putInt("category", 6);
                            bundle.putString("realDeviceId", deviceId);
                            bundle.putInt("offset", offset);
                            bundle.putInt("limit", limit);
                            rootFiles.addAll(SharehubFilesUtils.queryFiles(deviceId, buildDocumentUri, bundle));
                        }
                        MotoDesktopLog.info("SharehubFilesUtils", "requestAllFilesRoot() deviceId:" + deviceId + " params: offset " + offset + " limit " + limit + " ip " + resolve);
                        MotoDesktopLog.info("SharehubFilesUtils", "requestAllFilesRoot() deviceId:" + deviceId + " result: " + rootFiles.size() + " cost " + (System.currentTimeMillis() - currentTimeMillis));
                        Iterator rootIterator = rootFiles.iterator();
                        while (rootIterator.hasNext()) {
                            MotoDesktopLog.debug("SharehubFilesUtils", "debug_requestAllFilesRoot item: " + ((SharehubFilesOriginalBean) rootIterator.next()));
                        }
                        // Only Sharehub devices get a root entry in the path trail, labelled with
                        // the internal storage string and given no uri.
                        if (isSharehubDevice) {
                            SharehubFilesPathBean pathBean = new SharehubFilesPathBean();
                            pathBean.name = MobileDesktopApplication.instance.getString(R.string.internal_storage);
                            singleSharehubFilesRequest.pendingFiles.add(pathBean);
                            MotoDesktopLog.info("SingleSharehubFilesRequest", "cacheAllFilesRootInfo  pathBean " + pathBean + ", mPathCacheList " + singleSharehubFilesRequest.pendingFiles);
                        }
                        // The root results become this page.
                        arrayList = rootFiles;
                    } else {
                        // extra names the folder at uri and labels its entry in the path trail.
                        String folderName = (String) serializable;
                        Handler handler2 = SharehubFilesUtils.mainHandler;
                        long startTimeMillis = System.currentTimeMillis();
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt("method", 0);
                        bundle2.putInt("category", 6);
                        bundle2.putString("realDeviceId", deviceId);
                        bundle2.putInt("offset", offset);
                        bundle2.putInt("limit", limit);
                        arrayList = SharehubFilesUtils.queryFiles(deviceId, uri, bundle2);
                        MotoDesktopLog.info("SharehubFilesUtils", "requestAllFilesNoRoot() deviceId:" + deviceId + " params: offset " + offset + " limit " + limit + " uri " + uri);
                        MotoDesktopLog.info("SharehubFilesUtils", "requestAllFilesNoRoot() deviceId:" + deviceId + " result： " + arrayList.size() + " cost " + (System.currentTimeMillis() - startTimeMillis));
                        Iterator fileIterator = arrayList.iterator();
                        while (fileIterator.hasNext()) {
                            MotoDesktopLog.debug("SharehubFilesUtils", "debug_requestAllFilesNoRoot item: " + ((SharehubFilesOriginalBean) fileIterator.next()));
                        }
                        Uri currentUri = singleSharehubFilesRequest.uri;
                        // Phone devices also get trail entries for subfolders, though not for the
                        // top level.
                        if (isSharehubDevice || singleSharehubFilesRequest.isPhoneDevice) {
                            SharehubFilesPathBean pathBean2 = new SharehubFilesPathBean();
                            pathBean2.uri = currentUri;
                            pathBean2.name = folderName;
                            // indexOf depends on SharehubFilesPathBean equality. Reopening a
                            // folder already in the trail cuts the trail just before it and then
                            // appends it once. Example: with trail [Root, A, B], opening A again
                            // gives [Root, A].
                            int indexOf = singleSharehubFilesRequest.pendingFiles.indexOf(pathBean2);
                            if (indexOf >= 0) {
                                // Copying the sublist into a new list detaches it from the old
                                // one, so the add below works on its own list.
                                singleSharehubFilesRequest.pendingFiles = new ArrayList(singleSharehubFilesRequest.pendingFiles.subList(0, indexOf));
                            }
                            singleSharehubFilesRequest.pendingFiles.add(pathBean2);
                            MotoDesktopLog.info("SingleSharehubFilesRequest", "cacheAllFilesNoRootInfo pathBean " + pathBean2 + ", mPathCacheList " + singleSharehubFilesRequest.pendingFiles);
                        }
                    }
                } else {
                    // Category listings have no folder trail, so the trail is cleared.
                    singleSharehubFilesRequest.pendingFiles.clear();
                    arrayList = SharehubFilesUtils.requestFilesByCategory2(category, deviceId, FilesRequestBase.queryIpByDeviceId(deviceId), offset, limit);
                }
                // The next page starts after this window no matter how many items came back. For
                // example, offset 40 and limit 20 give 60.
                singleSharehubFilesRequest.nextOffset = offset + limit;
                // true only when the page came back full, such as 20 of 20. A short page, such as
                // 13 of 20, sets it false.
                singleSharehubFilesRequest.searching = arrayList.size() == limit;
                // Cleared only after the query returns, so loading stays set while the page is
                // being fetched.
                singleSharehubFilesRequest.loading = false;
                ArrayList loadedFiles = singleSharehubFilesRequest.loadedFiles;
                // Pages accumulate, so the callback receives every file loaded so far, not only
                // this page.
                loadedFiles.addAll(arrayList);
                ListCallback listCallback = singleSharehubFilesRequest.session;
                // Without a session, the results are still stored and the paging fields still
                // updated.
                if (listCallback != null) {
                    listCallback.onListReady(loadedFiles);
                    return;
                }
                return;
        }
    }
}
