/*
 * Wraps the launcher's SharedPreferences with typed getters and setters for freeform apps,
 * game-mode and dialog flags, launch options and hint counts. The sharedPreferences field must be
 * assigned before any access, because the constructor stores only the application context and
 * every method goes through getSharedPreferences. Each read supplies its own default. Each write
 * commits with apply(), so later reads see the new value at once while the disk write happens in
 * the background. Debug logging under TAG happens only when BuildFlags.isDevBuild is set.
 */
package com.motorola.mobiledesktop;

import android.content.SharedPreferences;
import android.util.Log;

import com.motorola.leanbacklauncher.Hilt_LeanbackLauncherApplication;
import com.motorola.leanbacklauncher.R;

import java.util.Collection;
import kotlin.jvm.internal.Intrinsics;
import java.util.Collections;

public final class LauncherPrefs {
    /**
     * Built once in the static initializer by LogUtils.createTag and shared by every log call in
     * the class.
     */
    public static final String TAG;
    public final Hilt_LeanbackLauncherApplication context;
    /**
     * Left null by the constructor; whoever creates this object must set it before calling any
     * other method, or getSharedPreferences throws.
     */
    public SharedPreferences sharedPreferences;

    static {
        boolean debug = BuildFlags.isDevBuild;
        TAG = LogUtils.createTag();
    }

    public LauncherPrefs(Hilt_LeanbackLauncherApplication hilt_LeanbackLauncherApplication) {
        Intrinsics.checkNotNullParameter(hilt_LeanbackLauncherApplication, "mContext");
        this.context = hilt_LeanbackLauncherApplication;
    }

    /**
     * Defaults to false, so cellular use stays off until setCellularAllowed has stored a value.
     */
    public final boolean isCellularAllowed() {
        boolean allowed = getSharedPreferences().getBoolean("is_cellular_allowed", false);
        String str = TAG;
        boolean debug = BuildFlags.isDevBuild;
        if (BuildFlags.isDevBuild) {
            Log.d(str, LogUtil.concatBoolean("GetCellularAllowed: ", allowed));
        }
        return allowed;
    }

    /**
     * Picks the key pair by mode ordinal: 0 reads the _game keys, 1 the _vc keys, 2 the _tv keys,
     * and any other ordinal throws. A stored "NONE" is treated as no app: it becomes null in the
     * result and the pair is written back. Example: app1 "NONE" and app2 "pkg.b" return (null,
     * "pkg.b").
     */
    public final ObjectPair getFreeformApps(DeviceMode toolMode) {
        String app1;
        String app2;
        Intrinsics.checkNotNullParameter(toolMode, "mode");
        Collection noneValues = Collections.singletonList("NONE");
        int ordinal = toolMode.ordinal();
        Hilt_LeanbackLauncherApplication hilt_LeanbackLauncherApplication = this.context;
        boolean changed = false;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new IllegalArgumentException("getFreeformApps -> MODE_DEFAULT");
                }
                app1 = getSharedPreferences().getString(hilt_LeanbackLauncherApplication.getString(R.string.key_freeform_app1_tv), null);
                app2 = getSharedPreferences().getString(hilt_LeanbackLauncherApplication.getString(R.string.key_freeform_app2_tv), null);
            } else {
                app1 = getSharedPreferences().getString(hilt_LeanbackLauncherApplication.getString(R.string.key_freeform_app1_vc), null);
                app2 = getSharedPreferences().getString(hilt_LeanbackLauncherApplication.getString(R.string.key_freeform_app2_vc), null);
            }
        } else {
            app1 = getSharedPreferences().getString(hilt_LeanbackLauncherApplication.getString(R.string.key_freeform_app1_game), null);
            app2 = getSharedPreferences().getString(hilt_LeanbackLauncherApplication.getString(R.string.key_freeform_app2_game), null);
        }
        if (noneValues.contains(app1) || noneValues.contains(app2)) {
            changed = true;
        }
        if (noneValues.contains(app1)) {
            app1 = null;
        }
        if (noneValues.contains(app2)) {
            app2 = null;
        }
        // putString with null removes a key, so the write-back deletes each "NONE" entry and
        // rewrites the other app unchanged; the next read then finds no value.
        if (changed) {
            setFreeformApps(app1, app2, toolMode);
        }
        return new ObjectPair(app1, app2);
    }

    /**
     * An empty string means no freeform package is stored; the paired user id comes from
     * getFreeformPackageUserId.
     */
    public final String getFreeformPackageName() {
        String string = getSharedPreferences().getString("key_freeform_package_name", "");
        String str = TAG;
        boolean debug = BuildFlags.isDevBuild;
        if (BuildFlags.isDevBuild) {
            Log.d(str, MiscUtils.concat2("getFreeformPackageName  ", string));
        }
        return string;
    }

    /**
     * -1 means no stored user id, the same marker getLastLaunchedUserId uses.
     */
    public final int getFreeformPackageUserId() {
        int i = getSharedPreferences().getInt("key_freeform_package_user_id", -1);
        String str = TAG;
        boolean debug = BuildFlags.isDevBuild;
        if (BuildFlags.isDevBuild) {
            Log.d(str, MiscUtils.appendInt(i, "getFreeformPackageUserId  "));
        }
        return i;
    }

    /**
     * Reads the toolkit_mode_active flag that setIsInGameMode writes; false until it is first set.
     */
    public final boolean isInGameMode() {
        if (BuildFlags.isDevBuild) {
            Log.d(TAG, "getIsInGameMode");
        }
        return getSharedPreferences().getBoolean("toolkit_mode_active", false);
    }

    public final int getLastLaunchedUserId() {
        int i = getSharedPreferences().getInt("last_launched_app_user_id", -1);
        String str = TAG;
        boolean debug = BuildFlags.isDevBuild;
        if (BuildFlags.isDevBuild) {
            Log.d(str, MiscUtils.appendInt(i, "getLastLaunchedUserId  "));
        }
        return i;
    }

    /**
     * Returns 0 until setLauncherMode stores a mode.
     */
    public final int getLauncherMode() {
        int i = getSharedPreferences().getInt("launcher_mode", 0);
        String str = TAG;
        boolean debug = BuildFlags.isDevBuild;
        if (BuildFlags.isDevBuild) {
            Log.d(str, MiscUtils.appendInt(i, "Get launcher mode = "));
        }
        return i;
    }

    /**
     * Kotlin lateinit-style accessor: a null field raises UninitializedPropertyAccessException
     * naming mSharedPreference. The throw null line is never reached, because that Intrinsics call
     * always throws.
     */
    public final SharedPreferences getSharedPreferences() {
        SharedPreferences preferences = this.sharedPreferences;
        if (preferences != null) {
            return preferences;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mSharedPreference");
        throw null;
    }

    public final boolean isNoDataDialogDone() {
        boolean done = getSharedPreferences().getBoolean("is_no_data_dialog_done", false);
        String str = TAG;
        boolean debug = BuildFlags.isDevBuild;
        if (BuildFlags.isDevBuild) {
            Log.d(str, LogUtil.concatBoolean("GetNoDataDialogDone: ", done));
        }
        return done;
    }

    public final String getSavedGamePackageName() {
        String string = getSharedPreferences().getString("screen_off_save_game_package", "");
        String str = TAG;
        boolean debug = BuildFlags.isDevBuild;
        if (BuildFlags.isDevBuild) {
            Log.d(str, MiscUtils.concat2("getSavedGamePackageName ", string));
        }
        return string;
    }

    /**
     * Defaults to "FULL_LEFT". setToolkitLaunchOption stores TriggerPosition.name(), so values
     * written by this class are constant names of that type.
     */
    public final String getToolkitLaunchOption() {
        String string = getSharedPreferences().getString("toolkit_launch_option", "FULL_LEFT");
        String str = TAG;
        boolean debug = BuildFlags.isDevBuild;
        if (BuildFlags.isDevBuild) {
            Log.d(str, MiscUtils.concat2("getToolkitLaunchOption = ", string));
        }
        return string;
    }

    /**
     * The key comes from the caller, so each hint keeps its own counter; an unknown key gives 0,
     * boxed as an Integer.
     */
    public final Integer getHintCount(String str) {
        int i = getSharedPreferences().getInt(str, 0);
        String tag = TAG;
        if (BuildFlags.isDevBuild) {
            Log.d(tag, ToolHelper.concatStringsWithInt(i, "getHintCount for ", str, "= "));
        }
        return Integer.valueOf(i);
    }

    /**
     * Checks only whether the key is present, not its stored value. A recorded denial stays until
     * removeKey deletes that key.
     */
    public final boolean isPermissionDenied(String str) {
        Intrinsics.checkNotNullParameter(str, "key");
        boolean contains = getSharedPreferences().contains(str);
        String tag = TAG;
        boolean debug = BuildFlags.isDevBuild;
        if (BuildFlags.isDevBuild) {
            Log.d(tag, LogUtil.concatBoolean("isPermissionDenied = ", contains));
        }
        return contains;
    }

    /**
     * A missing or blank entry is treated as TOOLKIT_SETTING_TAP and that default is saved, so the
     * first call also initialises the preference. A stored name goes through GameToolMode.valueOf
     * and must match a constant exactly. Every mode except TOOLKIT_SETTING_HIDE counts as enabled.
     */
    public final boolean isGameToolEnabled() {
        SharedPreferences preferences = getSharedPreferences();
        Hilt_LeanbackLauncherApplication hilt_LeanbackLauncherApplication = this.context;
        String string = preferences.getString(hilt_LeanbackLauncherApplication.getString(R.string.key_game_tool), null);
        GameToolMode gameToolMode;
        if (string != null && !StringUtils3.isBlank(string)) {
            gameToolMode = GameToolMode.valueOf(string);
        } else {
            // Nothing stored yet: persist the default setting
            gameToolMode = GameToolMode.TOOLKIT_SETTING_TAP;
            SharedPreferences.Editor edit = getSharedPreferences().edit();
            edit.putString(hilt_LeanbackLauncherApplication.getString(R.string.key_game_tool), "TOOLKIT_SETTING_TAP");
            edit.apply();
            if (BuildFlags.isDevBuild) {
                Log.d(TAG, "Setting Gametool for " + gameToolMode);
            }
        }
        if (gameToolMode != GameToolMode.TOOLKIT_SETTING_HIDE) {
            return true;
        }
        return false;
    }

    /**
     * Paired with isPermissionDenied: removing the key is what clears a recorded denial.
     */
    public final void removeKey(String str) {
        Intrinsics.checkNotNullParameter(str, "key");
        getSharedPreferences().edit().remove(str).apply();
    }

    /**
     * apply() updates the in-memory value at once, so an immediate isCellularAllowed call already
     * sees it.
     */
    public final void setCellularAllowed(boolean allowed) {
        String str = TAG;
        boolean debug = BuildFlags.isDevBuild;
        if (BuildFlags.isDevBuild) {
            Log.d(str, LogUtil.concatBoolean("SetCellularAllowed: ", allowed));
        }
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putBoolean("is_cellular_allowed", allowed);
        edit.apply();
    }

    public final void setCellularDialogDone() {
        String str = TAG;
        boolean debug = BuildFlags.isDevBuild;
        if (BuildFlags.isDevBuild) {
            Log.d(str, "SetCellularDialogDone");
        }
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putBoolean("is_cellular_dialog_done", true);
        edit.apply();
    }

    /**
     * Uses the same ordinal-to-key mapping as getFreeformApps, so the values written here for a
     * mode are the ones that method reads back; a null app name removes its key.
     */
    public final void setFreeformApps(String str, String str2, DeviceMode toolMode) {
        Intrinsics.checkNotNullParameter(toolMode, "mode");
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        int ordinal = toolMode.ordinal();
        Hilt_LeanbackLauncherApplication hilt_LeanbackLauncherApplication = this.context;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    edit.putString(hilt_LeanbackLauncherApplication.getString(R.string.key_freeform_app1_tv), str);
                    edit.putString(hilt_LeanbackLauncherApplication.getString(R.string.key_freeform_app2_tv), str2);
                } else {
                    throw new IllegalArgumentException("setFreeformApps -> MODE_DEFAULT");
                }
            } else {
                edit.putString(hilt_LeanbackLauncherApplication.getString(R.string.key_freeform_app1_vc), str);
                edit.putString(hilt_LeanbackLauncherApplication.getString(R.string.key_freeform_app2_vc), str2);
            }
        } else {
            edit.putString(hilt_LeanbackLauncherApplication.getString(R.string.key_freeform_app1_game), str);
            edit.putString(hilt_LeanbackLauncherApplication.getString(R.string.key_freeform_app2_game), str2);
        }
        edit.apply();
    }

    /**
     * The Kotlin check rejects null. An empty string reads back the same as no stored package,
     * matching getFreeformPackageName's default.
     */
    public final void setFreeformPackageName(String str) {
        Intrinsics.checkNotNullParameter(str, "str");
        String tag = TAG;
        boolean debug = BuildFlags.isDevBuild;
        if (BuildFlags.isDevBuild) {
            Log.d(tag, "setFreeformPackageName = ".concat(str));
        }
        getSharedPreferences().edit().putString("key_freeform_package_name", str).apply();
    }

    public final void setIsInGameMode(boolean inGameMode) {
        String str = TAG;
        if (BuildFlags.isDevBuild) {
            Log.d(str, LogUtil.concatBoolean("setIsInGameMode = ", inGameMode));
        }
        getSharedPreferences().edit().putBoolean("toolkit_mode_active", inGameMode).apply();
    }

    public final void setLastLaunchedUserId(int i) {
        String str = TAG;
        if (BuildFlags.isDevBuild) {
            Log.d(str, MiscUtils.appendInt(i, "setLastLaunchedUserId = "));
        }
        getSharedPreferences().edit().putInt("last_launched_app_user_id", i).apply();
    }

    public final void setLauncherMode(int i) {
        String str = TAG;
        boolean debug = BuildFlags.isDevBuild;
        if (BuildFlags.isDevBuild) {
            Log.d(str, MiscUtils.appendInt(i, "Set launcher mode = "));
        }
        getSharedPreferences().edit().putInt("launcher_mode", i).apply();
    }

    /**
     * Only ever stores true, the flag that isNoDataDialogDone reads.
     */
    public final void setNoDataDialogDone() {
        String str = TAG;
        boolean debug = BuildFlags.isDevBuild;
        if (BuildFlags.isDevBuild) {
            Log.d(str, "SetNoDataDialogDone");
        }
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putBoolean("is_no_data_dialog_done", true);
        edit.apply();
    }

    public final void setSavedGamePackageName(String str) {
        Intrinsics.checkNotNullParameter(str, "str");
        String tag = TAG;
        boolean debug = BuildFlags.isDevBuild;
        if (BuildFlags.isDevBuild) {
            Log.d(tag, "setSavedGamePackageName = ".concat(str));
        }
        getSharedPreferences().edit().putString("screen_off_save_game_package", str).apply();
    }

    public final void setTaskId(int i) {
        String str = TAG;
        boolean debug = BuildFlags.isDevBuild;
        if (BuildFlags.isDevBuild) {
            Log.d(str, MiscUtils.appendInt(i, "setTaskId = "));
        }
        getSharedPreferences().edit().putInt("task_id", i).apply();
    }

    /**
     * Stores the constant's name, so getToolkitLaunchOption returns the same text.
     */
    public final void setToolkitLaunchOption(TriggerPosition option) {
        String str = TAG;
        if (BuildFlags.isDevBuild) {
            Log.d(str, MiscUtils.concat2("setToolkitLaunchOption = ", option.name()));
        }
        getSharedPreferences().edit().putString("toolkit_launch_option", option.name()).apply();
    }
}
