/*
 * Captures the text paint, direction, break strategy and hyphenation frequency of PrecomputedText
 * parameters so that two sets can be compared, hashed and printed. Equality checks the integer
 * fields first, then the paint attributes, the typeface and the direction. hashCode mixes the same
 * values except font feature settings.
 */
package com.motorola.mobiledesktop;

import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public final class TextPaintParams {
    public final int breakStrategy;
    public final int hyphenationFrequency;
    public final TextPaint textPaint;
    public final TextDirectionHeuristic textDirection;

    public TextPaintParams(PrecomputedText.Params params) {
        this.textPaint = params.getTextPaint();
        this.textDirection = params.getTextDirection();
        this.breakStrategy = params.getBreakStrategy();
        this.hyphenationFrequency = params.getHyphenationFrequency();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TextPaintParams)) {
            return false;
        }
        TextPaintParams textPaintParams = (TextPaintParams) obj;
        // Break strategy and hyphenation are plain ints, so comparing them first settles many
        // mismatches before any paint getter is called.
        if (this.breakStrategy != textPaintParams.breakStrategy || this.hyphenationFrequency != textPaintParams.hyphenationFrequency) {
            return false;
        }
        TextPaint textPaint = this.textPaint;
        // Floats are compared with ==, so a NaN text size never equals itself. Font feature
        // settings use TextUtils.equals, which treats two nulls as equal.
        if (textPaint.getTextSize() == textPaintParams.textPaint.getTextSize() && textPaint.getTextScaleX() == textPaintParams.textPaint.getTextScaleX() && textPaint.getTextSkewX() == textPaintParams.textPaint.getTextSkewX() && textPaint.getLetterSpacing() == textPaintParams.textPaint.getLetterSpacing() && textPaint.isElegantTextHeight() == textPaintParams.textPaint.isElegantTextHeight() && TextUtils.equals(textPaint.getFontFeatureSettings(), textPaintParams.textPaint.getFontFeatureSettings()) && textPaint.getFlags() == textPaintParams.textPaint.getFlags() && textPaint.getTextLocales().equals(textPaintParams.textPaint.getTextLocales())) {
            // The typeface is compared null-safely, while the direction heuristic must be the very
            // same instance.
            return (textPaint.getTypeface() == null ? textPaintParams.textPaint.getTypeface() == null : textPaint.getTypeface().equals(textPaintParams.textPaint.getTypeface())) && this.textDirection == textPaintParams.textDirection;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        TextPaint textPaint = this.textPaint;
        Integer valueOf = Integer.valueOf(this.breakStrategy);
        Integer valueOf2 = Integer.valueOf(this.hyphenationFrequency);
        // Font feature settings are left out of the hash although equals checks them, so objects
        // that differ only there share a hash.
        return Objects.hash(Float.valueOf(textPaint.getTextSize()), Float.valueOf(textPaint.getTextScaleX()), Float.valueOf(textPaint.getTextSkewX()), Float.valueOf(textPaint.getLetterSpacing()), Integer.valueOf(textPaint.getFlags()), textPaint.getTextLocales(), textPaint.getTypeface(), Boolean.valueOf(textPaint.isElegantTextHeight()), this.textDirection, valueOf, valueOf2);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("{textSize=");
        TextPaint textPaint = this.textPaint;
        sb.append(textPaint.getTextSize());
        sb.append(", textScaleX=");
        sb.append(textPaint.getTextScaleX());
        sb.append(", textSkewX=");
        sb.append(textPaint.getTextSkewX());
        sb.append(", letterSpacing=");
        sb.append(textPaint.getLetterSpacing());
        sb.append(", elegantTextHeight=");
        sb.append(textPaint.isElegantTextHeight());
        sb.append(", textLocale=");
        sb.append(textPaint.getTextLocales());
        sb.append(", typeface=");
        sb.append(textPaint.getTypeface());
        sb.append(", variationSettings=");
        // Variation settings appear only in this text and take no part in equals or hashCode.
        sb.append(textPaint.getFontVariationSettings());
        sb.append(", textDir=");
        sb.append(this.textDirection);
        sb.append(", breakStrategy=");
        sb.append(this.breakStrategy);
        sb.append(", hyphenationFrequency=");
        sb.append(this.hyphenationFrequency);
        sb.append("}");
        return sb.toString();
    }
}
