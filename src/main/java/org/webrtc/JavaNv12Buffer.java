/*
 * Wraps a Y plane and an interleaved UV plane, in NV12 or NV21 order, held in direct byte buffers
 * as a reference-counted frame buffer that also carries a mirror flag. The factories either check
 * and slice caller buffers or allocate one native block, and the private constructor hands their
 * release callback to a RefCountDelegate. toI420 converts through native code into a newly
 * allocated I420 buffer. cropAndScale also returns a new I420 buffer, except when no scaling is
 * needed: it then returns a view into this buffer's memory that holds a reference to it.
 */
package org.webrtc;

import java.nio.ByteBuffer;

/**
 * Java NV12/NV21 buffer. The served WebRTC SDK has no VideoFrame.NV12Buffer interface, so this is a
 * plain VideoFrame.Buffer: native code reaches its pixels through toI420().
 */
public class JavaNv12Buffer implements VideoFrame.Buffer {
  private static final String TAG = "JavaNv12Buffer";

  public static JavaNv12Buffer wrap(int width, int height, ByteBuffer dataY, int strideY,
      ByteBuffer dataUV, int strideUV, boolean isNv21, boolean needMirror, Runnable releaseCallback)
  {
    if (dataY == null || dataUV == null) {
      throw new IllegalArgumentException("Data buffers cannot be null.");
    }
    if (!dataY.isDirect() || !dataUV.isDirect()) {
      throw new IllegalArgumentException("Data buffers must be direct byte buffers.");
    }

    // Slice the buffers to prevent external modification of the buffer's position and limit.
    ByteBuffer slicedY = dataY.slice();
    ByteBuffer slicedUV = dataUV.slice();

    // Chroma sizes round up so odd dimensions keep their last sample; for example, 641x481 gives
    // 321x241.
    final int chromaWidth = (width + 1) / 2;
    final int chromaHeight = (height + 1) / 2;
    checkCapacity(slicedY, width, height, strideY);
    checkCapacity(slicedUV, chromaWidth, chromaHeight, strideUV);

    return new JavaNv12Buffer(width, height, slicedY, strideY, slicedUV, strideUV, isNv21,
        needMirror, releaseCallback);
  }

  /**
   * Wraps the planes of an Android image. If the V plane starts after the U plane, the data is
   * treated as NV21 starting at the V plane; otherwise as NV12 starting at the U plane.
   */
  public static JavaNv12Buffer wrapAndroidImage(int width, int height, ByteBuffer dataY,
      int strideY, ByteBuffer dataU, int strideU, ByteBuffer dataV, int strideV,
      boolean needMirror, Runnable releaseCallback) {
    if (dataY == null || dataU == null || dataV == null) {
      throw new IllegalArgumentException("Data buffers cannot be null.");
    }
    if (!dataY.isDirect() || !dataU.isDirect() || !dataV.isDirect()) {
      throw new IllegalArgumentException("Data buffers must be direct byte buffers.");
    }

    ByteBuffer slicedY = dataY.slice();
    ByteBuffer slicedU = dataU.slice();
    ByteBuffer slicedV = dataV.slice();

    final int chromaWidth = (width + 1) / 2;
    final int chromaHeight = (height + 1) / 2;
    checkCapacity(slicedY, width, height, strideY);
    checkCapacity(slicedU, chromaWidth, chromaHeight, strideU);
    checkCapacity(slicedV, chromaWidth, chromaHeight, strideV);

    boolean isNv21;
    // A positive native comparison selects NV21 with the V plane as the interleaved start.
    // Otherwise the U plane and its stride are used as NV12.
    if (nativeComparePlaneAddr(slicedU, slicedV) > 0) {
      isNv21 = true;
    } else {
      // The constructor takes a single UV plane, so the U plane replaces V here.
      slicedV = slicedU;
      strideV = strideU;
      isNv21 = false;
    }
    return new JavaNv12Buffer(width, height, slicedY, strideY, slicedV, strideV, isNv21,
        needMirror, releaseCallback);
  }

  /**
   * Every row except the last needs a full stride, and the last needs only its width. For example,
   * stride 640, height 480 and width 630 require 640*479+630 = 307190 bytes.
   */
  private static void checkCapacity(ByteBuffer data, int width, int height, int stride) {
    final int minCapacity = stride * (height - 1) + width;
    if (data.capacity() < minCapacity) {
      throw new IllegalArgumentException(
          "Buffer must be at least " + minCapacity + " bytes, but was " + data.capacity());
    }
  }

  private static native int nativeComparePlaneAddr(ByteBuffer dataU, ByteBuffer dataV);

  private static native void nativeToI420(int width, int height, ByteBuffer srcY, int srcStrideY,
      ByteBuffer srcUV, int srcStrideUV, int nv21, ByteBuffer dstY, int dstStrideY,
      ByteBuffer dstU, int dstStrideU, ByteBuffer dstV, int dstStrideV);

  private static native void nativeCropAndScaleNv12(ByteBuffer srcY, int srcStrideY,
      ByteBuffer srcUV, int srcStrideUV, int nv21, int cropX, int cropY,
      int cropWidth, int cropHeight, ByteBuffer dstY, int dstStrideY,
      ByteBuffer dstU, int dstStrideU, ByteBuffer dstV, int dstStrideV,
      int scaleWidth, int scaleHeight);

  /**
   * Uses tight strides equal to width in one native block of width*height + chromaHeight*width
   * bytes. For 640x480 that is 307200 + 240*640 = 460800. The block is freed by the release
   * callback once the last reference is released.
   */
  public static JavaNv12Buffer allocate(int width, int height, boolean isNv21, boolean needMirror) {
    final int chromaHeight = (height + 1) / 2;

    int strideY = width;
    int strideUV = width;

    final int ySize = width * height;
    final int bufferSize = chromaHeight * width + ySize;

    final ByteBuffer buffer = JniCommon.nativeAllocateByteBuffer(bufferSize);

    // Position and limit are set before each slice so that dataY covers bytes [0, ySize) and
    // dataUV covers [ySize, bufferSize) of the same memory.
    buffer.position(0);
    buffer.limit(ySize);
    ByteBuffer dataY = buffer.slice();

    buffer.position(ySize);
    buffer.limit(bufferSize);
    ByteBuffer dataUV = buffer.slice();

    return new JavaNv12Buffer(width, height, dataY, strideY, dataUV, strideUV, isNv21, needMirror,
        () -> { JniCommon.nativeFreeByteBuffer(buffer); });
  }

  private final int width;
  private final int height;
  private final ByteBuffer dataY;
  private final ByteBuffer dataUV;
  private final int strideY;
  private final int strideUV;
  private final boolean nv21;
  private final boolean mirror;
  private final RefCountDelegate refCountDelegate;

  private JavaNv12Buffer(int width, int height, ByteBuffer dataY, int strideY, ByteBuffer dataUV,
      int strideUV, boolean nv21, boolean mirror, Runnable releaseCallback)
  {
    this.width = width;
    this.height = height;
    this.dataY = dataY;
    this.dataUV = dataUV;
    this.strideY = strideY;
    this.strideUV = strideUV;
    this.nv21 = nv21;
    this.mirror = mirror;
    // The delegate runs releaseCallback when the count drops to zero, and the creator holds the
    // first reference.
    this.refCountDelegate = new RefCountDelegate(releaseCallback);
  }

  @Override
  public int getWidth() {
    return width;
  }

  @Override
  public int getHeight() {
    return height;
  }

  public ByteBuffer getDataY() {
    // Return a slice to prevent relative reads from changing the position.
    return dataY.slice();
  }

  public ByteBuffer getDataUV() {
    // Return a slice to prevent relative reads from changing the position.
    return dataUV.slice();
  }

  public int getStrideY() {
    return strideY;
  }

  public int getStrideUV() {
    return strideUV;
  }

  public boolean isNV21() {
    return nv21;
  }

  public boolean needMirror() {
    return mirror;
  }

  @Override
  public void retain() {
    refCountDelegate.retain();
  }

  @Override
  public void release() {
    refCountDelegate.release();
  }

  @Override
  public VideoFrame.Buffer cropAndScale(
      int cropX, int cropY, int cropWidth, int cropHeight, int scaleWidth, int scaleHeight) {
    return cropAndScaleNv12(this, cropX, cropY, cropWidth, cropHeight, scaleWidth, scaleHeight);
  }

  @Override
  public VideoFrame.I420Buffer toI420() {
    final JavaI420Buffer i420Buffer = JavaI420Buffer.allocate(width, height);
    // The NV21 flag crosses JNI as 1 or 0. The result is a separate copy, so the caller must
    // release both buffers.
    nativeToI420(width, height, dataY.slice(), strideY, dataUV.slice(), strideUV, nv21 ? 1 : 0,
        i420Buffer.getDataY(), i420Buffer.getStrideY(), i420Buffer.getDataU(),
        i420Buffer.getStrideU(), i420Buffer.getDataV(), i420Buffer.getStrideV());
    return i420Buffer;
  }

  public static VideoFrame.Buffer cropAndScaleNv12(JavaNv12Buffer src, int cropX, int cropY,
      int cropWidth, int cropHeight, int scaleWidth, int scaleHeight) {
    // Equal crop and scale sizes mean no pixels change, so the crop becomes a view into the source
    // planes instead of a copy.
    if (cropWidth == scaleWidth && cropHeight == scaleHeight) {
      // No scaling.
      ByteBuffer dxBuffer = src.getDataY();
      ByteBuffer duvBuffer = src.getDataUV();
      // The UV plane has half as many rows but one byte per luma column when interleaved. For
      // example, cropX 4, cropY 6 and stride 640 give a Y offset of 3844 and a UV offset of
      // 640*3+4 = 1924.
      dxBuffer.position(src.getStrideY() * cropY + cropX);
      // UV
      duvBuffer.position(src.getStrideUV() * (cropY / 2) + cropX);
      // Keep the source alive until the wrapping buffer is released.
      src.retain();
      // wrap re-slices from the crop origin and checks capacity against the remaining bytes.
      // src::release drops the reference retained above, and the NV21 and mirror flags are
      // inherited.
      return wrap(scaleWidth, scaleHeight, dxBuffer.slice(), src.getStrideY(), duvBuffer.slice(),
          src.getStrideUV(), src.isNV21(), src.needMirror(), src::release);
    }

    // Crop and scale into a new I420 buffer.
    final JavaI420Buffer outputBuffer = JavaI420Buffer.allocate(scaleWidth, scaleHeight);

    // Native code receives the full source planes plus the crop origin and writes the scaled
    // result into I420. Callers therefore get an I420 buffer here but an NV12 view on the path
    // above.
    nativeCropAndScaleNv12(src.getDataY(), src.getStrideY(), src.getDataUV(),
        src.getStrideUV(), src.isNV21() ? 1 : 0, cropX, cropY,
        cropWidth, cropHeight, outputBuffer.getDataY(), outputBuffer.getStrideY(),
        outputBuffer.getDataU(), outputBuffer.getStrideU(), outputBuffer.getDataV(),
        outputBuffer.getStrideV(), scaleWidth, scaleHeight);

    return outputBuffer;
  }
}
