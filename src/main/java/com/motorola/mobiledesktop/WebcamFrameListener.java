/*
 * Receives WebRTC frames for a WebcamFragment and redraws texture-backed ones onto its webcam
 * texture renderer, using the fragment's matrix and preview rotation. Frames with other buffer
 * types or a non-positive size are dropped, and any exception is logged instead of thrown.
 */
package com.motorola.mobiledesktop;

import com.motorola.readyfor.webcam.WebcamFragment;

import org.webrtc.TextureBufferImpl;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

public final class WebcamFrameListener implements VideoSink {
    public final WebcamFragment fragment;

    public WebcamFrameListener(WebcamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFrame(VideoFrame videoFrame) {
        WebcamFragment webcamFragment = this.fragment;
        VideoFrame videoFrame2 = null;
        try {
            if (videoFrame.getBuffer() instanceof TextureBufferImpl) {
                TextureBufferImpl textureBufferImpl = (TextureBufferImpl) videoFrame.getBuffer();
                // A zero-width or zero-height texture is skipped before any transform is made, so
                // the finally block has nothing to release.
                if (textureBufferImpl.getWidth() <= 0 || textureBufferImpl.getHeight() <= 0) {
                    return;
                }
                // The new frame keeps the source timestamp, but it takes the fragment's current
                // mPreviewRotation in place of the source rotation.
                videoFrame2 = new VideoFrame(textureBufferImpl.applyTransformMatrix(webcamFragment.mMatrix, textureBufferImpl.getWidth(), textureBufferImpl.getHeight()), webcamFragment.mPreviewRotation, videoFrame.getTimestampNs());
                webcamFragment.mBinding.webcamTexture.renderer.onFrame(videoFrame2);
            }
        } catch (Exception e) {
            MotoDesktopLog.warn("WebcamFragment", "OnVideoFrameUpdated failed: " + e);
        } finally {
            // The transformed frame is released here once it has been handed on
            if (videoFrame2 != null) {
                videoFrame2.release();
            }
        }
    }
}
