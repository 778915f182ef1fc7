/*
 * Static helpers that read display state and build virtual display flags. Display lookups go
 * through DisplayManager and, for accessors it does not expose, through reflection on
 * android.view.Display. Flag values named by strings are reflected once and kept in
 * displayFlagCache, and getVirtualDisplayFlags relies on that cache for every named bit.
 * lenovoVTabletState is likewise computed on first use and reused for the life of the process.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.SystemProperties;
import android.view.Display;

import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;

import java.util.HashMap;

public abstract class DisplayUtils4 {

    /** Cached Lenovo virtual tablet check: -1 not checked yet, 1 yes, 0 no. */
    public static int lenovoVTabletState = -1;
    /**
     * Maps a flag field name to its reflected int value; all access synchronizes on the map
     * itself.
     */
    public static final HashMap displayFlagCache = new HashMap();

    /**
     * Copies the physical size and refresh rate of display 0's current mode; returns null when
     * that display reports no mode.
     */
    public static MotoDisplayMode getDefaultDisplayMode(Context context) {
        Display.Mode defaultMode = ((DisplayManager) context.getSystemService("display")).getDisplay(0).getMode();
        if (defaultMode != null) {
            return new MotoDisplayMode(defaultMode.getPhysicalWidth(), defaultMode.getPhysicalHeight(), defaultMode.getRefreshRate());
        }
        return null;
    }

    /**
     * Returns display displayId, or null for a null context or an unknown id. On API 31 and later
     * it prefers the instance obtained through a window context. That route is skipped when
     * lenovoVTabletState is 1, which the first call sets only when Utils.isLenovoCustomDevice
     * holds on API 35. The plain DisplayManager result is the fallback.
     */
    public static Display getDisplayForWindowContext(Context context, int displayId) {
        Display windowManagerDisplay = null;
        Display display = null;
        DisplayManager globalDisplayManager = context == null ? null : (DisplayManager) context.getSystemService("display");
        if (globalDisplayManager != null) {
            display = globalDisplayManager.getDisplay(displayId);
        }
        if (display != null) {
            if (Build.VERSION.SDK_INT >= 31) {
                int i = lenovoVTabletState;
                if (i == -1) {
                    if (!Utils.isLenovoCustomDevice() || Build.VERSION.SDK_INT != 35) {
                        i = 0;
                    } else {
                        i = 1;
                    }
                    lenovoVTabletState = i;
                    StringUtils3.appendIntAndLog(new StringBuilder("isLenovoVTablet: "), i, "DisplayUtils");
                }
                if (i != 1) {
                    // Window type 2 is passed as a raw value; if this manager yields no display,
                    // the global one is returned instead.
                    DisplayManager windowContextDisplayManager = (DisplayManager) context.createWindowContext(display, 2, null).getSystemService("display");
                    if (windowContextDisplayManager != null) {
                        windowManagerDisplay = windowContextDisplayManager.getDisplay(displayId);
                    }
                }
            }
        }
        return windowManagerDisplay != null ? windowManagerDisplay : display;
    }

    /**
     * Reads the extra_display_mode global setting, using 1 when it is absent or the read throws.
     * Only 0, 1, 2 and 4 pass through; any other value, such as 3, becomes 1. An accepted value
     * becomes 0 when ro.vendor.hw.displayless is true or FeatureFlags.forceNoDisplay is set.
     */
    public static int getUIDisplayMode(Context context) {
        int displayMode;
        try {
            displayMode = MotorolaSettingsCompat.getGlobalInt(context.getContentResolver(), "extra_display_mode", 1);
        } catch (Throwable e) {
            MotoDesktopLog.debug("DisplayUtils", "MotorolaSettingsHelper.globalGetInt: ".concat(String.valueOf(e)));
            displayMode = 1;
        }
        LogUtil.logWithPrefix(displayMode, "getUIDisplayModeFromSetting, displayMode: ", "DisplayUtils");
        if (displayMode == 0 || displayMode == 1 || displayMode == 2 || displayMode == 4) {
            if ("true".equals(SystemProperties.get("ro.vendor.hw.displayless"))) {
                return 0;
            }
            if (FeatureFlags.forceNoDisplay) {
                return 0;
            }
            return displayMode;
        }
        return 1;
    }

    /**
     * Calls getOwnerPackageName by reflection; returns an empty string when the call fails or
     * yields null.
     */
    public static String getOwnerPackageName(Display display) {
        String ownerPackage = "";
        try {
            Object ownerPackageName = Class.forName("android.view.Display").getMethod("getOwnerPackageName", new Class[0]).invoke(display, new Object[0]);
            if (ownerPackageName != null) {
                ownerPackage = ownerPackageName.toString();
            }
        } catch (Exception e) {
            MotoDesktopLog.warnNoDetail("DisplayUtils", "getDisplayType error:" + e.toString());
        }
        LogFormatter2.logWithPrefix("getDisplayType getType:", ownerPackage, "DisplayUtils");
        return ownerPackage;
    }

    /**
     * Returns -1 for a null display, for display 1 when CliManagerHelper reports lid support, and
     * when the reflective getType call or parsing its text fails. Otherwise it returns the parsed
     * type.
     */
    public static int getDisplayType(Display display) {
        int type = -1;
        if (display == null) {
            return -1;
        }
        if (CliManagerHelper.isLidSupported() && display.getDisplayId() == 1) {
            return -1;
        }
        try {
            type = Integer.parseInt(Class.forName("android.view.Display").getMethod("getType", new Class[0]).invoke(display, new Object[0]).toString());
        } catch (Exception e) {
            MotoDesktopLog.warnNoDetail("DisplayUtils", "getDisplayType error:" + e.toString());
        }
        LogUtil.logWithPrefix(type, "getDisplayType getType:", "DisplayUtils");
        return type;
    }

    /**
     * The first call for a name reflects the DisplayManager field and stores the result. Later
     * calls, including concurrent ones, return the cached value under the same lock.
     */
    public static int getDisplayFlag(Context context, String flagName) {
        int intValue;
        HashMap hashMap = displayFlagCache;
        synchronized (hashMap) {
            Integer num = (Integer) hashMap.get(flagName);
            if (num != null) {
                return num.intValue();
            }
            intValue = MotoDesktopCoreManager.getInstance(context).getFieldValueByReflect("android.hardware.display.DisplayManager", flagName);
            hashMap.put(flagName, Integer.valueOf(intValue));
            return intValue;
        }
    }

    /**
     * Starts from TRUSTED, RDP and the literal bits 5, and mode 0 adds only bit 16. Any other mode
     * adds bits 2 and 8, the debug far-field and always-unlocked bits when enabled, system
     * decorations unless debug-disabled, touch, and own display group. Mode 3 then adds app
     * streaming and mode 2 adds nothing more. Mode 4 adds the double inward fold bit and clears
     * own display group and RDP. Any other mode adds freeform. The rotation and IME bits come
     * last, so mode 4's clearing does not remove them.
     */
    public static int getVirtualDisplayFlags(Context context, int displayMode, boolean rotateWithContent, boolean enableDesktopImeFlag) {
        int displayFlag = getDisplayFlag(context, "VIRTUAL_DISPLAY_FLAG_TRUSTED") | 5 | getDisplayFlag(context, "VIRTUAL_DISPLAY_FLAG_RDP");
        LogUtil.logWithPrefix(displayMode, "getVirtualDisplayFlags displayMode:", "DisplayUtils");
        if (displayMode == 0) {
            displayFlag |= 16;
        } else {
            int displayFlag2 = (displayFlag | 2) | 8;
            boolean isUserRelease = SmartConnectDebug.isUserRelease;
            boolean farFieldEnabled;
            if (isUserRelease) {
                farFieldEnabled = false;
            } else {
                farFieldEnabled = context.getSharedPreferences("smart_connect_dbg", Context.MODE_PRIVATE).getBoolean("far_filed_virtual_display", false);
            }
            if (farFieldEnabled) {
                displayFlag2 |= getDisplayFlag(context, "VIRTUAL_DISPLAY_FLAG_SC_FAR_FIELD") | getDisplayFlag(context, "VIRTUAL_DISPLAY_FLAG_ALWAYS_UNLOCKED");
                MotoDesktopLog.warnNoDetail("DisplayUtils", "enable VIRTUAL_DISPLAY_FLAG_ALWAYS_UNLOCKED");
            }
            // Debug preferences are only consulted on non-release builds
            if (isUserRelease ? false : context.getSharedPreferences("smart_connect_dbg", Context.MODE_PRIVATE).getBoolean("virtual_display_show_system_decorations_disabled", false)) {
                MotoDesktopLog.warnNoDetail("DisplayUtils", "VIRTUAL_DISPLAY_FLAG_ALWAYS_UNLOCKED disabled");
            } else {
                displayFlag2 |= getDisplayFlag(context, "VIRTUAL_DISPLAY_FLAG_SHOULD_SHOW_SYSTEM_DECORATIONS");
            }
            displayFlag = displayFlag2 | getDisplayFlag(context, "VIRTUAL_DISPLAY_FLAG_SUPPORTS_TOUCH") | getDisplayFlag(context, "VIRTUAL_DISPLAY_FLAG_OWN_DISPLAY_GROUP");
            if (displayMode == 3) {
                displayFlag |= getDisplayFlag(context, "VIRTUAL_DISPLAY_FLAG_MOT_APP_STREAM");
            } else if (displayMode != 2) {
                if (displayMode == 4) {
                    displayFlag = (~getDisplayFlag(context, "VIRTUAL_DISPLAY_FLAG_OWN_DISPLAY_GROUP")) & (getDisplayFlag(context, "VIRTUAL_DISPLAY_FLAG_MOT_DOUBLE_INWARD_FOLD") | displayFlag) & (~getDisplayFlag(context, "VIRTUAL_DISPLAY_FLAG_RDP"));
                } else {
                    displayFlag |= getDisplayFlag(context, "VIRTUAL_DISPLAY_FLAG_WINDOWING_MODE_FREEFORM");
                }
            }
            if (rotateWithContent) {
                displayFlag |= getDisplayFlag(context, "VIRTUAL_DISPLAY_FLAG_ROTATES_WITH_CONTENT");
            }
            if (enableDesktopImeFlag) {
                displayFlag |= getDisplayFlag(context, "VIRTUAL_DISPLAY_FLAG_MOT_SUPPORTS_PC_IME");
            }
        }
        LogUtil.logWithPrefix(displayFlag, "getVirtualDisplayFlags flags=", "DisplayUtils");
        return displayFlag;
    }
}
