package com.motorola.mobiledesktop;

/** Follows one StreamSession through configuration, start, stop and errors. */
public interface SessionListener2 {
    void onSessionConfigured(StreamSession streamSession);

    void onSessionStarted(StreamSession streamSession);

    void onSessionStopped(StreamSession streamSession);

    void onSessionError(int errorType, long sessionId, String reason);
}
