// Stand-in for Google ML Kit's barcode scanning (com.google.mlkit:barcode-scanning), which no
// registry here serves. Here the decoding is handed to ZXing (com.google.zxing:core, served):
// finds barcodes in images.
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.List;

public interface BarcodeScanner extends Closeable {
    Task<List<Barcode>> process(InputImage image);

    @Override
    void close();
}
