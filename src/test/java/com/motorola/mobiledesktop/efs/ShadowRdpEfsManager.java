package com.motorola.mobiledesktop.efs;

import com.motorola.mobiledesktop.rdpnative.AndroidServerStandIn;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/** RdpEfsManager's android-server disk-redirection natives the files screens use, kept by AndroidServerStandIn (stubs/). */
@Implements(RdpEfsManager.class)
public class ShadowRdpEfsManager {
    @RealObject
    private RdpEfsManager manager;

    @Implementation
    protected void nativeInit() {
        AndroidServerStandIn.efsManager = manager;
    }

    @Implementation
    protected EfsFile[] nativeListFiles(int deviceId, String path) {
        return AndroidServerStandIn.listPcFiles(deviceId, path);
    }

    @Implementation
    protected BasicInfo nativeGetBasicInfo(int deviceId, String fileName) {
        return AndroidServerStandIn.getPcBasicInfo(deviceId, fileName);
    }

    @Implementation
    protected EfsFileStandardInfo nativeGetStandardInfo(int deviceId, String fileName) {
        return AndroidServerStandIn.getPcStandardInfo(deviceId, fileName);
    }

    @Implementation
    protected int nativeOpenFile(int deviceId, String fileName, boolean isDirectoryFile) {
        return AndroidServerStandIn.openPcFile(deviceId, fileName);
    }

    @Implementation
    protected byte[] nativeReadFile(int deviceId, int fileId, int bytesToRead, long offset) {
        return AndroidServerStandIn.readPcFile(fileId, bytesToRead, offset);
    }

    @Implementation
    protected boolean nativeCloseFile(int deviceId, int fileId) {
        return AndroidServerStandIn.closePcFile(fileId);
    }
}
