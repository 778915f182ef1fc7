// Stand-in for Google ML Kit's barcode scanning (com.google.mlkit:barcode-scanning), which no
// registry here serves. Here the decoding is handed to ZXing (com.google.zxing:core, served):
// the scanner reads the frame's luminance (Y) plane and decodes it with ZXing on the options'
// executor (or a thread of its own), giving a Task of the barcodes found.
package com.google.mlkit.vision.barcode;

import android.media.Image;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BarcodeScanning {
    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new ZxingBarcodeScanner(options);
    }

    private static final class ZxingBarcodeScanner implements BarcodeScanner {
        private final BarcodeScannerOptions mOptions;
        private final ExecutorService mOwnExecutor;
        private final MultiFormatReader mReader = new MultiFormatReader();

        ZxingBarcodeScanner(BarcodeScannerOptions options) {
            mOptions = options;
            mOwnExecutor = options.executor == null ? Executors.newSingleThreadExecutor() : null;
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            if ((options.formats & Barcode.FORMAT_QR_CODE) != 0) {
                hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
            }
            mReader.setHints(hints);
        }

        @Override
        public Task<List<Barcode>> process(InputImage image) {
            return Tasks.call(mOptions.executor != null ? mOptions.executor : mOwnExecutor, () -> decode(image.getMediaImage()));
        }

        private List<Barcode> decode(Image image) {
            Image.Plane luminance = image.getPlanes()[0];
            int width = image.getWidth();
            int height = image.getHeight();
            int rowStride = luminance.getRowStride();
            ByteBuffer buffer = luminance.getBuffer().duplicate();
            byte[] data = new byte[rowStride * height];
            buffer.get(data, 0, Math.min(data.length, buffer.remaining()));
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, rowStride, height, 0, 0, width, height, false);
            List<Barcode> barcodes = new ArrayList<>();
            synchronized (mReader) {
                try {
                    Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                    barcodes.add(new Barcode(result.getBarcodeFormat() == BarcodeFormat.QR_CODE
                            ? Barcode.FORMAT_QR_CODE : Barcode.FORMAT_ALL_FORMATS, result.getText()));
                } catch (NotFoundException e) {
                    // no barcode in this frame
                } finally {
                    mReader.reset();
                }
            }
            return barcodes;
        }

        @Override
        public void close() {
            if (mOwnExecutor != null) {
                mOwnExecutor.shutdown();
            }
        }
    }
}
