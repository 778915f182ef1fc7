/*
 * Runnable that reports a StreamSession event to the owner's listener when run, typically after
 * being posted elsewhere. Mode 0 reports that the session is configured. Any other mode reports
 * that it stopped, then shuts the owner down.
 */
package com.motorola.mobiledesktop;

public final class SessionEventRunnable implements Runnable {
    public final int mode;
    public final StreamSession owner;
    public final StreamSession session;

    public SessionEventRunnable(StreamSession streamSession, StreamSession session, int mode) {
        this.mode = mode;
        this.owner = streamSession;
        this.session = session;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                StreamSession streamSession = this.owner;
                // The listener is read when the runnable executes, so a listener cleared before
                // then is skipped.
                if (streamSession.listener != null) {
                    StreamSession session = this.session;
                    streamSession.log("postSessionConfigured " + session);
                    streamSession.listener.onSessionConfigured(session);
                }
                return;
            default:
                StreamSession streamSession2 = this.owner;
                if (streamSession2.listener != null) {
                    StreamSession session2 = this.session;
                    streamSession2.log("onSessionStopped " + session2);
                    streamSession2.listener.onSessionStopped(session2);
                }
                // Runs even when no listener is set, so the stop path always ends the owner's
                // session.
                streamSession2.stopOnError();
                return;
        }
    }
}
