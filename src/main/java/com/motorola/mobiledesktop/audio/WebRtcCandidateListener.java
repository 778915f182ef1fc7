/*
 * Implements the stats listener, but only reportMessage does anything. It wraps a candidate string
 * and session id in WebRTCData typed "candidate" and sends it to the PC through RFAudioHelper's
 * remote client on service 21. The counter, duration and event callbacks are empty.
 */
package com.motorola.mobiledesktop.audio;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.StatsListener;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.beans.AppStreamData;

public final class WebRtcCandidateListener implements StatsListener {
    public final RFAudioManager owner;

    public WebRtcCandidateListener(RFAudioManager rFAudioManager) {
        this.owner = rFAudioManager;
    }

    @Override // com.motorola.mobiledesktop.StatsListener
    public final void reportMessage(long sessionId, String candidate) {
        RFAudioData.WebRTCData webRTCData = new RFAudioData.WebRTCData();
        webRTCData.setData(candidate);
        webRTCData.setType("candidate");
        webRTCData.setSessionId(sessionId);
        RFAudioHelper helper = RFAudioHelper.getInstance(this.owner.appContext);
        MotoDesktopLog.debug("RFAudioHelper", "sendCandidate json:" + webRTCData);
        RemoteClient remoteClient = helper.mRemoteClient;
        // With no client the candidate is dropped silently, logged only by the debug line above.
        if (remoteClient != null) {
            remoteClient.setServiceId(21);
            AppStreamData streamData = new AppStreamData<>("1", 8);
            streamData.setData(webRTCData);
            helper.mMessenger.sendDataWithSource(remoteClient, streamData, false, false);
        }
    }

    /**
     * Counter, timed counter, duration and event reports are ignored here.
     */
    @Override // com.motorola.mobiledesktop.StatsListener
    public final void reportCounter(int type, int value, long sessionId) {
    }

    @Override // com.motorola.mobiledesktop.StatsListener
    public final void reportTimedCounter(int type, int first, int second, long sessionId) {
    }

    @Override // com.motorola.mobiledesktop.StatsListener
    public final void reportDuration(long sessionId) {
    }

    @Override // com.motorola.mobiledesktop.StatsListener
    public final void reportEvent(long sessionId, String type, String description) {
    }
}
