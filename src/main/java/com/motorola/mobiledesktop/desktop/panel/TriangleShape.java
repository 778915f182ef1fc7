/*
 * Triangle-shaped drawable path shape that also gives views a matching outline. The path is built
 * once in create, and getOutline reuses that same path, so shadows and clipping follow the
 * triangle.
 */
package com.motorola.mobiledesktop.desktop.panel;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.drawable.shapes.PathShape;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class TriangleShape extends PathShape {
    public static final int DIRECTION_UP = 0;

    /**
     * The same Path passed to the superclass, kept so getOutline can hand it to the Outline.
     */
    public Path path;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Direction {
    }

    public TriangleShape(Path path, float stdWidth, float stdHeight) {
        super(path, stdWidth, stdHeight);
        this.path = path;
    }

    /** Triangle of the given size pointing down (its tip at the bottom centre). */
    public static TriangleShape create(float width, float height) {
        Path triangle = new Path();
        triangle.moveTo(0, 0);
        triangle.lineTo(width, 0);
        triangle.lineTo(width / 2, height);
        triangle.close();
        return new TriangleShape(triangle, width, height);
    }

    @Override
    public final void getOutline(@NonNull Outline outline) {
        // The path can be used as a convex outline because a closed three-point path is always
        // convex.
        outline.setConvexPath(path);
    }
}
