package com.motorola.mobiledesktop;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;

public final class SingleSharehubFilesRequest extends FilesRequestBase {
    /** True from searchFiles2 until the queued page has been read (TaskRunnable6). */
    public boolean loading;
    /** Offset of the next page: the last page's offset plus its limit. */
    public int nextOffset;
    public final int category;
    public boolean isPhoneDevice;
    public boolean isSharehubDevice;
    public final ArrayList loadedFiles = new ArrayList();
    public final String realDeviceId;
    public ArrayList pendingFiles = new ArrayList();
    public boolean searching;
    /** The folder (breadcrumb) name of the current query; null for the top level. */
    public String nodeName;
    /** How many files this device has delivered (the merge cuts the list to the largest count while any device has more). */
    public int count;

    /**
     * Flags are set only here. A null or empty id, or a device the repository does not know,
     * leaves both false.
     */
    public SingleSharehubFilesRequest(String str, int i, ExecutorService executorService, boolean z) {
        super(i, executorService, z);
        MotoDesktopLog.info("SingleSharehubFilesRequest", "SharehubFilesRequest() realDeviceId " + str + ",category " + i);
        this.realDeviceId = str;
        this.category = i;
        if (!TextUtils.isEmpty(str)) {
            RemoteClientManager repository = RemoteClientManager.getInstance();
            LinkedList activityStack = MobileDesktopApplication.activities;
            PairedDeviceConnectStateModel device = repository.getDevice(str);
            if (device != null) {
                // os == 1 is checked first, so a device is never marked both sharehub and phone.
                if (device.os == 1) {
                    this.isSharehubDevice = true;
                } else if (device.scType == 2) {
                    this.isPhoneDevice = true;
                }
            }
        }
    }

    /**
     * loading is set to true before the task is queued, and the search itself runs on the
     * executor, not the calling thread.
     */
    public final void searchFiles2(int i, int i2, String str) {
        StringBuilder sb = new StringBuilder("searchFiles() realDeviceId ");
        sb.append(this.realDeviceId).append(", startIndex ").append(i).append(", requestCount ");
        LogUtil.appendAndLog(sb, i2, "SingleSharehubFilesRequest");
        this.loading = true;
        this.executor.execute(new TaskRunnable6(this, i, i2, str));
    }
}
