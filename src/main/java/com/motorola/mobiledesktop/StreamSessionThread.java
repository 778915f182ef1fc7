/*
 * Hosts a StreamSession's looper thread. When the looper is ready, it sets the session's handler
 * under the session lock, logs it, and only then counts down startLatch.
 */
package com.motorola.mobiledesktop;

import android.os.Handler;
import android.os.HandlerThread;

public final class StreamSessionThread extends HandlerThread {
    public final StreamSession session;

    public StreamSessionThread(StreamSession streamSession) {
        super("com.motorola.mobiledesktop.stream.Session");
        this.session = streamSession;
    }

    @Override
    public final void onLooperPrepared() {
        StreamSession streamSession = this.session;
        synchronized (streamSession.lock) {
            streamSession.handler = new Handler(getLooper());
        }
        streamSession.log("Session onLooperPrepared mHandler=" + streamSession.handler);
        streamSession.startLatch.countDown();
    }
}
