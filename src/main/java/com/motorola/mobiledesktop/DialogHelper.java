package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Plain message dialogs of the phone screens, in the app's DialogTheme like SwitchDialogManager's:
 * confirm (title, message, confirm and cancel), tip (one OK button), the camera and Bluetooth
 * permission dialogs that send the user to the settings, and the file station bar question. None
 * can be cancelled by back or an outside touch; each closes through its buttons.
 */
public final class DialogHelper {

    /**
     * Confirm and cancel with the given texts. The title may be null (no title). The listener hears
     * both buttons (DialogInterface.BUTTON_POSITIVE / BUTTON_NEGATIVE).
     */
    public static void showConfirmDialog(Context context, String message, String title, String confirmText, String cancelText, DialogInterface.OnClickListener listener) {
        MotoDesktopLog.debug("DialogHelper", "showConfirmDialog");
        new AlertDialog.Builder(context, R.style.DialogTheme).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(confirmText, listener).setNegativeButton(cancelText, listener).create().show();
    }

    /**
     * Confirm dialog about one device: the title (its text may hold the device name as %1$s), the
     * message, the confirm button's text and cancel.
     */
    public static void showConfirmDialog(Context context, String deviceName, int titleRes, int messageRes, int confirmRes, FontProviderFactory listener) {
        showDialog(context, context.getString(messageRes), context.getString(titleRes, deviceName), context.getString(confirmRes), context.getString(R.string.cancel), listener);
    }

    /**
     * Confirm dialog whose buttons report to onPositive and onNegative. The title may be null.
     */
    public static void showDialog(Context context, String message, String title, String confirmText, String cancelText, FontProviderFactory listener) {
        MotoDesktopLog.debug("DialogHelper", "showDialog");
        new AlertDialog.Builder(context, R.style.DialogTheme).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(confirmText, (dialog, which) -> listener.onPositive())
                .setNegativeButton(cancelText, (dialog, which) -> listener.onNegative()).create().show();
    }

    /**
     * Asks before the file station bar is hidden: confirm hides it, cancel keeps it.
     */
    public static void showDialog(Context context, FontProviderFactory listener) {
        showDialog(context, context.getString(R.string.file_station_bar_hide_desc), null, context.getString(R.string.dialog_ok), context.getString(R.string.cancel), listener);
    }

    /**
     * A permission the screen needs was denied for good: allow opens its way to the settings
     * (onPositive), cancel gives up (onNegative).
     */
    public final void showDialog(Context context, String message, FontProviderFactory listener) {
        showDialog(context, message, context.getString(R.string.camera_deny_to_setting_dialog_title), context.getString(R.string.dialog_allow), context.getString(R.string.cancel), listener);
    }

    /**
     * The same permission dialog for a caller listening with onPositiveClick/onNegativeClick.
     */
    public final void showDialog1(Context context, String message, WebcamDialogListener listener) {
        showPermissionSettingsDialog(context, message, listener);
    }

    public final void showPermissionSettingsDialog(Context context, String message, WebcamDialogListener listener) {
        MotoDesktopLog.debug("DialogHelper", "showPermissionSettingsDialog");
        new AlertDialog.Builder(context, R.style.DialogTheme).setTitle(R.string.camera_deny_to_setting_dialog_title).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.dialog_allow, (dialog, which) -> listener.onPositiveClick())
                .setNegativeButton(R.string.cancel, (dialog, which) -> listener.onNegativeClick()).create().show();
    }

    /**
     * The Bluetooth permission dialog: allow (onPositive) or cancel (onNegative).
     */
    public final void show(Context context, String message, FontProviderFactory listener) {
        showDialog(context, message, listener);
    }

    /**
     * One OK button; the callback runs when it is pressed.
     */
    public final void showTipDialog(Context context, String message, TileActionCallback callback) {
        MotoDesktopLog.debug("DialogHelper", "showTipDialog");
        new AlertDialog.Builder(context, R.style.DialogTheme).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.dialog_ok, (dialog, which) -> callback.onAction()).create().show();
    }

    /**
     * The hotspot is on, which the connection cannot share: OK (onPositive) or cancel (onNegative).
     */
    public final void showPrompt(Context context, FontProviderFactory listener) {
        showDialog(context, context.getString(R.string.miracast_hotspot_on), null, context.getString(R.string.dialog_ok), context.getString(R.string.cancel), listener);
    }
}
