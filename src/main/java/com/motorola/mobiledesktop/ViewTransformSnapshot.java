/*
 * Immutable copy of a view's eight transform values, taken at construction. Two snapshots are
 * equal exactly when all eight values match.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewTransformSnapshot {
    public final float translationX;
    public final float translationY;
    public final float elevation;
    public final float scaleX;
    public final float scaleY;
    public final float rotationX;
    public final float rotationY;
    public final float rotation;

    public ViewTransformSnapshot(View v) {
        this.translationX = v.getTranslationX();
        this.translationY = v.getTranslationY();
        // Stores the view's translationZ, read through ViewCompat, not its base elevation.
        this.elevation = ViewCompat.getTranslationZ(v);
        this.scaleX = v.getScaleX();
        this.scaleY = v.getScaleY();
        this.rotationX = v.getRotationX();
        this.rotationY = v.getRotationY();
        this.rotation = v.getRotation();
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof ViewTransformSnapshot)) {
            return false;
        }
        ViewTransformSnapshot other = (ViewTransformSnapshot) o;
        // Exact float comparison, so 0.0f and -0.0f count as equal.
        return other.translationX == this.translationX && other.translationY == this.translationY && other.elevation == this.elevation && other.scaleX == this.scaleX && other.scaleY == this.scaleY && other.rotationX == this.rotationX && other.rotationY == this.rotationY && other.rotation == this.rotation;
    }

    @Override
    public final int hashCode() {
        // Fields equal to zero add 0 instead of their bits, so -0.0f, whose bits differ from
        // 0.0f's, hashes like 0.0f and stays consistent with equals. The running sum is multiplied
        // by 31 before each field is added. Example: a snapshot with only rotation 1.0f hashes to
        // Float.floatToIntBits(1.0f), 1065353216, because every earlier term is 0.
        int hash = ((((((((((((((0 * 31) + (this.translationX != 0.0f ? Float.floatToIntBits(this.translationX) : 0)) * 31) + (this.translationY != 0.0f ? Float.floatToIntBits(this.translationY) : 0)) * 31) + (this.elevation != 0.0f ? Float.floatToIntBits(this.elevation) : 0)) * 31) + (this.scaleX != 0.0f ? Float.floatToIntBits(this.scaleX) : 0)) * 31) + (this.scaleY != 0.0f ? Float.floatToIntBits(this.scaleY) : 0)) * 31) + (this.rotationX != 0.0f ? Float.floatToIntBits(this.rotationX) : 0)) * 31) + (this.rotationY != 0.0f ? Float.floatToIntBits(this.rotationY) : 0)) * 31;
        if (this.rotation != 0.0f) {
            return hash + Float.floatToIntBits(this.rotation);
        }
        return hash + 0;
    }
}
