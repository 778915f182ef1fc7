package com.motorola.mobiledesktop;

import android.os.Build;

import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.VideoCodecInfo;
import org.webrtc.VideoEncoder;

public final class R4VideoEncoderFactory extends DefaultVideoEncoderFactory {

    @Override
    public final VideoEncoder createEncoder(VideoCodecInfo videoCodecInfo) {

        // When the start found a supported Qualcomm SoC (EncoderConfig.needToUpdateMinQp), the
        // minimum QP for I, P and B frames is set to 15 through vendor codec parameters.
        if (EncoderConfig.needToUpdateMinQp) {
            MotoDesktopLog.debug("WebRTC_R4VideoEncoderFactory", "update qp to 15");
            videoCodecInfo.params.put("R4_0_vendor.qti-ext-enc-qp-range.qp-i-min", "15");
            videoCodecInfo.params.put("R4_0_vendor.qti-ext-enc-qp-range.qp-p-min", "15");
            videoCodecInfo.params.put("R4_0_vendor.qti-ext-enc-qp-range.qp-b-min", "15");
        }
        // Above API 33 the reclaim-ban parameter is added too. Both steps change the params map of
        // the caller's VideoCodecInfo.
        if (Build.VERSION.SDK_INT > 33) {
            videoCodecInfo.params.put("R4_0_moto-media-codec-reclaim-ban", "1");
        }
        return super.createEncoder(videoCodecInfo);
    }

    public R4VideoEncoderFactory(EglBase.Context context, boolean encoderSupportsH264HighProfile, boolean supportsVpx2) {
        super(context, encoderSupportsH264HighProfile, supportsVpx2);
    }
}
