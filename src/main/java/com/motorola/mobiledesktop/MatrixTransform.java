/*
 * A 3x3 affine matrix stored row-major in nine floats, where indices 0, 1, 3, 4, 6 and 7 hold the
 * scale, shear and translation terms. The six-term constructor and fromSerialized set the third
 * column to 0, 0, 1. Points are mapped as row vectors, so x' = x*a + y*c + e. multiply composes
 * two matrices into a new or reused result, and equality and hashing compare all nine values.
 */
package com.motorola.mobiledesktop;

import android.graphics.PointF;

import java.util.Arrays;

public final class MatrixTransform implements Cloneable {
    /**
     * Methods index this array directly at positions up to 8, so an array shorter than nine throws
     * ArrayIndexOutOfBoundsException on access.
     */
    public float[] values;

    public MatrixTransform(float[] values) {
        this.values = values;
    }

    public MatrixTransform() {
        // Identity matrix: it maps every point to itself.
        this(new float[]{1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f});
    }

    public MatrixTransform(float scaleX, float shearY, float shearX, float scaleY, float translateX, float translateY) {
        // The arguments land at indices 0, 1, 3, 4, 6 and 7; for example, (2, 0, 0, 2, 10, 5)
        // doubles both axes and then shifts by (10, 5).
        this(new float[]{scaleX, shearY, 0.0f, shearX, scaleY, 0.0f, translateX, translateY, 1.0f});
    }

    // Leaves the values unset; the caller assigns them.
    public MatrixTransform(int unused) {
    }

    /**
     * Reads six numbers a, b, c, d, e, f from a COS array in that order. A non-array, an array
     * with fewer than six items, or a non-number among the first six gives the identity instead of
     * an error, and any items past the sixth are ignored.
     */
    public static MatrixTransform fromSerialized(ChainableBase object) {
        if (object instanceof CosArray) {
            CosArray array = (CosArray) object;
            if (array.items.size() >= 6) {
                for (int idx = 0; idx < 6; ++idx) {
                    ChainableBase item = array.getDirectAt(idx);
                    if (!(item instanceof CosNumber)) {
                        return new MatrixTransform();
                    }
                }
                // The array starts zeroed, so indices 2 and 5 stay 0 and index 8 is set to 1 to
                // keep the matrix affine.
                MatrixTransform transform = new MatrixTransform(new float[9]);
                transform.values[0] = ((CosNumber) array.getDirectAt(0)).floatValue();
                transform.values[1] = ((CosNumber) array.getDirectAt(1)).floatValue();
                transform.values[3] = ((CosNumber) array.getDirectAt(2)).floatValue();
                transform.values[4] = ((CosNumber) array.getDirectAt(3)).floatValue();
                transform.values[6] = ((CosNumber) array.getDirectAt(4)).floatValue();
                transform.values[7] = ((CosNumber) array.getDirectAt(5)).floatValue();
                transform.values[8] = 1.0f;
                return transform;
            }
        }
        return new MatrixTransform();
    }

    public static MatrixTransform translate(float translateX, float translateY) {
        return new MatrixTransform(1.0f, 0.0f, 0.0f, 1.0f, translateX, translateY);
    }

    @Override
    public MatrixTransform clone() {
        return new MatrixTransform(values.clone());
    }

    public AffineMatrix toComponents() {
        float scaleX = values[0];
        float shearY = values[1];
        float shearX = values[3];
        float scaleY = values[4];
        float translateX = values[6];
        float translateY = values[7];

        AffineMatrix components = new AffineMatrix(0);
        components.scaleX = scaleX;
        components.shearY = shearY;
        components.shearX = shearX;
        components.scaleY = scaleY;
        components.translateX = translateX;
        components.translateY = translateY;
        return components;
    }

    /**
     * With no shear-Y term it returns values[0] as is, which may be negative. Otherwise it returns
     * the length of the first row; for a 90-degree rotation, values[0] is 0 and values[1] is 1,
     * giving 1.
     */
    public float getScale() {
        if (values[1] != 0) {
            return (float) Math.sqrt(Math.pow(values[0], 2) + Math.pow(values[1], 2));
        } else {
            return values[0];
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (this.getClass() != o.getClass()) {
            return false;
        } else {
            MatrixTransform rhs = (MatrixTransform) o;
            return Arrays.equals(values, rhs.values);
        }
    }

    public float getTranslateX() {
        return values[6];
    }

    public float getTranslateY() {
        return values[7];
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values);
    }

    /**
     * Rejects NaN and both infinities: abs of NaN is NaN, which fails the comparison, and infinity
     * is larger than Float.MAX_VALUE.
     */
    public static boolean isFinite(float value) {
        return Math.abs(value) <= Float.MAX_VALUE;
    }

    /**
     * Computes this times rhs, so when points are mapped, this is applied first and rhs second.
     * The result's own array is written into only when result is neither operand; otherwise a new
     * array is used, so no operand is overwritten while it is still being read.
     */
    public MatrixTransform multiply(MatrixTransform rhs, MatrixTransform result) {
        float[] resultValues;
        if (result != null && result != rhs && result != this) {
            resultValues = result.values;
        } else {
            resultValues = new float[9];
        }
        resultValues[0] = this.values[0] * rhs.values[0] + this.values[1] * rhs.values[3] + this.values[2] * rhs.values[6];
        resultValues[1] = this.values[0] * rhs.values[1] + this.values[1] * rhs.values[4] + this.values[2] * rhs.values[7];
        resultValues[2] = this.values[0] * rhs.values[2] + this.values[1] * rhs.values[5] + this.values[2] * rhs.values[8];
        resultValues[3] = this.values[3] * rhs.values[0] + this.values[4] * rhs.values[3] + this.values[5] * rhs.values[6];
        resultValues[4] = this.values[3] * rhs.values[1] + this.values[4] * rhs.values[4] + this.values[5] * rhs.values[7];
        resultValues[5] = this.values[3] * rhs.values[2] + this.values[4] * rhs.values[5] + this.values[5] * rhs.values[8];
        resultValues[6] = this.values[6] * rhs.values[0] + this.values[7] * rhs.values[3] + this.values[8] * rhs.values[6];
        resultValues[7] = this.values[6] * rhs.values[1] + this.values[7] * rhs.values[4] + this.values[8] * rhs.values[7];
        resultValues[8] = this.values[6] * rhs.values[2] + this.values[7] * rhs.values[5] + this.values[8] * rhs.values[8];
        // If result's own array was reused, it already holds the new values by the time this
        // throws.
        if (!MatrixTransform.isFinite(resultValues[0]) || !MatrixTransform.isFinite(resultValues[1]) || !MatrixTransform.isFinite(resultValues[2]) || !MatrixTransform.isFinite(resultValues[3]) || !MatrixTransform.isFinite(resultValues[4]) || !MatrixTransform.isFinite(resultValues[5]) || !MatrixTransform.isFinite(resultValues[6]) || !MatrixTransform.isFinite(resultValues[7]) || !MatrixTransform.isFinite(resultValues[8])) {
            throw new IllegalArgumentException("Multiplying two matrices produces illegal values");
        }
        // A null result yields a new matrix; when result is this or rhs, its array is swapped in
        // only after the full product is computed, so a call such as a.multiply(b, a) works.
        if (result == null) {
            result = new MatrixTransform(resultValues);
        } else {
            result.values = resultValues;
        }
        return result;
    }

    public PointF mapPoint(float x, float y) {
        float scaleX = values[0];
        float shearY = values[1];
        float shearX = values[3];
        float scaleY = values[4];
        float translateX = values[6];
        float translateY = values[7];

        // For example, translate(10, 5) maps the point (1, 2) to (11, 7).
        float newX = (x * scaleX + y * shearX + translateX);
        float newY = (x * shearY + y * scaleY + translateY);
        return new PointF(newX, newY);
    }

    @Override
    public String toString() {
        // Prints only the six affine terms, as [a,b,c,d,e,f].
        StringBuilder buffer = new StringBuilder("[");
        buffer.append(values[0]).append(",")
                .append(values[1]).append(",").append(values[3]).append(",")
                .append(values[4]).append(",").append(values[6]).append(",");
        return StringBuilderUtils.appendFloatAndBuild(buffer, values[7], "]");
    }
}
