/*
 * Keeps a process-wide budget of video encoder load. probeMaxCapability records the largest
 * width×height×fps among the given encoder capabilities, the matching maximum resolution and a
 * usage ceiling, and each load is then measured as a fraction of that figure. checkVideoCapability
 * tests whether a stream would fit, addVideoCapabilityUsage books its fraction and returns a
 * token, and removeVideoCapabilityUsage gives that same fraction back by token. The running total
 * mCurrentUsage changes under mLock, and while no capability has been probed (mHadCodecCapability
 * is 0) every check passes and add returns token 0. loadCodecSupport separately fills the
 * per-service MIME tables from a shared preference.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaCodecInfo;
import android.os.SystemProperties;
import android.util.Pair;
import android.util.Range;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class CodecCapabilityManager {
    /**
     * Ceiling for mCurrentUsage as a fraction of mHadCodecCapability; probeMaxCapability sets it
     * to 1.0, or on QTI platforms to a value from 0.35 to 0.5.
     */
    public static float Default_Max_Usage;
    /**
     * Largest width×height×fps found by probeMaxCapability; 0 means not probed, which turns every
     * check into a pass.
     */
    public static float mHadCodecCapability;
    /**
     * Longer side of the probed best format; Integer.MAX_VALUE until a probe, so no resolution is
     * rejected before then.
     */
    public static int s_max_width = Integer.MAX_VALUE;
    /**
     * Shorter side of the same probed format.
     */
    public static int s_max_height = Integer.MAX_VALUE;
    /**
     * Sum of the fractions booked through addVideoCapabilityUsage; read and written under mLock.
     */
    public static float mCurrentUsage;
    /**
     * Set while a service-3 booking exists, so a second service-3 request gets token 0 instead of
     * a booking.
     */
    public static boolean sIsWebcamAlreadyOpen;
    public static int token = 1;
    public static final Object mLock = new Object();
    /**
     * Keyed by (serviceId, MIME type); loadCodecSupport puts only TRUE entries, so an absent key
     * means not enabled.
     */
    public static final ConcurrentHashMap<Pair<Integer, String>, Boolean> mCodecSupportMap = new ConcurrentHashMap<>();
    /**
     * Per service, the MIME types with hevc listed first; filled by loadCodecSupport whatever the
     * HEVC preference says.
     */
    public static final ConcurrentHashMap<Integer, List<String>> mMimeTypesMap = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<Integer, Integer> mPendingServices = new ConcurrentHashMap<>();
    /**
     * Set by probeMaxCapability from assessServicesCapability(3).
     */
    public static boolean sIsWebcamSupport = false;
    /**
     * Set by probeMaxCapability from assessServicesCapability(1).
     */
    public static boolean sIsRdpSupport = false;
    /**
     * Token to booked CodecUsage, so removal subtracts exactly what was added; only touched inside
     * the class-synchronized add and remove methods.
     */
    public static final SparseArray<CodecUsage> mConf2Usage = new SparseArray<>();
    /**
     * Tokens start at 1 because 0 is what add returns when nothing was booked.
     */
    public static final AtomicInteger tokenCounter = new AtomicInteger(0);
    /** Locally supported video formats as bits: 1 AVC (always), 2 HEVC (an HEVC encoder could be created). */
    public static int sequence;
    /** The preferred profile level per MIME type, filled when the codec probe finds one. */
    public static final ConcurrentHashMap<String, MediaCodecInfo.CodecProfileLevel> pendingCodecs = new ConcurrentHashMap<>();

    /**
     * Books a stream's load and returns its token. Service 1 uses width×height×fps but never less
     * than 2.7648E7: 640×480×30 = 9,216,000 is raised to 2.7648E7, which against a capability of
     * 1.10592E8 books 0.25. Service 3 is refused with 0 while a webcam booking exists, service 15
     * uses the raw product, and any other service books 0 yet still gets a token. No ceiling is
     * compared here; checkVideoCapability does that.
     */
    public static synchronized int addVideoCapabilityUsage(int serviceId, int codecCapWidth, int codecCapHeight, int fps) {
        float f2;
        float f3 = mHadCodecCapability;
        if (f3 == 0.0f) {
            return 0;
        }
        MotoDesktopLog.debug("CodecCapabilityManager",
                "add serviceId: " + serviceId + " ,width: " + codecCapWidth + " ,height: " + codecCapHeight + " fps:" + fps
                + " sIsWebcamAlreadyOpen: " + sIsWebcamAlreadyOpen);
        if (serviceId == 1) {
            // The product is int arithmetic converted to float afterwards, so it is exact only
            // while width×height×fps stays within Integer.MAX_VALUE.
            f2 = codecCapWidth * codecCapHeight * fps;
            if (f2 < 2.7648E7f) {
                f2 = 2.7648E7f;
            }
        } else if (serviceId == 3) {
            MotoDesktopLog.debug("CodecCapabilityManager", "whether a webcam is already opened: " + sIsWebcamAlreadyOpen);
            if (sIsWebcamAlreadyOpen) {
                return 0;
            }
            // The flag is set before the usage is added; removeVideoCapabilityUsage clears it when
            // this token is released.
            sIsWebcamAlreadyOpen = true;
            f2 = codecCapWidth * codecCapHeight * fps;
        } else if (serviceId == 15) {
            f2 = codecCapWidth * codecCapHeight * fps;
        } else {
            f2 = 0.0f;
        }
        float f4 = f2 / mHadCodecCapability;
        synchronized (mLock) {
            mCurrentUsage += f4;
        }
        // The token keys the booked fraction f4, so removal later subtracts this exact amount.
        int incrementAndGet = tokenCounter.incrementAndGet();
        mConf2Usage.put(incrementAndGet, new CodecUsage(serviceId, codecCapWidth, codecCapHeight, fps, f4));
        MotoDesktopLog.debug("CodecCapabilityManager",
                "addVideoCapabilityUsage token : " + incrementAndGet + " usage: " + f4 + ", total usage: " + mCurrentUsage);
        return incrementAndGet;
    }

    /**
     * Tells whether one more base booking of 2.7648E7 fits in the headroom Default_Max_Usage minus
     * mCurrentUsage. For example, a capability of 1.10592E8 gives 0.25; with a 0.5 ceiling and 0.3
     * already booked the headroom is 0.2, so it returns false. An unprobed state returns true.
     */
    public static boolean assessRdpCapability() {
        float f2 = mHadCodecCapability;
        if (f2 == 0.0f) {
            return true;
        }
        float f3 = 2.7648E7f / f2;
        synchronized (mLock) {
            if (!(f3 <= Default_Max_Usage - mCurrentUsage)) {
                MotoDesktopLog.debug("CodecCapabilityManager", "RDP codec lack: " + mCurrentUsage);
                return false;
            }
            MotoDesktopLog.warnNoDetail("CodecCapabilityManager", "assessRdpCapability , current usage: " + mCurrentUsage + " ,would usage: " + f3);
        }
        return true;
    }

    /**
     * Judges a service against an empty budget, ignoring mCurrentUsage. Services 1 and 3 fail only
     * when their base fraction 2.7648E7 / capability alone exceeds Default_Max_Usage; a capability
     * of 4.0E7 gives 0.6912, which is over a 0.5 ceiling. Every other service, and an unprobed
     * state, passes. The base fraction is only logged.
     */
    public static boolean assessServicesCapability(int serviceId) {
        float f2;
        float f3 = mHadCodecCapability;
        if (f3 == 0.0f) {
            return true;
        }
        if (serviceId == 1 || serviceId == 3) {
            float f4 = 2.7648E7f / f3;
            if (f4 > Default_Max_Usage) {
                return false;
            }
            f2 = f4;
        } else {
            f2 = 0.0f;
        }
        MotoDesktopLog.info("CodecCapabilityManager", "assessServicesCapability, serviceId: " + serviceId + " ,baseUsage: " + f2);
        return true;
    }

    /**
     * Read-only test of whether a codecCapWidth×codecCapHeight stream at fps fits both the probed
     * resolution and the usage ceiling; it books nothing. A nonzero previous size means the new
     * stream replaces that one, so only the difference in load counts.
     */
    public static boolean checkVideoCapability(int previousOfferedWidth, int previousOfferedHeight, int codecCapWidth, int codecCapHeight, int fps) {
        if (mHadCodecCapability == 0.0f) {
            return true;
        }
        StringBuilder builder = LogMessages.startWith(previousOfferedWidth, previousOfferedHeight,
                "checkVideoCapability ,previousWidth: ", " ,previousHeight: ", " ,width: ");
        LogMessageBuilder.appendPair(builder, codecCapWidth, " ,height: ", codecCapHeight, " fps:");
        builder.append(fps);
        builder.append(" ,mUsage: ");
        builder.append(mCurrentUsage);
        MotoDesktopLog.debug("CodecCapabilityManager", builder.toString());
        // Orientation is matched before the limit check. A landscape size compares its width with
        // the longer side; a portrait or square size compares its height with it. So 1080×1920
        // passes against a 1920×1080 maximum.
        if (codecCapWidth > codecCapHeight) {
            if (codecCapWidth > s_max_width || codecCapHeight > s_max_height) {
                MotoDesktopLog.debug("CodecCapabilityManager",
                        LogMessages.startWith(codecCapWidth, codecCapHeight, "< ", ", ", "> over max resolution <")
                        .append(s_max_width).append(", ").append(s_max_height).append(">").toString());
                return false;
            }
        } else if (codecCapHeight > s_max_width || codecCapWidth > s_max_height) {
            MotoDesktopLog.debug("CodecCapabilityManager",
                    LogMessages.startWith(codecCapWidth, codecCapHeight, "< ", ", ", "> over max resolution <")
                    .append(s_max_width).append(", ").append(s_max_height).append(">").toString());
            return false;
        }
        float f3 = codecCapWidth * codecCapHeight * fps;
        synchronized (mLock) {
            float f4;
            // Both previous sides must be nonzero for the replace case; the previous load uses the
            // new fps, so only the pixel count differs between the two.
            if (previousOfferedWidth != 0 && previousOfferedHeight != 0) {
                float f5 = previousOfferedWidth * previousOfferedHeight * fps;
                // Strictly smaller loads are accepted without looking at the ceiling; an equal
                // load goes through the sum below.
                if (f3 < f5) {
                    MotoDesktopLog.debug("CodecCapabilityManager", "Switching to a smaller resolution should be allowed");
                    return true;
                }
                float f2 = mHadCodecCapability;
                // Example: capability 1.0E8, current 0.4, previous 800×600 and new 1600×900 at 30
                // fps give 0.432 + 0.4 − 0.144 = 0.688, which is over a 0.5 ceiling.
                f4 = ((f3 / f2) + mCurrentUsage) - (f5 / f2);
            } else {
                f4 = (f3 / mHadCodecCapability) + mCurrentUsage;
            }
            // A total exactly equal to the ceiling still passes.
            if (f4 > Default_Max_Usage) {
                MotoDesktopLog.warnNoDetail("CodecCapabilityManager", "Over max checkedUsage: " + f4 + " ,check addUsage: " + (f3 / mHadCodecCapability));
                return false;
            }
            MotoDesktopLog.debug("CodecCapabilityManager", "Would add checkedUsage to  : " + f4);
            return true;
        }
    }

    /**
     * Rebuilds the support tables only once MobileDesktopApplication.created is set; before that
     * it returns and leaves them as they were. AVC is marked supported for services 1, 15 and 3 on
     * every call, and HEVC only when the more_settings_h265 preference is true, which it is when
     * unset.
     */
    public static void loadCodecSupport(Context context) {
        if (!MobileDesktopApplication.created) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("more_settings", Context.MODE_PRIVATE);
        ConcurrentHashMap<Pair<Integer, String>, Boolean> concurrentHashMap = mCodecSupportMap;
        // Both maps are cleared first, so HEVC entries from an earlier call disappear when the
        // preference has since been turned off.
        concurrentHashMap.clear();
        ConcurrentHashMap<Integer, List<String>> concurrentHashMap2 = mMimeTypesMap;
        concurrentHashMap2.clear();
        concurrentHashMap.put(new Pair<>(1, "video/avc"), Boolean.TRUE);
        concurrentHashMap.put(new Pair<>(15, "video/avc"), Boolean.TRUE);
        concurrentHashMap.put(new Pair<>(3, "video/avc"), Boolean.TRUE);
        if (sharedPreferences.getBoolean("more_settings_h265", true)) {
            concurrentHashMap.put(new Pair<>(1, "video/hevc"), Boolean.TRUE);
            concurrentHashMap.put(new Pair<>(15, "video/hevc"), Boolean.TRUE);
            concurrentHashMap.put(new Pair<>(3, "video/hevc"), Boolean.TRUE);
        }
        // Each service gets its own list instance, so changing one service's list leaves the
        // others unchanged.
        ArrayList arrayList = new ArrayList(2);
        arrayList.add("video/hevc");
        arrayList.add("video/avc");
        concurrentHashMap2.put(1, arrayList);
        ArrayList arrayList2 = new ArrayList(2);
        arrayList2.add("video/hevc");
        arrayList2.add("video/avc");
        concurrentHashMap2.put(15, arrayList2);
        ArrayList arrayList3 = new ArrayList(2);
        arrayList3.add("video/hevc");
        arrayList3.add("video/avc");
        concurrentHashMap2.put(3, arrayList3);
    }

    /**
     * Releases a booking by token. The entry is removed first, a service-3 booking clears the
     * webcam flag, and the total drops by the stored fraction. Unknown tokens, including the 0
     * that add returns for no booking, only log a warning. While unprobed, nothing happens at all.
     */
    public static synchronized void removeVideoCapabilityUsage(int tokenId) {
        if (mHadCodecCapability == 0.0f) {
            return;
        }
        SparseArray<CodecUsage> sparseArray = mConf2Usage;
        CodecUsage codecUsage = sparseArray.get(tokenId);
        if (codecUsage == null) {
            MotoDesktopLog.warn("CodecCapabilityManager", "no allocated codec res found for token: " + tokenId);
            return;
        }
        sparseArray.remove(tokenId);
        int serviceId = codecUsage.serviceId;
        int width = codecUsage.width;
        int height = codecUsage.height;
        int fps = codecUsage.fps;
        float usage = codecUsage.usage;
        MotoDesktopLog.debug("CodecCapabilityManager",
                "remove ,serviceId: " + serviceId + " ,width: " + width + " ,height: " + height + " fps:" + fps
                + " , sIsWebcamAlreadyOpen: " + sIsWebcamAlreadyOpen);
        if (serviceId == 3) {
            sIsWebcamAlreadyOpen = false;
        }
        synchronized (mLock) {
            float f3 = mCurrentUsage;
            // Clamped at zero, so float rounding or a total already reset by probeMaxCapability
            // never leaves a negative usage.
            if (f3 <= usage) {
                mCurrentUsage = 0.0f;
            } else {
                mCurrentUsage = f3 - usage;
            }
            MotoDesktopLog.debug("CodecCapabilityManager", "remain usage: " + mCurrentUsage);
        }
    }

    /**
     * Probes the given encoder capabilities, then derives the ceiling and the service flags and
     * resets the booking state; returns mHadCodecCapability. It compares against the current
     * mHadCodecCapability without resetting it first, so a larger figure from an earlier call
     * stays, and an empty list leaves capability and resolution unchanged. Because mCurrentUsage
     * and sIsWebcamAlreadyOpen are reset at the end, bookings made before the call stop counting
     * toward the total.
     */
    public static float probeMaxCapability(ArrayList<MediaCodecInfo.VideoCapabilities> videoCapabilities) {
        // Either system property identifies a QTI platform, which gets the lower ceiling below.
        boolean isQtiPlatform = "qcom".equals(SystemProperties.get("ro.hardware.soc.manufacturer"))
                || "QTI".equals(SystemProperties.get("ro.soc.manufacturer"));
        Iterator<MediaCodecInfo.VideoCapabilities> it = videoCapabilities.iterator();
        while (it.hasNext()) {
            MediaCodecInfo.VideoCapabilities next = it.next();
            Range<Integer> supportedWidths = next.getSupportedWidths();
            Range<Integer> supportedHeights = next.getSupportedHeights();
            Integer width = supportedWidths.getUpper();
            Integer height = supportedHeights.getUpper();
            // The upper width and upper height may not be supported together, so the smaller side
            // is recomputed for the larger one. For example, widths up to 4096 with heights up to
            // 2304 keep 4096 and ask for the highest height at that width.
            if (width.intValue() > height.intValue()) {
                height = next.getSupportedHeightsFor(width.intValue()).getUpper();
            } else {
                width = next.getSupportedWidthsFor(height.intValue()).getUpper();
            }
            // The frame rate is the highest supported at that exact size, so the figure is
            // width×height×max fps, an int product converted to float.
            float capability = width.intValue() * height.intValue() * next.getSupportedFrameRatesFor(width.intValue(), height.intValue()).getUpper().intValue();
            float f2 = mHadCodecCapability;
            // Only a strictly larger figure replaces the stored one, and the resolution is
            // replaced with it, stored as longer side and shorter side.
            if (f2 == 0.0f || capability > f2) {
                mHadCodecCapability = capability;
                s_max_width = Math.max(width.intValue(), height.intValue());
                s_max_height = Math.min(width.intValue(), height.intValue());
            }
        }
        // Non-QTI platforms may use the full capability.
        Default_Max_Usage = isQtiPlatform ? 0.5f : 1.0f;
        if (isQtiPlatform && mHadCodecCapability != 0.0f) {
            // QTI fallback: the share left after a fixed load of 6.2208E7, clamped to 0.35–0.5. A
            // capability of 1.24416E8 gives 0.5, and 7.776E7 gives 0.2, which is raised to 0.35. A
            // capability below 6.2208E7 makes the value negative, which keeps 0.5.
            float f3 = 1.0f - (6.2208E7f / mHadCodecCapability);
            MotoDesktopLog.info("CodecCapabilityManager", "fallbackQtiEncoderCapability, scUsage : " + f3);
            if (!(f3 < 0.0f)) {
                if (f3 < 0.35f) {
                    Default_Max_Usage = 0.35f;
                } else {
                    Default_Max_Usage = Math.min(f3, 0.5f);
                }
            }
        }
        // These calls read the new ceiling, so they must run after it is set.
        sIsRdpSupport = assessServicesCapability(1);
        sIsWebcamSupport = assessServicesCapability(3);
        StringBuilder builder = new StringBuilder("All mHadCodecCapability: ");
        builder.append(mHadCodecCapability);
        builder.append(" ,isQtiPlatform: ");
        builder.append(isQtiPlatform);
        builder.append(" ,mDefault_Max_Usage: ");
        builder.append(Default_Max_Usage);
        builder.append(" max width: ");
        builder.append(s_max_width);
        builder.append(" max height: ");
        builder.append(s_max_height);
        builder.append(" ,sIsWebcamSupport: ");
        builder.append(sIsWebcamSupport);
        builder.append(" ,sIsRdpSupport: ");
        DebugLog.appendAndLog(builder, sIsRdpSupport, "CodecCapabilityManager");
        // Bookings are reset last, after the flags have been computed on an empty budget.
        mCurrentUsage = 0.0f;
        sIsWebcamAlreadyOpen = false;
        return mHadCodecCapability;
    }
}
