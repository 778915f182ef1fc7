package org.webrtc;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** JniCommon's natives (libjingle_peerconnection_so): a frame buffer's memory, from WebRtcNativeStandIn (stubs/). */
@Implements(JniCommon.class)
public class ShadowJniCommon {

    @Implementation
    protected static ByteBuffer nativeAllocateByteBuffer(int size) {
        return WebRtcNativeStandIn.allocateByteBuffer(size);
    }

    @Implementation
    protected static void nativeFreeByteBuffer(ByteBuffer buffer) {
    }
}
