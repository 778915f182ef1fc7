// Stand-in for Google ML Kit's barcode scanning (com.google.mlkit:barcode-scanning), which no
// registry here serves. Here the decoding is handed to ZXing (com.google.zxing:core, served):
// the options for zoom suggestions. ZXing makes none, so the callback is kept but never called.
package com.google.mlkit.vision.barcode;

public class ZoomSuggestionOptions {
    /** Asked to zoom the camera to zoomRatio; true when it did. */
    public interface ZoomCallback {
        boolean setZoom(float zoomRatio);
    }

    private final ZoomCallback mZoomCallback;
    private final float mMaxSupportedZoomRatio;

    private ZoomSuggestionOptions(ZoomCallback zoomCallback, float maxSupportedZoomRatio) {
        mZoomCallback = zoomCallback;
        mMaxSupportedZoomRatio = maxSupportedZoomRatio;
    }

    public static class Builder {
        private final ZoomCallback mZoomCallback;
        private float mMaxSupportedZoomRatio = 1f;

        public Builder(ZoomCallback zoomCallback) {
            mZoomCallback = zoomCallback;
        }

        public Builder setMaxSupportedZoomRatio(float maxSupportedZoomRatio) {
            mMaxSupportedZoomRatio = maxSupportedZoomRatio;
            return this;
        }

        public ZoomSuggestionOptions build() {
            return new ZoomSuggestionOptions(mZoomCallback, mMaxSupportedZoomRatio);
        }
    }
}
