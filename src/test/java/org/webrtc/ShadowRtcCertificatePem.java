package org.webrtc;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** RtcCertificatePem's native: a self-signed DTLS certificate made by WebRtcNativeStandIn (stubs/). */
@Implements(RtcCertificatePem.class)
public class ShadowRtcCertificatePem {

    @Implementation
    protected static RtcCertificatePem nativeGenerateCertificate(PeerConnection.KeyType keyType, long expires) {
        return WebRtcNativeStandIn.generateCertificate(keyType);
    }
}
