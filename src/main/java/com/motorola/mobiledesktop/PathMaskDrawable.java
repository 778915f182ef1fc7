/*
 * Drawable that draws a wrapped drawable and then erases the area inside a mask path from it. With
 * a null or empty path, the wrapped drawable is drawn directly. Alpha, color filter and opacity
 * are passed straight to the wrapped drawable.
 */
package com.motorola.mobiledesktop;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class PathMaskDrawable extends Drawable {
    public Paint maskPaint;
    public Path maskPath;
    public Drawable drawable;

    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        Drawable drawable = this.drawable;
        drawable.setBounds(bounds);

        Path path = this.maskPath;
        if (path == null || path.isEmpty()) {
            drawable.draw(canvas);
            return;
        }

        float width = canvas.getWidth();
        float height = canvas.getHeight();
        Paint paint = this.maskPaint;
        // The offscreen layer is sized to the canvas so the CLEAR pass erases only the wrapped
        // drawable's pixels, not the content already under it.
        int saveLayer = canvas.saveLayer(0.0f, 0.0f, width, height, paint, 31);
        drawable.draw(canvas);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPath(this.maskPath, paint);

        // The xfermode is reset so the paint does not carry CLEAR into later draws. Restoring the
        // layer then composites the masked result back.
        paint.setXfermode(null);
        canvas.restoreToCount(saveLayer);
    }

    public int getOpacity() {
        return drawable.getOpacity();
    }

    public void setAlpha(int i) {
        drawable.setAlpha(i);
    }

    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }
}
