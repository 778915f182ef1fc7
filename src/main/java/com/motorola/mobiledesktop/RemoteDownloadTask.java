package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.service.FileExServiceHelper;

/**
 * Pulls the files of a remote clip from the PC (R4ClipboardManager.onDownloadRequest runs it on its
 * own thread). Like the assist side (ReadyForAssistService.downloadFromRemote with cmd 1), the
 * transfer goes through the file-exchange helper on channel 1 and lands in the path that was
 * recorded for the clip in RemoteClipboard.pendingPulls.
 */
public final class RemoteDownloadTask implements Runnable {
    public final RemoteClipboard clipboard;
    public final String deviceId;
    public final String clientIp;
    public final int port;
    public final String fingerprint;
    public final String target;
    public final String token;

    public RemoteDownloadTask(RemoteClipboard clipboard, String deviceId, String clientIp, int port,
            String fingerprint, String target, String token) {
        this.clipboard = clipboard;
        this.deviceId = deviceId;
        this.clientIp = clientIp;
        this.port = port;
        this.fingerprint = fingerprint;
        this.target = target;
        this.token = token;
    }

    @Override
    public final void run() {
        FileExServiceHelper.getInstance(this.clipboard.context).downloadFromRemote(this.deviceId,
                this.clipboard.remoteClient.getDeviceName(), this.clientIp, this.port, this.fingerprint,
                this.target, 1, this.token);
    }
}
