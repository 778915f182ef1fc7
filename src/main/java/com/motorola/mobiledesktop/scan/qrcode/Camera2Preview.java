/*
 * A TextureView that, once ratioWidth and ratioHeight are both non-zero, measures to the smallest
 * size with that ratio covering the whole space it is offered.
 */
package com.motorola.mobiledesktop.scan.qrcode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A TextureView that keeps the given aspect ratio when measured.
 */
public class Camera2Preview extends TextureView {

  public Camera2Preview(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public Camera2Preview(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public int ratioWidth = 0;
  public int ratioHeight = 0;

  @Override
  public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    final int width = MeasureSpec.getSize(widthMeasureSpec);
    final int height = MeasureSpec.getSize(heightMeasureSpec);

    if (ratioWidth == 0 || ratioHeight == 0) {
      setMeasuredDimension(width, height);
    } else {
      // Example: offered 1080x1920 with ratio 3:4, 1080 is not greater than 1920*3/4 = 1440, so
      // the view measures 1440x1920 and overflows horizontally; integer division truncates.
      if (width > ((height * ratioWidth) / ratioHeight)) {
        setMeasuredDimension(width, (width * ratioHeight) / ratioWidth);
      } else {
        setMeasuredDimension((height * ratioWidth) / ratioHeight, height);
      }
    }
  }
}
