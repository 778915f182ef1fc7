/*
 * Works out the stream size, video size and density of a virtual display used to stream an app, or
 * to mirror, to a peer. createStreamDisplayInfo orients the local size in point to the target
 * display or to the app's declared orientation. It then fits the client resolution to that size
 * with computeFittedSize. After that it either scales a projection surface in fixed steps or
 * lowers the client resolution until CodecCapabilityManager accepts it. The other helpers read
 * local display size and density or wrap the codec check. A null result means no size passed the
 * codec checks.
 */
package com.motorola.mobiledesktop;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import com.motorola.mobiledesktop.service.beans.AppStreamData;

import java.util.List;

/**
 * Holds only static helpers; being abstract, it cannot be instantiated.
 */
public abstract class AppStreamDisplayUtils {
    /**
     * point is changed in place when the virtual tablet override applies. A displayId above 0
     * counts as an external display. Returns null when no resolution passes the codec checks.
     */
    public static StreamDisplayInfo createStreamDisplayInfo(Context context, AppStreamData.ReceivePeerStartData startData, Point point, boolean supportProjection, int displayId, int codecType, int codecProfile, int fps, boolean extraOption) {
        boolean isMirror = "mirror".equals(startData.getPkg());
        boolean isStreamMode = AppStreamManager.isStreamMode(startData.getPkg());
        boolean isExternalDisplay = displayId > 0;
        int realDensityDpi = getRealDensityDpi(context);
        // Debug override: unless some display is already in mode 4 or this is a mirror session,
        // the local size and density are replaced by fixed values.
        if (SmartConnectDebug.isVirtualTabletEnabled(context) && !VirtualDisplayManager.getInstance(context).displayModes.containsValue(4) && !isMirror) {
            point.x = 2232;
            point.y = 2484;
            realDensityDpi = 400;
        }
        boolean isSupportCustomDisplay = startData.isSupportCustomDisplay();
        MiscUtils.logConcatBool("supportCustomDisplay: ", "AppStreamDisplayUtils", isSupportCustomDisplay);
        // A client that brings its own display geometry turns off projection scaling, so the later
        // non-projection branch uses its size.
        if (isSupportCustomDisplay) {
            supportProjection = false;
        }
        int targetWidth = point.x;
        int targetHeight = point.y;
        int currentMode;
        // A mismatch is when the external display already holds a recorded mode other than -1 that
        // differs from this package's stream type. In that case the display's orientation is not
        // followed. getDisplayMode runs only for stream mode on an external display.
        boolean modeMismatch = isStreamMode && isExternalDisplay
                && (currentMode = VirtualDisplayManager.getInstance(context).getDisplayMode(displayId)) != -1
                && currentMode != AppStreamManager.getStreamType(startData.getPkg());
        if (isExternalDisplay && !isMirror && !modeMismatch) {
            // Follow the orientation of the target display
            Point displaySize = getDisplaySize(displayId, context);
            if (displaySize != null) {
                boolean displayLandscape = displaySize.x > displaySize.y;
                // Swaps only when the orientations differ, e.g. point 1080x2400 on a 1920x1080
                // display becomes 2400x1080.
                if (displayLandscape != (point.x > point.y)) {
                    targetWidth = point.y;
                    targetHeight = point.x;
                }
            }
        } else if (!isStreamMode && !isMirror) {
            // Follow the orientation requested by the app's activity
            int screenOrientation = -1;
            String pkg = startData.getPkg();
            String cmp = startData.getCmp();
            if (!TextUtils.isEmpty(pkg)) {
                if (!TextUtils.isEmpty(cmp)) {
                    try {
                        ComponentName componentName = new ComponentName(pkg, cmp);
                        // If the activity lookup fails, the orientation stays at -1, which leaves
                        // the size unchanged.
                        screenOrientation = context.getPackageManager().getActivityInfo(componentName, 128).screenOrientation;
                    } catch (PackageManager.NameNotFoundException e) {
                        MotoDesktopLog.errorWithThrowable("AppStreamDisplayUtils", "Could not get activity info for " + cmp, e);
                        screenOrientation = -1;
                    }
                } else {
                    Intent intent = new Intent("android.intent.action.MAIN");
                    intent.addCategory("android.intent.category.LAUNCHER");
                    intent.setPackage(pkg);
                    // With no component given, the first launcher activity of the package decides;
                    // an empty result keeps -1.
                    List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
                    if (!resolveInfos.isEmpty()) {
                        screenOrientation = resolveInfos.get(0).activityInfo.screenOrientation;
                    }
                }
            }
            // These are Android's portrait and landscape screenOrientation values (plain, sensor,
            // reverse and user). Any other value, including -1, keeps the size as already
            // oriented.
            boolean isPortrait = screenOrientation == 1 || screenOrientation == 7 || screenOrientation == 9 || screenOrientation == 12;
            if (screenOrientation == 0 || screenOrientation == 6 || screenOrientation == 8 || screenOrientation == 11) {
                targetWidth = Math.max(point.x, point.y);
                targetHeight = Math.min(point.x, point.y);
            } else if (isPortrait) {
                targetWidth = Math.min(point.x, point.y);
                targetHeight = Math.max(point.x, point.y);
            }
        }
        int displayDensity = startData.getDisplayDensity();
        MotoDesktopLog.debug("AppStreamDisplayUtils", "createStreamDisplayInfo startData density: " + displayDensity);
        MotoDesktopLog.debug("AppStreamDisplayUtils", "support projection: " + supportProjection);
        int align = startData.getAlign();
        // A missing or non-positive alignment falls back to 32, and a missing client size falls
        // back to 1920x1080.
        if (align <= 0) {
            align = 32;
        }
        int width = startData.getWidth() > 0 ? startData.getWidth() : 1920;
        int height = startData.getHeight() > 0 ? startData.getHeight() : 1080;
        Point fittedSize;
        // An explicit client display size replaces fitting, with odd sides rounded up, e.g.
        // 1081x2401 becomes 1082x2402. Custom-display clients also take it as the target size, and
        // their density as the local density.
        if (startData.getDisplayWidth() > 0 && startData.getDisplayHeight() > 0) {
            int displayWidth = startData.getDisplayWidth();
            int displayHeight = startData.getDisplayHeight();
            int evenWidth = (displayWidth & 1) != 0 ? displayWidth + 1 : displayWidth;
            int evenHeight = (displayHeight & 1) != 0 ? displayHeight + 1 : displayHeight;
            fittedSize = new Point(evenWidth, evenHeight);
            if (isSupportCustomDisplay) {
                targetWidth = startData.getDisplayWidth();
                targetHeight = startData.getDisplayHeight();
                realDensityDpi = startData.getDisplayDensity();
            }
        } else {
            fittedSize = computeFittedSize(width, height, targetWidth, targetHeight, startData.getDisplayScale(), align);
        }
        Point streamSize;
        Point videoSize;
        if (supportProjection) {
            // Scale the stream display in 25% steps relative to the client height
            double max = Math.max(1.0d, (int) (fittedSize.y * 1.0d / targetHeight * 100.0d) / 25 * 25 * 1.0d / 100.0d);
            streamSize = new Point((int) (((double) targetWidth) * max), (int) (((double) targetHeight) * max));
            streamSize.x += streamSize.x % 2;
            streamSize.y += streamSize.y % 2;
            Point displaySize2 = getDisplaySize(displayId, context);
            // On an external display larger than the scaled size in both dimensions, the stream
            // takes the display's full size.
            if (isExternalDisplay && displaySize2 != null && streamSize.x < displaySize2.x && streamSize.y < displaySize2.y) {
                streamSize.set(displaySize2.x, displaySize2.y);
            }
            // The video is the stream scaled by the fitted-to-stream height ratio, snapped down to
            // 1.0, 0.8, 0.75, 2/3 or 0.5. For example, 1900 over 2160 (about 0.88) keeps the full
            // size, while exactly 0.8 gives 0.8.
            double d = (((double) fittedSize.y) * 1.0d) / ((double) streamSize.y);
            double d2 = d > 0.8d ? 1.0d : d > 0.75d ? 0.8d : d > 0.66667d ? 0.75d : d > 0.5d ? 0.66667d : 0.5d;
            videoSize = new Point((int) (((double) streamSize.x) * d2), (int) (((double) streamSize.y) * d2));
            videoSize.x += videoSize.x % 2;
            videoSize.y += videoSize.y % 2;
            // On each codec rejection the stream resets to the target size and the video drops a
            // step from its current height ratio. Above 1 gives 0.8, above 0.8 gives 0.75, above
            // 0.75 gives 2/3 and above 0.66 gives 0.5. A ratio of 0.66 or less returns null.
            while (!isCodecSupported(videoSize.x, videoSize.y, codecType, codecProfile, fps)) {
                streamSize.set(targetWidth, targetHeight);
                double d3 = (((double) videoSize.y) * 1.0d) / ((double) streamSize.y);
                double d4 = d3 > 1.0d ? 0.8d : d3 > 0.8d ? 0.75d : d3 > 0.75d ? 0.66667d : d3 > 0.66d ? 0.5d : 0.0d;
                if (d4 != 0.0d) {
                    videoSize = new Point((int) (((double) streamSize.x) * d4), (int) (((double) streamSize.y) * d4));
                    videoSize.x += videoSize.x % 2;
                    videoSize.y += videoSize.y % 2;
                } else {
                    videoSize = null;
                }
                if (videoSize == null) {
                    return null;
                }
            }
        } else {
            if (!isExternalDisplay) {
                // Step down to a lower client resolution until the codec accepts it; as a last resort halve the width once
                Point fallbackResolution = new Point(width, height);
                boolean halved = false;
                // This loop checks with codec type 0, profile 0 and the default frame rate; the
                // caller's codec is checked afterwards.
                while (!CodecCapabilityManager.checkVideoCapability(0, 0, fittedSize.x, fittedSize.y, AppStreamManager.defaultFrameRate)) {
                    if (halved) {
                        return null;
                    }
                    // Each pass takes the tier below the previous fallback's short side. For
                    // example, a 2560x1600 client goes to 2560x1440, then 1920x1080, then
                    // 1280x720, and a short side of 720 or less yields null.
                    boolean landscape = fallbackResolution.x > fallbackResolution.y;
                    int min = Math.min(fallbackResolution.x, fallbackResolution.y);
                    if (min > 2160) {
                        fallbackResolution = landscape ? new Point(4096, 2160) : new Point(2160, 4096);
                    } else if (min > 1440) {
                        fallbackResolution = landscape ? new Point(2560, 1440) : new Point(1440, 2560);
                    } else if (min > 1080) {
                        fallbackResolution = landscape ? new Point(1920, 1080) : new Point(1080, 1920);
                    } else {
                        fallbackResolution = min > 720 ? landscape ? new Point(1280, 720) : new Point(720, 1280) : null;
                    }
                    MotoDesktopLog.debug("AppStreamDisplayUtils", "getFallbackClientResolution " + fallbackResolution);
                    if (fallbackResolution != null) {
                        fittedSize = computeFittedSize(fallbackResolution.x, fallbackResolution.y, targetWidth, targetHeight, startData.getDisplayScale(), align);
                        continue;
                    }
                    if (halved) {
                        MotoDesktopLog.warn("AppStreamDisplayUtils", "fallbackResolution null,clientHeight: " + height);
                        return null;
                    }
                    // Half the target width is floored to the alignment, and the height keeps the
                    // target's aspect ratio, rounded up to even. For example, target 1080x2400
                    // with align 32 gives 512x1138. A further rejection returns null at the top of
                    // the loop.
                    int halfWidth = targetWidth / 2 / align * align;
                    int scaledHeight = (int) (targetHeight * 1.0F / targetWidth * halfWidth);
                    if ((scaledHeight & 1) != 0) {
                        scaledHeight++;
                    }
                    fittedSize = new Point(halfWidth, scaledHeight);
                    halved = true;
                }
                LogUtil.logConcatInt(height, "checkVideoCapability pass,clientHeight: ", "AppStreamDisplayUtils");
            }
            streamSize = new Point(fittedSize);
            videoSize = new Point(fittedSize);
        }
        // Final check against the caller's codec type, profile and frame rate, applied after both
        // branches.
        if (!isCodecSupported(videoSize.x, videoSize.y, codecType, codecProfile, fps)) {
            return null;
        }
        if (!supportProjection && !isSupportCustomDisplay) {
            if (displayDensity <= 0) {
                int streamWidth = streamSize.x;
                int streamHeight = streamSize.y;
                // Takes the larger of two values: the local density scaled by the stream-to-target
                // ratio, and 400 scaled against a 1080x2400 reference, with sides paired by
                // orientation. For example, stream 480x1066, target 1080x2400 and 480 dpi give
                // max(213, 177) = 213.
                displayDensity = (streamWidth < streamHeight) == (targetWidth < targetHeight)
                        ? Math.max((int) (Math.min(streamWidth * 1.0d / targetWidth, streamHeight * 1.0d / targetHeight) * realDensityDpi),
                        (int) (Math.min(streamSize.x * 1.0d / 1080.0d, streamSize.y * 1.0d / 2400.0d) * 400.0d))
                        : Math.max((int) (Math.min(streamWidth * 1.0d / targetHeight, streamHeight * 1.0d / targetWidth) * realDensityDpi),
                        (int) (Math.min(streamSize.x * 1.0d / 2400.0d, streamSize.y * 1.0d / 1080.0d) * 400.0d));
            }
        } else {
            // Projection and custom-display streams use the local density; for a custom display
            // with an explicit size, that is the client's density.
            displayDensity = realDensityDpi;
        }
        if (isMirror) {
            streamSize.x = videoSize.x;
            streamSize.y = videoSize.y;
        }
        StreamDisplayInfo streamDisplayInfo = new StreamDisplayInfo(startData.getPkg(), startData.getCmp(), streamSize.x, streamSize.y, displayDensity, videoSize.x, videoSize.y, supportProjection, isSupportCustomDisplay, extraOption);
        streamDisplayInfo.fps = fps;
        // MonitorInfo gets the raw client width and height, not the 1920x1080 defaults.
        streamDisplayInfo.monitorInfo = new MonitorInfo(startData.getWidth(), startData.getHeight(), startData.getPhyWidth(), startData.getPhyHeight());
        MotoDesktopLog.debug("AppStreamDisplayUtils", "createStreamDisplayInfo: " + streamDisplayInfo);
        return streamDisplayInfo;
    }

    public static boolean isCodecSupported(int width, int height, int codecType, int codecProfile, int fps) {
        if (CodecCapabilityManager.checkVideoCapability(codecType, codecProfile, width, height, fps)) {
            return true;
        }
        MotoDesktopLog.warn("AppStreamDisplayUtils", StringBuilderUtils.buildIntPair(width, height, "no codec resource for <", ", ", "> ").append(fps).toString());
        return false;
    }

    /**
     * Scales the client into the target's aspect ratio and orientation, with the factor capped at
     * 1. The short side is floored to the alignment, and the long side follows from it and is
     * rounded up to even. Example: client 1920x1080, target 1080x2400, scale 1, align 32 gives
     * factor 0.45 and short side 486, floored to 480. The long side is then 1066, so the result is
     * 480x1066.
     */
    public static Point computeFittedSize(int clientWidth, int clientHeight, int targetWidth, int targetHeight, double scale, int align) {
        int shortSide = Math.min(targetWidth, targetHeight);
        int longSide = Math.max(targetWidth, targetHeight);
        boolean targetPortrait = targetWidth < targetHeight;
        // A square client counts as portrait, while a square target counts as landscape.
        boolean clientPortrait = clientHeight >= clientWidth;
        int clientLong = Math.max(clientWidth, clientHeight);
        int clientShort = Math.min(clientWidth, clientHeight);
        if (scale <= 0.0d) {
            scale = 1.0d;
        }
        double longRatio;
        double otherSide;
        if (clientPortrait == targetPortrait) {
            longRatio = clientLong * scale / longSide;
            otherSide = clientShort;
        } else {
            longRatio = clientShort * scale / longSide;
            otherSide = clientLong;
        }
        double factor = Math.min(1.0d, Math.min(longRatio, otherSide * scale / shortSide));
        int fittedShort = Math.min((int) (longSide * factor), (int) (shortSide * factor));
        if (align <= 0) {
            align = 32;
        }
        int alignedShort = fittedShort / align * align;
        int alignedLong = (int) (longSide * 1.0f / shortSide * alignedShort);
        if ((alignedLong & 1) != 0) {
            alignedLong++;
        }
        return targetPortrait ? new Point(alignedShort, alignedLong) : new Point(alignedLong, alignedShort);
    }

    /**
     * Returns null when no display matches. Display 0 takes its size from getScreenSize and other
     * displays use their real size. x and y are swapped at rotation 1 or 3 (90 or 270 degrees).
     */
    public static Point getDisplaySize(int displayId, Context context) {
        Display displayForWindowContext = DisplayUtils4.getDisplayForWindowContext(context, displayId);
        if (displayForWindowContext == null) {
            return null;
        }
        int rotation = displayForWindowContext.getRotation();
        Point point = new Point();
        if (displayId == 0) {
            point = getScreenSize(0, context);
        } else {
            displayForWindowContext.getRealSize(point);
        }
        return (rotation == 1 || rotation == 3) ? new Point(point.y, point.x) : point;
    }

    /**
     * Prefers the width and height of the current display mode, falling back to the display's real
     * size when no mode is reported.
     */
    public static Point getScreenSize(int displayId, Context context) {
        MotoDisplayMode currentDisplayMode = MotoDesktopCoreManager.getInstance(context).getCurrentDisplayMode(displayId);
        Point point = currentDisplayMode != null ? new Point(currentDisplayMode.width, currentDisplayMode.height) : new Point();
        if (currentDisplayMode == null) {
            DisplayUtils4.getDisplayForWindowContext(context, displayId).getRealSize(point);
        }
        MotoDesktopLog.info("AppStreamDisplayUtils", MiscUtils.buildIntString(displayId, "getScreenSize display id: ", " ").append(point.x).append(", ").append(point.y).toString());
        return point;
    }

    /**
     * Returns 0 when display 0 cannot be found; the density formula then rests only on the
     * reference term.
     */
    public static int getRealDensityDpi(Context context) {
        Display displayForWindowContext = DisplayUtils4.getDisplayForWindowContext(context, 0);
        if (displayForWindowContext == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        displayForWindowContext.getRealMetrics(displayMetrics);
        return displayMetrics.densityDpi;
    }
}
