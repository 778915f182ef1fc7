package com.motorola.mobiledesktop.srtp;

import java.util.concurrent.atomic.AtomicLong;

/**
 * One streaming session of the SrtpServer: its video stream and an id. The server is told when
 * the stream starts or stops streaming.
 */
public final class Session implements VideoStream.StreamListener {
    private static final AtomicLong nextId = new AtomicLong(1);
    public final long id = nextId.getAndIncrement();
    public VideoStream videoStream;
    public SrtpServer server;

    public Session(SrtpServer server, VideoStream videoStream) {
        this.server = server;
        this.videoStream = videoStream;
        videoStream.listener = this;
    }

    public VideoStream getVideoStream() {
        return this.videoStream;
    }

    public boolean isStreaming() {
        return this.videoStream != null && this.videoStream.streaming;
    }

    public void stop() {
        if (this.videoStream != null) {
            this.videoStream.stop();
        }
    }

    @Override
    public void onStreamingChanged(VideoStream stream, boolean streaming) {
        SrtpServer s = this.server;
        if (s != null) {
            // 2 is MESSAGE_STREAMING_STARTED and 3 MESSAGE_STREAMING_STOPPED in the webcam messages
            s.notifyMessage(streaming ? SrtpServer.MESSAGE_STREAMING_STARTED : SrtpServer.MESSAGE_STREAMING_STOPPED);
        }
    }
}
