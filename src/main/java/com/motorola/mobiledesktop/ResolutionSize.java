package com.motorola.mobiledesktop;

/**
 * One encoder resolution of the configured list (R.array.resolution_list, "W x H"). tier is the
 * size level it belongs to (EncoderConfig.resolutionMatchers, 1..7 by the long side; level 0 holds
 * every entry), order its pixel count. The matchers sort entries by tier, then order, largest
 * first (SwitchComparator kind 17).
 */
public final class ResolutionSize {
    /** Upper bounds of the long side for levels 1..6; anything longer is level 7. */
    public static final int[] LEVEL_LONG_SIDES = {640, 1280, 1600, 1920, 2560, 3200};

    public final int width;
    public final int height;
    public final int tier;
    public final int order;

    public ResolutionSize(int width, int height) {
        this.width = width;
        this.height = height;
        this.tier = indexFor(width, height);
        this.order = width * height;
    }

    /**
     * The matcher level of a width x height size: the first level whose long-side bound it does
     * not exceed, e.g. 1920 x 1080 is level 4 and 3840 x 2160 is level 7.
     */
    public static int indexFor(int width, int height) {
        int longSide = Math.max(width, height);
        for (int i = 0; i < LEVEL_LONG_SIDES.length; i++) {
            if (longSide <= LEVEL_LONG_SIDES[i]) {
                return i + 1;
            }
        }
        return LEVEL_LONG_SIDES.length + 1;
    }

    @Override
    public final String toString() {
        return width + "x" + height;
    }
}
