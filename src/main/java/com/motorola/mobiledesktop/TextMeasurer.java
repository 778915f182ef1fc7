/*
 * Holds a TextPaint set to text size 10 and a static ThreadLocal this class never reads or writes.
 */
package com.motorola.mobiledesktop;

import android.text.TextPaint;

public final class TextMeasurer {
    public final TextPaint paint;
    public static final ThreadLocal threadLocal = new ThreadLocal();

    public TextMeasurer() {
        this.paint = new TextPaint();
        paint.setTextSize(10.0f);
    }
}
