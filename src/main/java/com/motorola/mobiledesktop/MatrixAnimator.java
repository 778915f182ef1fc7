/*
 * Sets a 3x3 matrix on a view as its animation matrix. Callers change only the translation
 * entries, indexes 2 and 5 in Matrix.setValues order, and then reapply.
 */
package com.motorola.mobiledesktop;

import android.graphics.Matrix;
import android.view.View;

public final class MatrixAnimator {
    public final View view;
    public final float[] values;
    public final Matrix matrix = new Matrix();
    public float translateX;
    public float translateY;

    public MatrixAnimator(View view, float[] fArr) {
        this.view = view;
        // The array is cloned, so later writes to the caller's array leave this matrix alone. It
        // must hold at least nine values for setValues.
        this.values = (float[]) fArr.clone();
        this.translateX = fArr[2];
        this.translateY = fArr[5];
        updateMatrix();
    }

    public final void updateMatrix() {
        // Copies the current translations into the stored values before setValues. Changes to
        // translateX or translateY show only after this is called.
        float f2 = this.translateX;
        float[] fArr = this.values;
        fArr[2] = f2;
        fArr[5] = this.translateY;
        Matrix matrix = this.matrix;
        matrix.setValues(fArr);
        // reads the helper's static implementation; the value itself goes unused
        ViewTransformImpl impl = ViewTransformHelper.impl;
        this.view.setAnimationMatrix(matrix);
    }
}
