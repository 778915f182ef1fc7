package org.webrtc;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** JavaNv12Buffer's natives (libjingle_peerconnection_so): its planes' order and copies, by WebRtcNativeStandIn (stubs/). */
@Implements(JavaNv12Buffer.class)
public class ShadowJavaNv12Buffer {

    @Implementation
    protected static int nativeComparePlaneAddr(ByteBuffer dataU, ByteBuffer dataV) {
        return WebRtcNativeStandIn.comparePlaneAddr(dataU, dataV);
    }

    @Implementation
    protected static void nativeToI420(int width, int height, ByteBuffer srcY, int srcStrideY, ByteBuffer srcUV,
            int srcStrideUV, int nv21, ByteBuffer dstY, int dstStrideY, ByteBuffer dstU, int dstStrideU, ByteBuffer dstV,
            int dstStrideV) {
        WebRtcNativeStandIn.nv12ToI420(srcY, srcStrideY, srcUV, srcStrideUV, nv21 != 0, 0, 0, width, height,
                dstY, dstStrideY, dstU, dstStrideU, dstV, dstStrideV, width, height);
    }

    @Implementation
    protected static void nativeCropAndScaleNv12(ByteBuffer srcY, int srcStrideY, ByteBuffer srcUV, int srcStrideUV,
            int nv21, int cropX, int cropY, int cropWidth, int cropHeight, ByteBuffer dstY, int dstStrideY,
            ByteBuffer dstU, int dstStrideU, ByteBuffer dstV, int dstStrideV, int scaleWidth, int scaleHeight) {
        WebRtcNativeStandIn.nv12ToI420(srcY, srcStrideY, srcUV, srcStrideUV, nv21 != 0, cropX, cropY, cropWidth,
                cropHeight, dstY, dstStrideY, dstU, dstStrideU, dstV, dstStrideV, scaleWidth, scaleHeight);
    }
}
