/*
 * Stores a mutable 2D affine transform as the rows [scaleX, shearX, translateX] and [shearY,
 * scaleY, translateY], so a point (x, y) maps to (scaleX·x + shearX·y + translateX, shearY·x +
 * scaleY·y + translateY). scaleBy1000 rewrites the fields in place and transformPoints applies
 * them. clone, equals and toString give a copy, an exact field comparison and a bracketed text
 * form.
 */
package com.motorola.mobiledesktop;

import java.io.Serializable;

public final class AffineMatrix implements Cloneable, Serializable {
    public double scaleX;
    public double scaleY;
    public double translateY;
    public double translateX;
    public double shearX;
    public double shearY;

    /**
     * Starts as the identity: unit scale, no shear and no translation.
     */
    public AffineMatrix() {
        scaleY = 1.0d;
        scaleX = 1.0d;
        translateY = 0.0d;
        translateX = 0.0d;
        shearX = 0.0d;
        shearY = 0.0d;
    }

    // Leaves every entry zero.
    public AffineMatrix(int i) {
    }

    // Concatenates a uniform scale of 1000 onto this transform.
    public final void scaleBy1000() {
        AffineMatrix affineMatrix = new AffineMatrix();
        affineMatrix.scaleX = 1000.0d;
        affineMatrix.scaleY = 1000.0d;
        affineMatrix.translateY = 0.0d;
        affineMatrix.translateX = 0.0d;
        affineMatrix.shearX = 0.0d;
        affineMatrix.shearY = 0.0d;
        // Every product with a zero factor adds nothing, so only the four linear entries are
        // multiplied by 1000 and the translation stays. For example, scaleX 2, shearX 0.5 and
        // translateX 3 become 2000, 500 and 3. An infinite or NaN entry turns its zero product
        // into NaN, which then reaches the translation.
        double scaleX = this.scaleX;
        double shearX = this.shearX;
        double zeroShearX = 0.0d * shearX;
        double shearY = this.shearY;
        double scaleY = this.scaleY;
        double zeroScaleY = 0.0d * scaleY;
        double newShearY = zeroScaleY + 1000.0d * shearY;
        double zeroScaleX = scaleX * 0.0d;
        double newShearX = shearX * 1000.0d + zeroScaleX;
        double zeroShearY = 0.0d * shearY;
        double newScaleY = scaleY * 1000.0d + zeroShearY;
        double newTranslateX = zeroShearX + zeroScaleX + this.translateX;
        double newTranslateY = zeroScaleY + zeroShearY + this.translateY;
        AffineMatrix result = new AffineMatrix(0);
        double newScaleX = result.scaleX = 1000.0d * scaleX + zeroShearX;
        result.shearY = newShearY;
        result.shearX = newShearX;
        result.scaleY = newScaleY;
        result.translateX = newTranslateX;
        result.translateY = newTranslateY;
        this.scaleX = newScaleX;
        this.shearY = newShearY;
        this.shearX = newShearX;
        this.scaleY = newScaleY;
        this.translateX = newTranslateX;
        this.translateY = newTranslateY;
    }

    /**
     * The counter starts at zero, so the loop runs once and maps only the point in src[0..1] into
     * dst[0..1]. Both arrays need at least two elements. Both coordinates are read before either
     * is written, so src and dst may be the same array. Example: with scaleX 2, translateX 1 and
     * the rest identity, (3, 4) becomes (7, 4).
     */
    public final void transformPoints(float[] src, float[] dst) {
        int srcIndex = 0;
        int dstIndex = 0;
        for (int remaining = 1 - 1; remaining >= 0; remaining--) {
            float x = src[srcIndex];
            float y = src[srcIndex + 1];
            dst[dstIndex] = (float) ((this.scaleX * x) + (this.shearX * y) + this.translateX);
            dst[dstIndex + 1] = (float) (((this.shearY * x) + (this.scaleY * y)) + this.translateY);
            srcIndex += 2;
            dstIndex += 2;
        }
    }

    /**
     * Object.clone copies all six primitive fields, so the copy changes independently of this one.
     */
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            throw new InternalError();
        }
    }

    /**
     * Compares with ==, so a NaN entry never matches and 0.0 equals -0.0.
     */
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AffineMatrix)) {
            return false;
        }
        AffineMatrix affineMatrix = (AffineMatrix) obj;
        return this.scaleX == affineMatrix.scaleX && this.shearX == affineMatrix.shearX && this.translateX == affineMatrix.translateX && this.shearY == affineMatrix.shearY && this.scaleY == affineMatrix.scaleY && this.translateY == affineMatrix.translateY;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        LogFormat.appendClassName(AffineMatrix.class, sb, "[[");
        sb.append(this.scaleX);
        sb.append(", ");
        sb.append(this.shearX);
        sb.append(", ");
        sb.append(this.translateX);
        sb.append("], [");
        sb.append(this.shearY);
        sb.append(", ");
        sb.append(this.scaleY);
        sb.append(", ");
        sb.append(this.translateY);
        sb.append("]]");
        return sb.toString();
    }
}
