/*
 * Supplies a PointF scroll vector for an integer position; it has one method.
 */
package com.motorola.mobiledesktop;

import android.graphics.PointF;

public interface ScrollVectorProvider {
    PointF computeScrollVectorForPosition(int i);
}
