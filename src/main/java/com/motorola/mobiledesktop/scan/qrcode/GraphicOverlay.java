/*
 * A View subclass that adds no state; getImageWidth and getImageHeight each return a constant 0
 * whatever has been drawn.
 */
package com.motorola.mobiledesktop.scan.qrcode;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class GraphicOverlay extends View {
  public GraphicOverlay(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public int getImageWidth() {
    return 0;
  }

  public int getImageHeight() {
    return 0;
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    throw null;
  }
}
