package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.List;

/**
 * A desktop size the RDP server's encoder supports. A client asking for another size gets the
 * closest supported one that fits in it: the largest of the same shape, else the largest that
 * fits.
 */
public final class ResolutionConfig {
    public static final ResolutionConfig[] SUPPORTED = {
            new ResolutionConfig(2560, 1600), new ResolutionConfig(2560, 1440),
            new ResolutionConfig(1920, 1200), new ResolutionConfig(1920, 1080),
            new ResolutionConfig(1680, 1050), new ResolutionConfig(1600, 900),
            new ResolutionConfig(1440, 900), new ResolutionConfig(1366, 768),
            new ResolutionConfig(1280, 800), new ResolutionConfig(1280, 720),
    };

    public final int width;
    public final int height;

    public ResolutionConfig(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The supported sizes that fit in width x height, largest first; empty when none does. */
    public static List<ResolutionConfig> getCandidates(int width, int height) {
        List<ResolutionConfig> candidates = new ArrayList<>();
        for (ResolutionConfig config : SUPPORTED) {
            if (config.width <= width && config.height <= height) {
                candidates.add(config);
            }
        }
        return candidates;
    }

    /** The size to use for a client of width x height; null when no supported size fits. */
    public static ResolutionConfig findSupported(int width, int height) {
        List<ResolutionConfig> candidates = getCandidates(width, height);
        if (candidates.isEmpty()) {
            return null;
        }
        for (ResolutionConfig config : candidates) {
            if ((long) config.width * height == (long) config.height * width) {
                return config;
            }
        }
        return candidates.get(0);
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
