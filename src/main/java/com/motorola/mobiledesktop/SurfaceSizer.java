package com.motorola.mobiledesktop;

/**
 * Width x height of a stream surface: the window size asked of the peer (AppStreamService, FloatSessionView
 * handleResize) and the stream size last shown (setSize / applyDisplaySize, from the stream activity and the
 * readyToShow message). Callers round the sizes to even values themselves.
 */
public final class SurfaceSizer {
    /** The size of the stream last shown; null before any stream shows. */
    public static volatile SurfaceSizer current;

    public final int width;
    public final int height;

    public SurfaceSizer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static SurfaceSizer of(int width, int height) {
        return new SurfaceSizer(width, height);
    }

    public static SurfaceSizer create(int width, int height) {
        return new SurfaceSizer(width, height);
    }

    /** Records the size of the stream being shown. */
    public static SurfaceSizer setSize(int width, int height) {
        SurfaceSizer size = new SurfaceSizer(width, height);
        current = size;
        return size;
    }

    /** The peer's display size arrived (readyToShow): it becomes the shown stream's size. */
    public static SurfaceSizer applyDisplaySize(int width, int height) {
        return setSize(width, height);
    }

    @Override
    public final String toString() {
        return width + "x" + height;
    }
}
