/*
 * Chooses video encoder settings: a width, height and frame rate that the device's hardware
 * encoders accept and that fit a usage budget measured against CodecCapabilityManager's capability
 * figure. getMaxCapConfig walks encoderCapabilities, clamps the rate to 30–60 fps and steps it
 * down by 10. When fallback is allowed, it moves to another resolution found through the chain of
 * ResolutionMatcher levels. initResolutionMatchers has to run before a fallback search, because
 * the fallback reads a matcher by level. getDefaultAppStreamFPS and parseResolutionList are
 * separate helpers for the default stream rate and the configured resolution list.
 */
package com.motorola.mobiledesktop;

import android.graphics.Point;
import android.media.MediaCodecInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class EncoderConfig {
    /**
     * When true, a codec that rejects the size for the frame-rate lookup is asked again with width
     * and height swapped.
     */
    public static boolean allowExchangedResolution;
    /**
     * Hardware encoder capabilities, read as MediaCodecInfo.VideoCapabilities; an empty list makes
     * getMaxCapConfig return null at once.
     */
    public static final ArrayList encoderCapabilities = new ArrayList();
    /** Set at start-up from Utils.isMtkPlatform(). */
    public static boolean isMtkPlatform;
    /** Set at start-up when a non-MTK Qualcomm SoC is one of supportedChipsets. */
    public static boolean needToUpdateMinQp;
    /**
     * After initResolutionMatchers runs, maps levels 0 to 7 to their ResolutionMatcher.
     */
    public static final HashMap resolutionMatchers = new HashMap();
    public static final String[] supportedChipsets = {"SM6375"};
    /**
     * The rate the search settled on; it can be fractional, which hashCode truncates.
     */
    public final double frameRate;
    public final int height;
    public final int width;

    public EncoderConfig(int width, int height, double frameRate) {
        // Dimensions are rounded up to even values
        int evenWidth = (width & 1) == 0 ? width : width + 1;
        // Example: 1081 x 719 is stored as 1082 x 720.
        this.width = evenWidth;
        int evenHeight = (height & 1) == 0 ? height : height + 1;
        this.height = evenHeight;
        this.frameRate = frameRate;
    }

    /**
     * Builds eight matchers for levels 7 down to 0 and links each level's next to the level below,
     * so level 0 ends the chain with no next. Calling it again replaces every matcher in the map.
     */
    public static void initResolutionMatchers() {
        for (int level = 7; level >= 0; level--) {
            ResolutionMatcher resolutionMatcher = new ResolutionMatcher();
            resolutionMatcher.entries = new ArrayList();
            resolutionMatcher.level = level;
            resolutionMatchers.put(Integer.valueOf(level), resolutionMatcher);
        }
        // Each level falls back to the level below it
        for (int level = 7; level > 0; level--) {
            ((ResolutionMatcher) resolutionMatchers.get(Integer.valueOf(level))).next = (ResolutionMatcher) resolutionMatchers.get(Integer.valueOf(level - 1));
        }
        if (resolutionMatchers != null) {
            MotoDesktopLog.debug("EncoderConfig", "createResolutionMatcher: " + resolutionMatchers.toString());
        }
    }

    /**
     * One usage is a quarter-area stream at 60 fps. For a 2400 x 1080 screen that is 1200 * 540 *
     * 60 = 38,880,000. If maxCapability * the usage budget (CodecCapabilityManager.Default_Max_Usage) is 100,000,000, size is 2, which is below
     * 3, so 30 fps is chosen.
     */
    public static int getDefaultAppStreamFPS(MobileDesktopApplication mobileDesktopApplication) {
        Point screenSize = AppStreamDisplayUtils.getScreenSize(0, mobileDesktopApplication);
        double oneUsage = screenSize.x * 0.5d * screenSize.y * 0.5d * 60.0d;
        double limit = CodecCapabilityManager.Default_Max_Usage;
        int frameRate = 60;
        // With no known capability (0), size is 0 and 30 fps is chosen; only when at least three
        // quarter-area 60 fps streams fit the budget does the rate stay at 60.
        int size = (int) Math.floor((CodecCapabilityManager.mHadCodecCapability * limit) / oneUsage);
        if (size < 3) {
            frameRate = 30;
        }
        MotoDesktopLog.info("EncoderConfig", "getDefaultAppStreamFPS, size:" + size + ", framerate:" + frameRate + ", whole:" + ((double) CodecCapabilityManager.mHadCodecCapability) + ", one usage:" + oneUsage + "(" + (oneUsage / CodecCapabilityManager.mHadCodecCapability) + ")");
        return frameRate;
    }

    /**
     * Searches for the largest even-sized config the hardware encoder allows within
     * the usage budget (CodecCapabilityManager.Default_Max_Usage). Returns null when there is no hardware encoder, or when nothing fits and
     * either fallback is off or no smaller resolution is found.
     */
    public static EncoderConfig getMaxCapConfig(int currentWidth, int currentHeight, int width, int height, double frameRate, boolean allowFallback, boolean skipCapabilityCheck) {
        MiscUtils.logWithNumbers(currentWidth, currentHeight, "getMaxCapConfig, currentlyWidth: ", " ,currentlyHeight: ", "EncoderConfig");
        ArrayList arrayList = encoderCapabilities;
        // Checked before clamping, so no recursion happens when there is no encoder.
        if (arrayList.size() <= 0) {
            MotoDesktopLog.warn("EncoderConfig", "device doesn't support hardware encoding");
            return null;
        }
        int evenWidth = (width & 1) != 0 ? width + 1 : width;
        int evenHeight = (height & 1) != 0 ? height + 1 : height;
        // An out-of-range rate restarts the search once with the nearest bound: 24 becomes 30 and
        // 90 becomes 60.
        if (frameRate < 30.0d) {
            return getMaxCapConfig(currentWidth, currentHeight, evenWidth, evenHeight, 30.0d, allowFallback, skipCapabilityCheck);
        }
        if (frameRate > 60.0d) {
            return getMaxCapConfig(currentWidth, currentHeight, evenWidth, evenHeight, 60.0d, allowFallback, skipCapabilityCheck);
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            MediaCodecInfo.VideoCapabilities videoCapabilities = (MediaCodecInfo.VideoCapabilities) it.next();
            // A codec qualifies if the size fits its width and height ranges in either
            // orientation; 1080 x 2400 passes a codec whose widths reach 2400 and whose heights
            // reach 1080.
            if ((videoCapabilities.getSupportedWidths().contains(Integer.valueOf(evenWidth)) && videoCapabilities.getSupportedHeights().contains(Integer.valueOf(evenHeight))) || (videoCapabilities.getSupportedWidths().contains(Integer.valueOf(evenHeight)) && videoCapabilities.getSupportedHeights().contains(Integer.valueOf(evenWidth)))) {
                double maxFps;
                try {
                    // getSupportedFrameRatesFor throws IllegalArgumentException for a size the
                    // codec does not support, even when the separate width and height ranges
                    // contain it.
                    maxFps = videoCapabilities.getSupportedFrameRatesFor(evenWidth, evenHeight).getUpper().doubleValue();
                } catch (IllegalArgumentException ignored) {
                    // Without the swap option, the codec is skipped.
                    if (!allowExchangedResolution) {
                        continue;
                    }
                    try {
                        MotoDesktopLog.debug("EncoderConfig", "not support size,try exchanged resolution");
                        maxFps = videoCapabilities.getSupportedFrameRatesFor(evenHeight, evenWidth).getUpper().doubleValue();
                    } catch (IllegalArgumentException exchangedIgnored) {
                        continue;
                    }
                }
                double capability = CodecCapabilityManager.mHadCodecCapability;
                // A positive capability lets the usage calculation run; otherwise the probe below
                // runs.
                if (capability > 0.0d) {
                    // The requested rate caps the codec's upper rate, so a 120 fps codec asked for
                    // 60 is measured at 60.
                    if (maxFps > frameRate) {
                        maxFps = frameRate;
                    }
                    // Usage is pixel throughput as a share of capacity: 1920 * 1080 * 60 =
                    // 124,416,000 against 248,832,000 gives 0.5, which is then compared to
                    // the usage budget.
                    double usage = evenWidth * evenHeight * maxFps / capability;
                    StringBuilder sb = new StringBuilder("usage: ");
                    sb.append(usage);
                    sb.append(" ,max Fps for <");
                    sb.append(evenWidth);
                    sb.append(", ");
                    sb.append(evenHeight);
                    sb.append("> : ");
                    sb.append(maxFps);
                    MotoDesktopLog.debug("EncoderConfig", sb.toString());
                    // The budget test comes first; the second test is skipped when
                    // skipCapabilityCheck is true, and it receives maxFps truncated to int.
                    if (usage <= CodecCapabilityManager.Default_Max_Usage && (skipCapabilityCheck || CodecCapabilityManager.checkVideoCapability(currentWidth, currentHeight, evenWidth, evenHeight, (int) maxFps))) {
                        return new EncoderConfig(evenWidth, evenHeight, maxFps);
                    }
                    // Retry with a lower frame rate
                    if (maxFps > 30.0d) {
                        // The lower rate is searched again over all codecs from the first. 60
                        // steps to 50, 40 and 30, while 35 steps to 25, which the entry check
                        // lifts back to 30. This return ends the loop, so later codecs are not
                        // tried at the current rate.
                        return getMaxCapConfig(currentWidth, currentHeight, evenWidth, evenHeight, maxFps - 10.0d, allowFallback, skipCapabilityCheck);
                    }
                    // At 30 fps or less there is no lower rate to try, so the next codec is
                    // examined.
                    continue;
                }
                // A probe that yields a positive figure restarts the search with the same
                // arguments; otherwise the loop moves on to the next codec.
                if (CodecCapabilityManager.probeMaxCapability(arrayList) > 0.0d) {
                    return getMaxCapConfig(currentWidth, currentHeight, evenWidth, evenHeight, frameRate, allowFallback, skipCapabilityCheck);
                }
            }
        }
        if (!allowFallback) {
            return null;
        }
        // The matcher for the size's level supplies a candidate, which is searched from 30 fps.
        int index = ResolutionSize.indexFor(evenWidth, evenHeight);
        ResolutionSize findResolution = ((ResolutionMatcher) resolutionMatchers.get(Integer.valueOf(index))).findResolution(evenWidth, evenHeight);
        if (findResolution != null) {
            return getMaxCapConfig(currentWidth, currentHeight, findResolution.width, findResolution.height, 30.0d, allowFallback, skipCapabilityCheck);
        }
        return null;
    }

    /**
     * Reads entries such as "1920x1080" or "1920 x 1080" from the resolution_list array; spaces
     * are accepted only around the x. Entries that do not split into two parts or that hold
     * non-numbers are dropped, so the result can be shorter than the array, or empty.
     */
    public static ArrayList parseResolutionList(MobileDesktopApplication mobileDesktopApplication) {
        String[] stringArray = mobileDesktopApplication.getResources().getStringArray(R.array.resolution_list);
        ArrayList arrayList = new ArrayList();
        for (String str : stringArray) {
            ResolutionSize resolutionSize = null;
            String[] split = str.split("[ ]*x[ ]*");
            if (split.length == 2) {
                try {
                    resolutionSize = new ResolutionSize(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
                } catch (NumberFormatException ignored) {
                }
            }
            if (resolutionSize != null) {
                arrayList.add(resolutionSize);
            }
        }
        return arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof EncoderConfig) {
            EncoderConfig encoderConfig = (EncoderConfig) obj;
            // Rates are compared exactly as doubles, so 59.94 and 60.0 differ.
            if (this.width == encoderConfig.width && this.height == encoderConfig.height && this.frameRate == encoderConfig.frameRate) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: 1920 x 1080 at 60 fps gives (1937 * 17 + 1080) * 17 + 60 = 578,213. Equal
        // configs have equal rates, so truncating the rate keeps their hashes equal.
        return (((this.width + 17) * 17) + this.height) * 17 + (int) this.frameRate;
    }

    @Override
    public final String toString() {
        // Example output: "<1920, 1080>, 60.0".
        return "<" + this.width + ", " + this.height + ">, " + this.frameRate;
    }
}
