/*
 * Handles a successful WebRTC SDP offer for a screen-share connection. It sets the offer as the
 * local description and records the requested size on the owning connection. It then picks the
 * Android screen-share version tag to advertise from the peer's version. Finally it passes the
 * callback a JSON message with the offer, a resolution object, an empty error code and that tag. A
 * JSON error is only logged and the callback is not called, though the local description and
 * possibly the owner's size are already set.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.screenshare.types.Resolution;

import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;
import kotlin.jvm.internal.Intrinsics;

public final class SdpOfferCallback extends LoggingSdpObserver {
    public final FunctionReferenceAdapter sdpCallback;
    public final ScreenShareConnection2 owner;
    /**
     * Holder whose value is read as a Resolution only when the offer succeeds, so a value set
     * after construction is still seen.
     */
    public final ObjectBox resolution;
    public final int requestedWidth;
    public final int requestedHeight;
    public final int fps;

    public SdpOfferCallback(ScreenShareConnection2 owner, ObjectBox resolution, int requestedWidth, int requestedHeight, int fps, FunctionReferenceAdapter sdpCallback) {
        this.owner = owner;
        this.resolution = resolution;
        this.requestedWidth = requestedWidth;
        this.requestedHeight = requestedHeight;
        this.fps = fps;
        this.sdpCallback = sdpCallback;
    }

    @Override // org.webrtc.SdpObserver
    public final void onCreateSuccess(SessionDescription sdp) {
        Logger logger = LogHelper.logger;
        ScreenShareConnection2 rtcDataChannelHolder = this.owner;
        rtcDataChannelHolder.getClass();
        LogHelper.debug("R4SS Connection", "SDP offer created for the peer connection: ");
        PeerConnection peerConnection = rtcDataChannelHolder.peerConnection;
        if (peerConnection != null) {
            // Uses a fresh LoggingSdpObserver, and the message below is built without waiting for
            // this call to finish; with no peer connection this step is skipped but the offer is
            // still sent.
            peerConnection.setLocalDescription(new LoggingSdpObserver(), sdp);
        }
        try {
            JSONObject resGfxObject = new JSONObject();
            // width and height come from the chosen resolution and widthReq and heightReq from the
            // request, while maxHeight carries the owner's defaultResolutionIndex.
            resGfxObject.put("width", ((Resolution) this.resolution.value).getWidth());
            resGfxObject.put("height", ((Resolution) this.resolution.value).getHeight());
            resGfxObject.put("widthReq", this.requestedWidth);
            resGfxObject.put("heightReq", this.requestedHeight);
            resGfxObject.put("fps", this.fps);
            resGfxObject.put("maxHeight", this.owner.defaultResolutionIndex);
            ScreenShareConnection2 rtcDataChannelHolder2 = this.owner;
            // The owner's current size becomes the requested size, not the resolution's.
            rtcDataChannelHolder2.currentWidth = this.requestedWidth;
            rtcDataChannelHolder2.currentHeight = this.requestedHeight;
            LogHelper.debug("R4SS Connection", "=====resolutionTag:To send Android SS version to peer device via sdp offer msg");
            String peerSsVersion = ScreenShareConfig.getInstance(MobileDesktopApplication.instance).peerSsVersion;
            Intrinsics.checkNotNullExpressionValue(peerSsVersion, "getPcSSVersion(...)");
            ScreenShareConfig.getInstance(MobileDesktopApplication.instance).getClass();
            String str = "android_ss_ver_2Dot5";
            LogHelper.debug("R4SS Connection", "resolutionTag:Android SS version: android_ss_ver_2Dot5");
            LogHelper.debug("R4SS Connection", "resolutionTag:Peer    SS version: ".concat(peerSsVersion));
            // The numbers are compared as integers. A peer at or above pc_ss_ver_2Dot5 gets
            // android_ss_ver_2Dot5; a peer at pc_ss_ver_2Dot3 gets android_ss_ver_2Dot3; below
            // pc_ss_ver_2Dot0 the version is an empty string.
            if (ScreenShareResolutionDialog.compareSsVersion(peerSsVersion, "pc_ss_ver_2Dot5") < 0) {
                // Each rung is tested only if the higher one failed, so the first version the peer
                // meets or exceeds wins; a peer at pc_ss_ver_2Dot4 fails the 2Dot5 test and gets
                // android_ss_ver_2Dot4.
                if (ScreenShareResolutionDialog.compareSsVersion(peerSsVersion, "pc_ss_ver_2Dot4") >= 0) {
                    str = "android_ss_ver_2Dot4";
                } else if (ScreenShareResolutionDialog.compareSsVersion(peerSsVersion, "pc_ss_ver_2Dot3") >= 0) {
                    str = "android_ss_ver_2Dot3";
                } else if (ScreenShareResolutionDialog.compareSsVersion(peerSsVersion, "pc_ss_ver_2Dot2") >= 0) {
                    str = "android_ss_ver_2Dot2";
                } else if (ScreenShareResolutionDialog.compareSsVersion(peerSsVersion, "pc_ss_ver_2Dot1") >= 0) {
                    str = "android_ss_ver_2Dot1";
                } else {
                    str = ScreenShareResolutionDialog.compareSsVersion(peerSsVersion, "pc_ss_ver_2Dot0") >= 0 ? "android_ss_ver_2Dot0" : "";
                }
            }
            LogHelper.debug("R4SS Connection", "resolutionTag:Android SS version sent to peer device via sdp offer msg: ".concat(str));
            JSONObject sdpObject = new JSONObject();
            Intrinsics.checkNotNull(sdp);
            // errorCode is always empty on this path, and the resolution object is embedded as a
            // JSON string rather than a nested object.
            String sdpMessage = sdpObject.put("sdpOffer", sdp.description.toString()).put("resolution", resGfxObject.toString()).put("errorCode", "").put("key_android_ss_version", str).toString();
            Intrinsics.checkNotNullExpressionValue(sdpMessage, "toString(...)");
            // Besides the owner's size fields and the local description, the callback is the only
            // output of this method.
            this.sdpCallback.invoke(sdpMessage);
        } catch (JSONException e) {
            Logger logger2 = LogHelper.logger;
            LogHelper.debug("R4SS Connection", "Error when creating the SDP offer: " + e + " ");
        }
    }

}
