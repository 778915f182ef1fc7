/*
 * Runnable that runs a deferred download from a remote device through the FileExServiceHelper
 * singleton, using arguments captured at construction. The mode chooses which of two fixed values
 * is passed to downloadFromRemote.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.service.FileExServiceHelper;

public final class DeferredServiceCall implements Runnable {
    public final FileExServiceHelper service;
    public final String key, value, tag, owner, token;
    public final int flags;
    public final int mode;

    /**
     * Arguments are stored in differently named fields: url in value, mimeType in tag, fileStatus
     * in flags, deviceName in owner and sourcePath in token.
     */
    public DeferredServiceCall(FileExServiceHelper fileExService, String downloadKey, String url, String mimeType, int fileStatus, String deviceName, String sourcePath, int i) {
        this.mode = i;
        this.service = fileExService;
        this.key = downloadKey;
        this.value = url;
        this.tag = mimeType;
        this.flags = fileStatus;
        this.owner = deviceName;
        this.token = sourcePath;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0: {
                FileExServiceHelper helper = this.service;
                // Mode 0 passes 0 as the seventh argument, and every other mode passes 2. The
                // singleton is fetched with the application context, while the download path comes
                // from the stored helper's own context.
                FileExServiceHelper.getInstance(helper.context.getApplicationContext()).downloadFromRemote(this.key, this.value, this.tag, this.flags, this.owner, Utils.getDownloadPath(helper.context), 0, this.token);
                break;
            }
            default: {
                FileExServiceHelper helper = this.service;
                FileExServiceHelper.getInstance(helper.context.getApplicationContext()).downloadFromRemote(this.key, this.value, this.tag, this.flags, this.owner, Utils.getDownloadPath(helper.context), 2, this.token);
                break;
            }
        }
    }
}
