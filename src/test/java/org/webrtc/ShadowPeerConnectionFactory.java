package org.webrtc;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** PeerConnectionFactory's natives (libjingle_peerconnection_so): done by the stand-in WebRtcNativeStandIn (stubs/). */
@Implements(PeerConnectionFactory.class)
public class ShadowPeerConnectionFactory {

    @Implementation
    protected static PeerConnectionFactory nativeCreatePeerConnectionFactory(Context context, PeerConnectionFactory.Options options,
            long audioDeviceModule, long audioEncoderFactory, long audioDecoderFactory, VideoEncoderFactory encoderFactory,
            VideoDecoderFactory decoderFactory, long audioProcessing, long fecControllerFactory, long networkControllerFactory,
            long networkStatePredictorFactory, long neteqFactory) {
        return WebRtcNativeStandIn.createFactory(options);
    }

    @Implementation
    protected static long nativeCreatePeerConnection(long factory, PeerConnection.RTCConfiguration configuration,
            MediaConstraints constraints, long observer, SSLCertificateVerifier verifier) {
        return WebRtcNativeStandIn.createPeerConnection(factory, configuration, observer);
    }

    @Implementation
    protected static long nativeCreateVideoSource(long factory, boolean screencast, boolean alignTimestamps) {
        return WebRtcNativeStandIn.createSource("video");
    }

    @Implementation
    protected static long nativeCreateVideoTrack(long factory, String id, long source) {
        return WebRtcNativeStandIn.createTrack("video", id, source);
    }

    @Implementation
    protected static long nativeCreateAudioSource(long factory, MediaConstraints constraints) {
        return WebRtcNativeStandIn.createSource("audio");
    }

    @Implementation
    protected static long nativeCreateAudioTrack(long factory, String id, long source) {
        return WebRtcNativeStandIn.createTrack("audio", id, source);
    }

    @Implementation
    protected static void nativeFreeFactory(long factory) {
        WebRtcNativeStandIn.free(factory);
    }
}
