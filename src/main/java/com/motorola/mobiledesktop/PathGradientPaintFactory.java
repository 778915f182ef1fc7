/*
 * Builds an Apache POI PathGradientPaint from a float array and a Color array; arguments of any
 * other type fail with ClassCastException.
 */
package com.motorola.mobiledesktop;

import java.awt.Color;
import java.awt.Paint;
import java.util.function.BiFunction;

import org.apache.poi.sl.draw.PathGradientPaint;

public final class PathGradientPaintFactory implements BiFunction {

    public PathGradientPaintFactory() {
    }

    @Override
    public final Object apply(Object points, Object colors) {
        return (Paint) new PathGradientPaint((float[]) points, (Color[]) colors);
    }
}
