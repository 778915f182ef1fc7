/*
 * Reads lid constants and state for a second display, reaching the platform class
 * motorola.core_services.cli.CLIManager only through reflection so this class still loads where
 * that one is absent. The static block copies five int constants once at class load, each falling
 * back to -1, and the other methods compare or pass those values. The lid property check in
 * isLidSupported gates isShowOnCliScreen directly, and gates getSnippetRect2 through
 * hasCliFeature.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.os.SystemProperties;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.motorola.mobiledesktop.core.IMotoDesktopManager;

import java.lang.reflect.Method;

public abstract class CliManagerHelper {
    public static final int lidAbsent;
    public static final int lidClosed;
    public static final int lidOpen;
    public static final int snippetCliFeature;
    public static final int orientationSensorPortrait;

    static {
        // Each constant is looked up on its own, so one missing field leaves only that value at
        // -1; any Throwable, including a missing class, is swallowed.
        int lidAbsent2 = -1;
        try {
            lidAbsent2 = Class.forName("motorola.core_services.cli.CLIManager").getDeclaredField("LID_ABSENT").getInt(null);
        } catch (Throwable th) {
        }
        lidAbsent = lidAbsent2;
        int lidClosed2 = -1;
        try {
            lidClosed2 = Class.forName("motorola.core_services.cli.CLIManager").getDeclaredField("LID_CLOSED").getInt(null);
        } catch (Throwable th2) {
        }
        lidClosed = lidClosed2;
        int lidOpen2 = -1;
        try {
            lidOpen2 = Class.forName("motorola.core_services.cli.CLIManager").getDeclaredField("LID_OPEN").getInt(null);
        } catch (Throwable th3) {
        }
        lidOpen = lidOpen2;
        int snippetCliFeature2 = -1;
        try {
            snippetCliFeature2 = Class.forName("motorola.core_services.cli.CLIManager").getDeclaredField("FEATURE_SNIPPET_CLI").getInt(null);
        } catch (Throwable th4) {
        }
        snippetCliFeature = snippetCliFeature2;
        int orientationSensorPortrait2 = -1;
        try {
            orientationSensorPortrait2 = Class.forName("motorola.core_services.cli.CLIManager").getDeclaredField("ORIENTATION_SENSORPORTRAIT").getInt(null);
        } catch (Throwable th5) {
        }
        orientationSensorPortrait = orientationSensorPortrait2;
    }

    /**
     * Returns display id 1 when the field cannot be read; a field whose real value is -1 is also
     * mapped to 1.
     */
    public static int getCliDisplay() {
        int cliDisplay = -1;
        try {
            cliDisplay = Class.forName("motorola.core_services.cli.CLIManager").getDeclaredField("CLI_DISPLAY").getInt(null);
        } catch (Throwable th) {
        }
        if (cliDisplay == -1) {
            return 1;
        }
        return cliDisplay;
    }

    public static int getCliState(Context context) {
        // An unset lid_state setting yields lidAbsent, which is itself -1 if its reflection
        // failed.
        int state = MotorolaSettingsCompat.getGlobalInt(context.getContentResolver(), "lid_state", lidAbsent);
        LogUtil.log(state, "getCLIState : ", "CLIManagerHelper");
        return state;
    }

    /**
     * Width is the real width of display 1 less the cli_bottom_margin_end dimension; height is the
     * cutout height, or 0 without one. For example, a 1080-pixel display, a 40-pixel margin and a
     * 200-pixel cutout give Rect(0, 0, 1040, 200). Returns null when the snippet feature is not
     * reported or any step throws.
     */
    public static Rect getSnippetRect2(Context context) {
        int height;
        if (!hasCliFeature(snippetCliFeature, context)) {
            return null;
        }
        try {
            MotoDesktopCoreManager activityLauncher = MotoDesktopCoreManager.getInstance(context);
            Rect cliCutoutSize = null;
            // The cutout is requested only when FeatureFlags.cutoutEnabled is set and the service
            // is bound; a failing call is printed and height stays 0.
            if (FeatureFlags.cutoutEnabled) {
                IMotoDesktopManager iMotoDesktopManager = activityLauncher.motoDesktopManager;
                if (iMotoDesktopManager != null) {
                    try {
                        cliCutoutSize = iMotoDesktopManager.getCliCutoutSize();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "getCliCutoutSize mMotoDesktopManager is null");
                }
            }
            if (cliCutoutSize != null) {
                height = cliCutoutSize.height();
            } else {
                height = 0;
            }
            DisplayManager displayManager = context.getSystemService(DisplayManager.class);
            // getDisplay returns null for an id with no display, and the resulting
            // NullPointerException lands in the catch below, giving null.
            Display display = displayManager.getDisplay(1);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getRealMetrics(displayMetrics);
            return new Rect(0, 0, displayMetrics.widthPixels - context.getResources().getDimensionPixelOffset(R.dimen.cli_bottom_margin_end), height);
        } catch (Exception e2) {
            MotoDesktopLog.warnWithThrowable("CLIManagerHelper", "getSnippetRect()", e2);
            return null;
        }
    }

    /**
     * Returns false when context is null, the lid property is not 1, or any reflective step
     * throws, including a null Boolean from hasFeature failing to unbox.
     */
    public static boolean hasCliFeature(int feature, Context context) {
        Object obj;
        if (context != null && isLidSupported()) {
            try {
                Class<?> cls = Class.forName("motorola.core_services.cli.CLIManager");
                Method method = cls.getMethod("getInstance", Context.class);
                if (!(method == null || (obj = method.invoke(cls, context)) == null)) {
                    Method method2 = cls.getMethod("hasFeature", Integer.TYPE);
                    if (method2 != null) {
                        return ((Boolean) method2.invoke(obj, Integer.valueOf(feature))).booleanValue();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean isLidSupported() {
        return SystemProperties.getInt("ro.vendor.mot.hw.lid", 0) == 1;
    }

    /**
     * If LID_CLOSED and LID_ABSENT both failed to load, both are -1, so an unset setting matches
     * lidClosed and only the property check decides.
     */
    public static boolean isShowOnCliScreen(Context context) {
        if (context == null) {
            return false;
        }
        boolean isCli = false;
        if (getCliState(context) == lidClosed) {
            isCli = true;
        }
        Log.d("CLIManagerHelper", "isShowOnCLIScreen() isCli " + isCli);
        return isLidSupported() && isCli;
    }
}
