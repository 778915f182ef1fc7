package com.motorola.mobiledesktop;

/**
 * Posted on a StreamSession's main handler to report an error of the session to its listener,
 * like SessionEventRunnable does for configured/stopped. sessionId is -1 when the error happened
 * before a stream was attached. Without a listener the error is only logged.
 */
public final class ErrorTask implements Runnable {
    public final StreamSession session;
    public final long sessionId;
    public final int errorType;
    public final String reason;

    public ErrorTask(StreamSession streamSession, long sessionId, int errorType, String reason) {
        this.session = streamSession;
        this.sessionId = sessionId;
        this.errorType = errorType;
        this.reason = reason;
    }

    @Override
    public final void run() {
        StreamSession streamSession = this.session;
        streamSession.log("onSessionError type:" + this.errorType + ", reason:" + this.reason);
        if (streamSession.listener != null) {
            streamSession.listener.onSessionError(this.errorType, this.sessionId, this.reason);
        }
    }
}
