package com.motorola.mobiledesktop.clipboard;

import com.motorola.mobiledesktop.rdpnative.AndroidServerStandIn;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** RdpClipboardManager's android-server clipboard-channel natives the session uses, kept by AndroidServerStandIn (stubs/). */
@Implements(RdpClipboardManager.class)
public class ShadowRdpClipboardManager {

    @Implementation
    protected void registerRemoteClipboardListener(IRemoteClipboardListener listener) {
        AndroidServerStandIn.clipboardListener = listener;
    }

    @Implementation
    protected void deregisterRemoteClipboardListener() {
        AndroidServerStandIn.clipboardListener = null;
    }

    @Implementation
    protected void updateLocalClipboardText(String text) {
        AndroidServerStandIn.localClipboardText = text;
    }

    @Implementation
    protected int nativeGenarateRequestId() {
        return AndroidServerStandIn.generateRequestId();
    }

    @Implementation
    protected int nativeLockRemoteClipData(int clipDataId) {
        return AndroidServerStandIn.lockClipData(clipDataId);
    }

    @Implementation
    protected boolean nativeUnlockRemoteClipData(int lockId, int clipDataId) {
        return AndroidServerStandIn.unlockClipData(lockId, clipDataId);
    }

    @Implementation
    protected byte[] nativeReadClipboardFile(int clipDataId, int fileIndex, long offset, int size) {
        return AndroidServerStandIn.readClipFile(clipDataId, fileIndex, offset, size);
    }
}
