// Stand-in for Google ML Kit's barcode scanning (com.google.mlkit:barcode-scanning), which no
// registry here serves. Here the decoding is handed to ZXing (com.google.zxing:core, served):
// the formats to look for and the executor that runs the decoding.
package com.google.mlkit.vision.barcode;

import java.util.concurrent.Executor;

public class BarcodeScannerOptions {
    final int formats;
    final ZoomSuggestionOptions zoomSuggestionOptions;
    final Executor executor;

    private BarcodeScannerOptions(int formats, ZoomSuggestionOptions zoomSuggestionOptions, Executor executor) {
        this.formats = formats;
        this.zoomSuggestionOptions = zoomSuggestionOptions;
        this.executor = executor;
    }

    public static class Builder {
        private int mFormats = Barcode.FORMAT_ALL_FORMATS;
        private ZoomSuggestionOptions mZoomSuggestionOptions;
        private Executor mExecutor;

        /** The Barcode.FORMAT_ flags to look for (FORMAT_ALL_FORMATS: any). */
        public Builder setBarcodeFormats(int format, int... moreFormats) {
            int formats = format;
            for (int more : moreFormats) {
                formats |= more;
            }
            mFormats = formats;
            return this;
        }

        public Builder setZoomSuggestionOptions(ZoomSuggestionOptions zoomSuggestionOptions) {
            mZoomSuggestionOptions = zoomSuggestionOptions;
            return this;
        }

        public Builder setExecutor(Executor executor) {
            mExecutor = executor;
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(mFormats, mZoomSuggestionOptions, mExecutor);
        }
    }
}
