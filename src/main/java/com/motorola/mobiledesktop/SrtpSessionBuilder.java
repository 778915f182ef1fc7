package com.motorola.mobiledesktop;

import android.content.Context;
import android.media.AudioFormat;

import java.net.InetAddress;

/**
 * Holds mutable settings for one session. Port starts at -1, and host, phone address, session key
 * and transform start as null until set.
 */
public final class SrtpSessionBuilder {
    public int flags;
    public final Context context;
    public SessionListener2 sessionKey = null;
    public VideoQuality state = VideoQuality.DEFAULT;
    public String host = null;
    public InetAddress phoneIp = null;
    public int port = -1;
    public int mode = 0;
    public boolean enabled = false;
    public boolean started = false;
    public boolean running = false;
    public StatsListener transform = null;
    public AudioFormat receiveFormat;
    public AudioFormat sendFormat;
    /** The link is a p2p (network type 7) one. */
    public boolean p2pNetwork;
    /** Seconds the session waits for its peer. */
    public int sessionTimeout;
    /** The peer's WebRTC codecs are checked before streaming. */
    public boolean codecCheckEnabled;

    public SrtpSessionBuilder(Context context) {
        this.context = context;
    }

    /**
     * Stores the address as given after logging it. Null is accepted and logged as "null".
     */
    public final void setPhoneIp(InetAddress ip) {
        MotoDesktopLog.debug("SRTP_SessionBuilder", "setPhoneIp: " + ip);
        this.phoneIp = ip;
    }
}
