package com.motorola.mobiledesktop;

/**
 * Bus event: the Wi-Fi Direct group owner side finished (true) or lost (false) its set-up.
 */
public final class WSGOInitFinishEvent {
    public final boolean initFinish;

    public WSGOInitFinishEvent(boolean initFinish) {
        this.initFinish = initFinish;
    }
}
