// Stand-in for Google ML Kit's barcode scanning (com.google.mlkit:barcode-scanning), which no
// registry here serves. Here the decoding is handed to ZXing (com.google.zxing:core, served):
// one barcode found in an image.
package com.google.mlkit.vision.barcode;

public class Barcode {
    public static final int FORMAT_ALL_FORMATS = 0;
    public static final int FORMAT_QR_CODE = 256;

    private final int mFormat;
    private final String mRawValue;

    Barcode(int format, String rawValue) {
        mFormat = format;
        mRawValue = rawValue;
    }

    public int getFormat() {
        return mFormat;
    }

    public String getRawValue() {
        return mRawValue;
    }
}
