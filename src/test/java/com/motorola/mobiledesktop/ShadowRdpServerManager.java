package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.rdpnative.AndroidServerStandIn;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** RdpServerManager's android-server natives, done by the stand-in AndroidServerStandIn (stubs/). */
@Implements(RdpServerManager.class)
public class ShadowRdpServerManager {

    @Implementation
    protected static void runServer(String[] phoneIps) {
        AndroidServerStandIn.runServer(phoneIps);
    }

    @Implementation
    protected static void nativeStopServer() {
        AndroidServerStandIn.stopServer();
    }

    @Implementation
    protected static void updateClientByByteViaH264(byte[] bmpbytes) {
        AndroidServerStandIn.updateClientByByteViaH264(bmpbytes);
    }

    @Implementation
    protected static void updateAudioData(byte[] audioData, int size) {
        AndroidServerStandIn.updateAudioData(audioData, size);
    }

    @Implementation
    protected static void resizeClientDesktop(int desktopWidth, int desktopHeight, float scale, int offsetX, int offsetY) {
        AndroidServerStandIn.resizeClientDesktop(desktopWidth, desktopHeight, scale, offsetX, offsetY);
    }

    @Implementation
    protected static void nativeSuspendClientDisplay() {
        AndroidServerStandIn.suspendClientDisplay();
    }

    @Implementation
    protected static void nativeSetDisplayId(int displayId) {
        AndroidServerStandIn.setDisplayId(displayId);
    }

    @Implementation
    protected static void onAuthorized() {
        AndroidServerStandIn.onAuthorized();
    }

    @Implementation
    protected static void disconnectClient() {
        AndroidServerStandIn.disconnectClient();
    }

    @Implementation
    protected static String getClientIp() {
        return AndroidServerStandIn.getClientIp();
    }

    @Implementation
    protected static void setServerResponse(IServerResponse iserverResponse) {
        AndroidServerStandIn.response = iserverResponse;
    }
}
