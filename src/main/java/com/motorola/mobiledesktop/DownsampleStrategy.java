/*
 * Scale rules for image decoding, keyed by an integer type, that give a scale factor and a
 * rounding code from the source and requested sizes. strategyOption carries the chosen strategy as
 * a memory-only Glide option that defaults to CENTER_OUTSIDE.
 */
package com.motorola.mobiledesktop;

import com.bumptech.glide.load.Option;

public final class DownsampleStrategy {
    public static final DownsampleStrategy AT_LEAST = new DownsampleStrategy(0);
    public static final DownsampleStrategy FIT_CENTER = new DownsampleStrategy(3);
    public static final DownsampleStrategy CENTER_INSIDE = new DownsampleStrategy(1);
    public static final DownsampleStrategy CENTER_OUTSIDE = new DownsampleStrategy(2);
    public static final DownsampleStrategy NONE = new DownsampleStrategy(4);
    public static final DownsampleStrategy DEFAULT = CENTER_OUTSIDE;
    public static final Option strategyOption = Option.memory("com.bumptech.glide.load.resource.bitmap.Downsampler.DownsampleStrategy", DEFAULT);
    /**
     * Set true in the static block, so FIT_CENTER always returns its exact ratio and never reaches
     * the power-of-two fallback.
     */
    public static final boolean scalingSupported;
    public final int p_type;

    static {
        scalingSupported = true;
    }

    public DownsampleStrategy(int i) {
        this.p_type = i;
    }

    public final float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
        int type = this.p_type;
        if (type == 0) {
            // The smaller ratio is rounded down to a power of two. Example: source 1000x800 to 300x300
            // gives a ratio of 2.67, floor 2 and a factor of 0.5. A floor of 3 becomes 2.
            int floor = (int) Math.floor(Math.min((float) sourceHeight / requestedHeight, (float) sourceWidth / requestedWidth));
            int max = Math.max(1, Integer.highestOneBit(floor));
            return 1.0f / max;
        }
        if (type == 1) {
            // Never upscales. Example: 100x50 into 200x200 gives a FIT_CENTER factor of 2.0, which
            // is capped to 1.0.
            return Math.min(1.0f, FIT_CENTER.getScaleFactor(sourceWidth, sourceHeight, requestedWidth, requestedHeight));
        }
        if (type == 2) {
            // The larger ratio covers both sides. Example: 1000x800 into 300x300 gives max(0.3,
            // 0.375) = 0.375.
            return Math.max((float) requestedWidth / sourceWidth, (float) requestedHeight / sourceHeight);
        }
        if (type != 3) {
            return 1.0f;
        }
        if (scalingSupported) {
            return Math.min((float) requestedWidth / sourceWidth, (float) requestedHeight / sourceHeight);
        }
        // Integer division; a quotient of 0 means the source is smaller than requested, so the
        // factor stays 1.
        int max = Math.max(sourceHeight / requestedHeight, sourceWidth / requestedWidth);
        return max != 0 ? 1.0f / Integer.highestOneBit(max) : 1.0f;
    }

    /**
     * While scalingSupported is true, only AT_LEAST returns 1; CENTER_INSIDE, CENTER_OUTSIDE,
     * FIT_CENTER and NONE all return 2.
     */
    public final int getSampleSize(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
        int type = this.p_type;
        if (type == 0) {
            return 1;
        }
        if (type == 1) {
            return getScaleFactor(sourceWidth, sourceHeight, requestedWidth, requestedHeight) == 1.0f ? 2 : FIT_CENTER.getSampleSize(sourceWidth, sourceHeight, requestedWidth, requestedHeight);
        }
        if (type != 2) {
            if (type != 3) {
                return 2;
            }
            return scalingSupported ? 2 : 1;
        }
        return 2;
    }
}
