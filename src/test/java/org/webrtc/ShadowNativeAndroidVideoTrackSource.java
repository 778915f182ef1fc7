package org.webrtc;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * NativeAndroidVideoTrackSource's frame adaptation (libjingle_peerconnection_so): with no encoder asking for less,
 * each captured frame is taken whole, at its own size and time (no crop, no scale, no drop).
 */
@Implements(NativeAndroidVideoTrackSource.class)
public class ShadowNativeAndroidVideoTrackSource {

    @Implementation
    protected static VideoProcessor.FrameAdaptationParameters nativeAdaptFrame(long source, int width, int height,
            int rotation, long timestampNs) {
        return new VideoProcessor.FrameAdaptationParameters(0, 0, width, height, width, height, timestampNs, false);
    }
}
