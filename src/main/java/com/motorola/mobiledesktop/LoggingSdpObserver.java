package com.motorola.mobiledesktop;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * SdpObserver of the screen-share session that only logs each result (the local description's set
 * and, unless a subclass handles it, the offer's creation). SdpOfferCallback extends it to send the
 * created offer.
 */
public class LoggingSdpObserver implements SdpObserver {

    public LoggingSdpObserver() {
    }

    @Override
    public void onCreateSuccess(SessionDescription sdp) {
        LogHelper.debug("R4SS Connection", "SDP created: " + (sdp != null ? sdp.type : null));
    }

    @Override
    public void onSetSuccess() {
        LogHelper.debug("R4SS Connection", "SDP set successfully");
    }

    @Override
    public void onCreateFailure(String error) {
        LogHelper.error("R4SS Connection", "SDP create failure: " + error);
    }

    @Override
    public void onSetFailure(String error) {
        LogHelper.error("R4SS Connection", "SDP set failure: " + error);
    }
}
