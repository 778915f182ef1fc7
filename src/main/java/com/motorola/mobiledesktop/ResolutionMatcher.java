package com.motorola.mobiledesktop;

import java.util.ArrayList;

/**
 * One level of the encoder's fallback resolutions (EncoderConfig.resolutionMatchers, levels 7 down
 * to 0). entries holds the resolutions of this level; next is the level below, null for level 0.
 */
public final class ResolutionMatcher {
    public ArrayList entries;
    public int level;
    public ResolutionMatcher next;

    /**
     * The largest entry that fits inside width x height and is smaller than it; when this level has
     * none, the levels below are asked in turn. Null when no level has one.
     */
    public final ResolutionSize findResolution(int width, int height) {
        ResolutionSize best = null;
        if (entries != null) {
            for (Object entry : entries) {
                ResolutionSize size = (ResolutionSize) entry;
                if (size.width <= width && size.height <= height
                        && (long) size.width * size.height < (long) width * height
                        && (best == null || (long) size.width * size.height > (long) best.width * best.height)) {
                    best = size;
                }
            }
        }
        if (best == null && next != null) {
            return next.findResolution(width, height);
        }
        return best;
    }

    @Override
    public final String toString() {
        return "ResolutionMatcher{level=" + level + ", entries=" + entries + "}";
    }
}
