package org.webrtc;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** MediaStreamTrack's natives: the track WebRtcNativeStandIn (stubs/) holds by its handle. */
@Implements(MediaStreamTrack.class)
public class ShadowMediaStreamTrack {

    @Implementation
    protected static String nativeGetId(long track) {
        WebRtcNativeStandIn.Track t = WebRtcNativeStandIn.track(track);
        return t != null ? t.id : null;
    }

    @Implementation
    protected static String nativeGetKind(long track) {
        WebRtcNativeStandIn.Track t = WebRtcNativeStandIn.track(track);
        return t != null ? t.kind : null;
    }

    @Implementation
    protected static boolean nativeGetEnabled(long track) {
        WebRtcNativeStandIn.Track t = WebRtcNativeStandIn.track(track);
        return t != null && t.enabled;
    }

    @Implementation
    protected static boolean nativeSetEnabled(long track, boolean enabled) {
        WebRtcNativeStandIn.Track t = WebRtcNativeStandIn.track(track);
        if (t == null) {
            return false;
        }
        t.enabled = enabled;
        return true;
    }

    @Implementation
    protected static MediaStreamTrack.State nativeGetState(long track) {
        return WebRtcNativeStandIn.track(track) != null ? MediaStreamTrack.State.LIVE : MediaStreamTrack.State.ENDED;
    }
}
