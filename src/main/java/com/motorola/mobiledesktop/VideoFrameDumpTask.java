package com.motorola.mobiledesktop;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes one I420 frame that MediaFileUtils.writeI420Frame copied out of a WebRTC VideoFrame to
 * path/fileName as raw planar YUV (.yuv): the Y plane, then U, then V, each row cut to the picture
 * width (width for Y, width / 2 for U and V), so the row padding of the strides is left out.
 * The chroma planes have (height + 1) / 2 rows, the rows the copied arrays hold. Failures are
 * printed, as the rest of the dump path does.
 */
public final class VideoFrameDumpTask implements Runnable {
    public final String path;
    public final String fileName;
    public final int height;
    public final int strideY;
    public final byte[] bytesY;
    public final int width;
    public final int strideU;
    public final byte[] bytesU;
    public final int strideV;
    public final byte[] bytesV;

    public VideoFrameDumpTask(String path, String fileName, int height, int strideY, byte[] bytesY, int width,
            int strideU, byte[] bytesU, int strideV, byte[] bytesV) {
        this.path = path;
        this.fileName = fileName;
        this.height = height;
        this.strideY = strideY;
        this.bytesY = bytesY;
        this.width = width;
        this.strideU = strideU;
        this.bytesU = bytesU;
        this.strideV = strideV;
        this.bytesV = bytesV;
    }

    @Override
    public final void run() {
        File file = new File(this.path, this.fileName);
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            for (int row = 0; row < this.height; row++) {
                out.write(this.bytesY, row * this.strideY, this.width);
            }
            int chromaWidth = this.width / 2;
            int chromaHeight = (this.height + 1) / 2;
            for (int row = 0; row < chromaHeight; row++) {
                out.write(this.bytesU, row * this.strideU, chromaWidth);
            }
            for (int row = 0; row < chromaHeight; row++) {
                out.write(this.bytesV, row * this.strideV, chromaWidth);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
