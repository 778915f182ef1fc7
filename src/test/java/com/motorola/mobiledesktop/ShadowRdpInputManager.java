package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.rdpnative.AndroidServerStandIn;
import com.motorola.mobiledesktop.utils.PointerIcon;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** RdpInputManager's android-server natives (the client's pointer), kept by the stand-in AndroidServerStandIn (stubs/). */
@Implements(RdpInputManager.class)
public class ShadowRdpInputManager {

    @Implementation
    protected void nativeInit() {
        AndroidServerStandIn.inputReady = true;
    }

    @Implementation
    protected void nativeOnPointerReset(int x, int y) {
        AndroidServerStandIn.pointerReset(x, y);
    }

    @Implementation
    protected void nativeHideClientPointer() {
        AndroidServerStandIn.remotePointerType = -1;
    }

    @Implementation
    protected void nativeResetPointer() {
        AndroidServerStandIn.resetPointer();
    }

    @Implementation
    protected void nativeOnDisplayChanged(int displayId) {
        AndroidServerStandIn.pointerDisplay = displayId;
    }

    @Implementation
    protected void nativeSuspend() {
        AndroidServerStandIn.inputSuspended = true;
    }

    @Implementation
    protected void nativeResume(boolean allowMouseInput) {
        AndroidServerStandIn.inputSuspended = false;
    }

    @Implementation
    protected void nativeInitPointerIcons(PointerIcon[] pointerIcons) {
        AndroidServerStandIn.addPointerIcons(pointerIcons);
    }

    @Implementation
    protected void nativeSetRemotePointer(int pointerType) {
        AndroidServerStandIn.remotePointerType = pointerType;
    }

    @Implementation
    protected int nativeGetSupportedMaxPointerSize() {
        return AndroidServerStandIn.supportedMaxPointerSize();
    }

    @Implementation
    protected void nativeRequestPointerPositionSync(boolean isLandscape) {
        AndroidServerStandIn.pointerReset(AndroidServerStandIn.pointerX, AndroidServerStandIn.pointerY);
    }
}
