// Stand-in for DefaultVideoDecoderFactory.setOutputSurfaceForDecoder(long, Surface), a member of
// Motorola's WebRTC fork that the served stream-webrtc-android factory lacks. In the fork it moves
// the output of a running hardware decoder (by its native decoder id) to another Surface without
// restarting the stream (the screen-share low-delay surface switch). The served library keeps its
// decoders inside the native stack and exposes no id -> decoder lookup, so no decoder can be
// found here: the answer is ERR_PARAMETER, which the caller handles as a failed attach.
package org.webrtc;

import android.view.Surface;

public final class VideoDecoderSurfaceSwitch {
    private VideoDecoderSurfaceSwitch() {
    }

    public static VideoCodecStatus setOutputSurfaceForDecoder(DefaultVideoDecoderFactory factory, long decoderId, Surface surface) {
        Logging.w("VideoDecoderSurfaceSwitch", "no decoder " + decoderId + " reachable for surface " + surface);
        return VideoCodecStatus.ERR_PARAMETER;
    }
}
