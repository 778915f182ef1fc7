package org.webrtc;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** RtpSender's natives: the sender WebRtcNativeStandIn (stubs/) holds by its handle. */
@Implements(RtpSender.class)
public class ShadowRtpSender {

    @Implementation
    protected static long nativeGetTrack(long sender) {
        WebRtcNativeStandIn.Sender s = WebRtcNativeStandIn.sender(sender);
        return s != null ? s.track : 0;
    }

    @Implementation
    protected static boolean nativeSetTrack(long sender, long track) {
        WebRtcNativeStandIn.Sender s = WebRtcNativeStandIn.sender(sender);
        if (s == null) {
            return false;
        }
        s.track = track;
        return true;
    }

    @Implementation
    protected static String nativeGetMediaType(long sender) {
        WebRtcNativeStandIn.Sender s = WebRtcNativeStandIn.sender(sender);
        return s != null ? s.kind : null;
    }

    @Implementation
    protected static String nativeGetId(long sender) {
        WebRtcNativeStandIn.Sender s = WebRtcNativeStandIn.sender(sender);
        return s != null ? s.id : null;
    }

    @Implementation
    protected static List<String> nativeGetStreams(long sender) {
        WebRtcNativeStandIn.Sender s = WebRtcNativeStandIn.sender(sender);
        return s != null ? new ArrayList<>(s.streams) : new ArrayList<>();
    }

    @Implementation
    protected static RtpParameters nativeGetParameters(long sender) {
        WebRtcNativeStandIn.Sender s = WebRtcNativeStandIn.sender(sender);
        return s != null ? s.parameters() : null;
    }

    @Implementation
    protected static boolean nativeSetParameters(long sender, RtpParameters parameters) {
        WebRtcNativeStandIn.Sender s = WebRtcNativeStandIn.sender(sender);
        return s != null && s.setParameters(parameters);
    }
}
