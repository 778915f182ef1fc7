package com.motorola.mobiledesktop;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class DisplayUtils {
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    public static Boolean cachedFlag = null;

    /**
     * True on screens of xhdpi (320 dpi) or more. stable reads the device's stable density (the
     * one it ships with), otherwise the current system density (display size setting applied).
     */
    public static boolean isHighDensity(boolean stable) {
        int densityDpi = stable ? DisplayMetrics.DENSITY_DEVICE_STABLE : android.content.res.Resources.getSystem().getDisplayMetrics().densityDpi;
        return densityDpi >= DisplayMetrics.DENSITY_XHIGH;
    }
    
    /**
     * Reads the inset from the maximum window metrics, so the result does not depend on the
     * current window's size. A value of 0 or less falls back to the default resource dimension.
     */
    public static int getStatusBarHeight(WindowManager windowManager, Context context) {
        int i = windowManager.getMaximumWindowMetrics().getWindowInsets()
                .getInsets(WindowInsets.Type.statusBars()).top;
        return i <= 0 ? context.getResources().getDimensionPixelOffset(R.dimen.status_bar_height_default) : i;
    }
    
    /**
     * Reads the bottom inset only; a value of 0 or less falls back to the resource dimension.
     */
    public static int getNavigationBarHeight(WindowManager windowManager, Context context) {
        int i = windowManager.getMaximumWindowMetrics().getWindowInsets()
                .getInsets(WindowInsets.Type.navigationBars()).bottom;
        return i <= 0 ? context.getResources().getDimensionPixelOffset(R.dimen.navigation_bar_height) : i;
    }
    
    /**
     * Starts from the real metrics of display 0, then replaces width and height with the logical
     * size read by reflection. Density and the other fields keep their real-metrics values.
     */
    public static DisplayMetrics getGlobalDeviceBounds(Context context) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        displayManager.getDisplay(0).getRealMetrics(outMetrics);
        Rect sizeInfoRect;
        
        try {
            Class displayManagerGlobalClass = Class.forName("android.hardware.display.DisplayManagerGlobal");
            Method getInstance = displayManagerGlobalClass.getDeclaredMethod("getInstance");
            Object managerGlobal = getInstance.invoke(null);
            Method getDisplayInfo = managerGlobal.getClass().getMethod("getDisplayInfo", int.class);
            Object displayInfo = getDisplayInfo.invoke(managerGlobal, 0);

            if (displayInfo == null) {
                sizeInfoRect = new Rect(0, 0, 0, 0);
            } else {
                Class displayInfoClass = displayInfo.getClass();
                Field logicalWidthField  = displayInfoClass.getDeclaredField("logicalWidth");
                int logicalWidth  = logicalWidthField.getInt(displayInfo);
                Field logicalHeightField  = displayInfoClass.getDeclaredField("logicalHeight");
                int logicalHeight = logicalHeightField.getInt(displayInfo);
                sizeInfoRect = new Rect(0, 0, logicalWidth, logicalHeight);
            }
        } catch (Exception e) {
            AssistLog.logWarning("Utils", "Could not get display info size! error:" + e);
            sizeInfoRect = new Rect(0, 0, 0, 0);
        }

        // If either dimension is positive, both are replaced, including one that is 0.
        if (sizeInfoRect.height() > 0 || sizeInfoRect.width() > 0) {
            AssistLog.logInfo("Utils", "getGlobalDeviceBounds sizeInfoRect:" + sizeInfoRect);
            outMetrics.widthPixels = sizeInfoRect.width();
            outMetrics.heightPixels = sizeInfoRect.height();
        }
        AssistLog.logInfo("Utils", "getGlobalDeviceBounds outMetrics:" + outMetrics);
        return outMetrics;
    }

    // Lowers a positive odd value by one; other values are returned unchanged.
    public static int roundDownToEven(int i) {
        // For example, 7 becomes 6, while 8, 0 and -3 stay as they are.
        return (i & 1) != 0 && i > 0 ? i - 1 : i;
    }

    /**
     * The desktop display PanelService's windows open on: the first presentation display (the
     * external desktop), as a ScreenInfo whose rectangle is the display's bottom edge across its
     * width (the taskbar side, where the copied-files icon sits; the tooltip is placed above its top
     * and centred on it). Null when no such display is attached. A reading: the first commit calls
     * this but does not show it.
     */
    public static ScreenInfo getScreenInfo(Context context) {
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        if (displayManager == null) {
            return null;
        }
        Display[] displays = displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
        if (displays == null || displays.length == 0) {
            return null;
        }
        Display display = displays[0];
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        return new ScreenInfo(display.getDisplayId(), 0, metrics.heightPixels, metrics.widthPixels, metrics.heightPixels);
    }
}
