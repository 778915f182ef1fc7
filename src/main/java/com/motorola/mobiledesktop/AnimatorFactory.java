/*
 * Wraps ObjectAnimator.ofObject to move a property along a Path; with the null converter the
 * property must accept the path's PointF positions directly.
 */
package com.motorola.mobiledesktop;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.util.Property;

public abstract class AnimatorFactory {
    public static <T, V> ObjectAnimator createPathAnimator(T t, Property<T, V> property, Path path) {
        return ObjectAnimator.ofObject(t, property, null, path);
    }
}
