package com.motorola.mobiledesktop;

import com.motorola.readyfor.webcam.AutoFitTextureView;
import com.motorola.readyfor.webcam.WebcamActivity;

import org.webrtc.TextureBufferImpl;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

/**
 * WebcamActivity.modelObserver: the frame sink WebcamLiveDataObserver hands to
 * WebcamModel.createCameraCaptureSession. Like WebcamFragment's WebcamFrameListener, each
 * texture-backed frame is transformed by the activity's matrix and previewRotation and rendered
 * on the texture view of the layout in use (CLI or main). Other buffer types are ignored.
 */
public final class WebcamModelObserver implements VideoSink {
    public final WebcamActivity activity;

    public WebcamModelObserver(WebcamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFrame(VideoFrame videoFrame) {
        WebcamActivity webcamActivity = this.activity;
        VideoFrame transformed = null;
        try {
            if (videoFrame.getBuffer() instanceof TextureBufferImpl) {
                TextureBufferImpl buffer = (TextureBufferImpl) videoFrame.getBuffer();
                if (buffer.getWidth() <= 0 || buffer.getHeight() <= 0) {
                    return;
                }
                transformed = new VideoFrame(buffer.applyTransformMatrix(webcamActivity.matrix, buffer.getWidth(), buffer.getHeight()), webcamActivity.previewRotation, videoFrame.getTimestampNs());
                AutoFitTextureView texture;
                if (webcamActivity.isCliDisplay()) {
                    texture = webcamActivity.viewBindings.cliBinding.webcamTexture;
                } else {
                    texture = webcamActivity.viewBindings.mainBinding.webcamTexture;
                }
                texture.renderer.onFrame(transformed);
            }
        } catch (Exception e) {
            MotoDesktopLog.warn("WebcamActivity_Lite", "OnVideoFrameUpdated failed: " + e);
        } finally {
            if (transformed != null) {
                transformed.release();
            }
        }
    }
}
