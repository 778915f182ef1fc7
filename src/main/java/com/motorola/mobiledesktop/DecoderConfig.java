package com.motorola.mobiledesktop;

import android.media.MediaCodecInfo;
import android.util.Range;

import java.util.ArrayList;

/**
 * Hardware AVC decoder limits, filled once at start-up by
 * MobileDesktopApplication.initRunInExecutorService under this class's lock. Each range starts
 * unbounded above, so the first hardware decoder's range always replaces it; after that the range
 * with the lower upper bound is kept.
 */
public final class DecoderConfig {
    public static final ArrayList<MediaCodecInfo.VideoCapabilities> videoCapabilities = new ArrayList<>();
    public static Range<Integer> heightRange = new Range<>(0, Integer.MAX_VALUE);
    public static Range<Integer> widthRange = new Range<>(0, Integer.MAX_VALUE);
    public static Range<Integer> frameRateRange = new Range<>(0, Integer.MAX_VALUE);
}
