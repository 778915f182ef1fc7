package com.motorola.mobiledesktop.srtp;

import android.content.Context;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.VideoQuality;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Process-wide sender of the webcam video. Host address, video quality, client address/port and
 * callback are set first; setRunning(true) then opens a Session whose video stream sends to the
 * client, and setRunning(false) stops it. Events go to the callback with the webcam message
 * numbers (WebcamManager.messageNames).
 */
public final class SrtpServer {
    public static final int MESSAGE_SERVER_STARTED = 0;
    public static final int MESSAGE_SERVER_STOPPED = 1;
    public static final int MESSAGE_STREAMING_STARTED = 2;
    public static final int MESSAGE_STREAMING_STOPPED = 3;
    public static final int MESSAGE_SERVER_ERROR = 7;
    private static final String TAG = "SRTP_Server";
    private static SrtpServer instance;

    public final Context context;
    public InetAddress hostAddress;
    public VideoQuality quality = new VideoQuality(1280, 720);
    public String clientIp;
    public int clientPort;
    public Callback callback;
    public Session session;
    private boolean running;

    public interface Callback {
        void onSessionCreated(Session session);

        void onMessage(int message);

        void onError(int code, String message);
    }

    private SrtpServer(Context context) {
        this.context = context;
    }

    public static synchronized SrtpServer getInstance(Context context) {
        if (instance == null) {
            instance = new SrtpServer(context.getApplicationContext());
        }
        return instance;
    }

    public void setHostAddress(InetAddress hostAddress) {
        this.hostAddress = hostAddress;
    }

    public void setVideoQuality(int width, int height, int bitrate) {
        VideoQuality q = new VideoQuality(width, height);
        q.maxBitrate = bitrate;
        this.quality = q;
    }

    public synchronized boolean isRunning() {
        return this.running;
    }

    /** Starting again while running replaces the session with one for the current settings. */
    public synchronized void setRunning(boolean run) {
        if (!run) {
            if (this.running) {
                this.running = false;
                stopSession();
                notifyMessage(MESSAGE_SERVER_STOPPED);
            }
            return;
        }
        stopSession();
        VideoStream stream = new VideoStream(this.quality);
        stream.setOrigin(this.hostAddress);
        try {
            stream.setDestination(InetAddress.getByName(this.clientIp), this.clientPort);
        } catch (UnknownHostException e) {
            MotoDesktopLog.error(TAG, "bad client address " + this.clientIp + ": " + e);
            this.running = false;
            Callback cb = this.callback;
            if (cb != null) {
                cb.onError(MESSAGE_SERVER_ERROR, "bad client address " + this.clientIp);
            }
            return;
        }
        this.session = new Session(this, stream);
        this.running = true;
        MotoDesktopLog.debug(TAG, "session " + this.session.id + " for " + this.clientIp + ":" + this.clientPort);
        Callback cb = this.callback;
        if (cb != null) {
            cb.onSessionCreated(this.session);
        }
        notifyMessage(MESSAGE_SERVER_STARTED);
    }

    private void stopSession() {
        Session s = this.session;
        if (s != null) {
            s.stop();
            s.server = null;
            this.session = null;
        }
    }

    void notifyMessage(int message) {
        Callback cb = this.callback;
        if (cb != null) {
            cb.onMessage(message);
        }
    }
}
