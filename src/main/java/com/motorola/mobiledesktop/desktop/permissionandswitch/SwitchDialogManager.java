/*
 * Builds and shows the app's AlertDialogs for radio switches, permissions and connection results,
 * and relays button presses to a DialogCallback or SwitchOkListener. The Bluetooth, hotspot,
 * location, preload, permission and Wi-Fi dialogs are kept in fields. A new one is built only when
 * the stored one is null or no longer showing, so repeated calls while one is visible just log.
 * showConnectResultDialog turns a result code into one of the other dialogs. Every dialog is
 * non-cancelable, and all but the permission prompt are followed by showCliToastIfNeeded.
 */
package com.motorola.mobiledesktop.desktop.permissionandswitch;

import com.motorola.mobiledesktop.LogFormatter;

import com.motorola.mobiledesktop.MotoDesktopLog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.R;

import com.motorola.mobiledesktop.ConnectErrorHelper;



import com.motorola.mobiledesktop.DeviceUtil;
import com.motorola.mobiledesktop.DialogClickListener2;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;

public final class SwitchDialogManager {
    private static final String TAG = "SwitchDialogManager";
    /**
     * Each of these six fields holds the last dialog its show method built. They are read only by
     * the isShowing guard and this class never clears them, so a closed dialog stays referenced
     * until the next call replaces it.
     */
    public AlertDialog mBluetoothDialog;
    public AlertDialog mHotspotOnDialog;
    public AlertDialog mLocationOffDialog;
    public AlertDialog mPreloadFeatureDialog;
    public AlertDialog mRequestPermissionDialog;
    public AlertDialog mWifiOffDialog;

    /**
     * Base callback with empty methods, so a caller overrides only the events it needs. onConfirm
     * and onCancel report the buttons, and onFinish reports dismissal for the dialogs that
     * register a dismiss listener.
     */
    public static class DialogCallback {
        public void onFinish() {
        }

        public void onCancel() {
        }

        public void onConfirm() {
        }
    }

    public void showBluetoothOffDialog(Context context, String str, final DialogCallback dialogCallback) {
        MotoDesktopLog.log(TAG, LogFormatter.newBuilder(" showBluetoothOffDialog mBluetoothDialog=").append(this.mBluetoothDialog).toString());
        AlertDialog dialog = this.mBluetoothDialog;
        // Build only when no dialog exists or the last one has closed; otherwise just log.
        if (dialog == null || !dialog.isShowing()) {
            // The positive button only relays onConfirm. This dialog sets no dismiss listener, so
            // onFinish is never called from here.
            this.mBluetoothDialog = new AlertDialog.Builder(context, R.style.DialogTheme).setMessage(str).setCancelable(false).setPositiveButton(R.string.miracast_turn_on, (dialog1, which) -> {
                if (dialogCallback != null) {
                    dialogCallback.onConfirm();
                }
            }).setNegativeButton(R.string.dialog_cancel, new DialogClickListener2(3)).create();
            this.mBluetoothDialog.show();
            showCliToastIfNeeded();
            return;
        }
        MotoDesktopLog.log(TAG, "showBluetoothOffDialog mBluetoothDialog is showing");
    }

    public void showConnectResultDialog(int i10, Activity activity, DialogCallback dialogCallback) {
        // Exact codes are tested first, then the bit test, then the resource lookup. Example:
        // 536870912 gives the default failure message, and 805306368 shows nothing and calls
        // onFinish at once. A code sharing any set bit with 4194304 opens the hotspot dialog.
        if (i10 == 268435456) {
            showMessageDialog(activity, R.string.pc_already_in_use, dialogCallback);
        } else if (i10 == 536870912) {
            showMessageDialog(activity, R.string.connect_fail_default, dialogCallback);
        } else if (i10 == 805306368) {
            if (dialogCallback != null) {
                dialogCallback.onFinish();
            }
        } else if ((i10 & 4194304) != 0) {
            showHotspotOnDialog(activity, dialogCallback);
        } else {
            // Other codes are mapped to a message resource, 0 when there is none (the one code
            // -> message table; no client here, so no third-party flag).
            int i11 = ConnectErrorHelper.getErrorStringRes(activity, i10, 0);
            // A lookup result of 0 falls back to the default failure message.
            if (i11 == 0) {
                showMessageDialog(activity, R.string.connect_fail_default, dialogCallback);
            } else if (i11 == R.string.connect_fail_wifi_direct_location_off) {
                showTwoButtonDialog(activity, i11, R.string.miracast_turn_on, R.string.dialog_cancel, new SwitchDialogManager$WifiDirectCallback(activity, dialogCallback));
            } else if (i11 == R.string.main_core_location_permission_grant) {
                showTwoButtonDialog(activity, i11, R.string.allow_access, R.string.dialog_cancel, new SwitchDialogManager$LocationPermissionCallback(activity, dialogCallback));
            } else {
                showMessageDialog(activity, i11, dialogCallback);
            }
        }
    }

    public void showHotspotOnDialog(Context context, final DialogCallback dialogCallback) {
        MotoDesktopLog.log(TAG, LogFormatter.newBuilder(" showHotspotOnDialog mHotspotOnDialog=").append(this.mHotspotOnDialog).toString());
        AlertDialog dialog = this.mHotspotOnDialog;
        if (dialog == null || !dialog.isShowing()) {
            // Turning off stops the hotspot through MotoDesktopCoreManager using the dialog's
            // context, then reports onConfirm.
            this.mHotspotOnDialog = new AlertDialog.Builder(context, R.style.DialogTheme).setMessage(R.string.miracast_hotspot_on).setCancelable(false).setPositiveButton(R.string.miracast_turn_off, (dialog1, which) -> {
                MotoDesktopCoreManager.getInstance(context).stopHotspot();
                dialog1.dismiss();
                if (dialogCallback != null) {
                    dialogCallback.onConfirm();
                }
            }).setNegativeButton(R.string.dialog_cancel, (dialog1, which) -> {
                MotoDesktopLog.debug(TAG, "showHotspotOnDialog cancel");
                dialog1.dismiss();
                if (dialogCallback != null) {
                    dialogCallback.onCancel();
                }
            }).create();
            // onFinish is tied to dismissal, so it follows either button and any other dismissal
            // of this dialog.
            this.mHotspotOnDialog.setOnDismissListener(dialog1 -> {
                if (dialogCallback != null) {
                    dialogCallback.onFinish();
                }
            });
            this.mHotspotOnDialog.show();
            showCliToastIfNeeded();
            return;
        }
        MotoDesktopLog.log(TAG, "showHotspotOnDialog mHotspotOnDialog is showing");
    }

    public void showLocationOffDialog(Context context, String str) {
        MotoDesktopLog.log(TAG, LogFormatter.newBuilder(" showLocationOffDialog mLocationOffDialog=").append(this.mLocationOffDialog).toString());
        AlertDialog dialog = this.mLocationOffDialog;
        if (dialog == null || !dialog.isShowing()) {
            // No callback here: turning on asks MotoDesktopCoreManager to enable location, and
            // cancel only closes the dialog.
            this.mLocationOffDialog = new AlertDialog.Builder(context, R.style.DialogTheme).setMessage(str).setCancelable(false).setPositiveButton(R.string.miracast_turn_on, (dialog1, which) -> {
                MotoDesktopCoreManager.getInstance(context).setLocationEnabled();
                dialog1.dismiss();
            }).setNegativeButton(R.string.dialog_cancel, (dialog1, which) -> dialog1.dismiss()).create();
            this.mLocationOffDialog.show();
            showCliToastIfNeeded();
            return;
        }
        MotoDesktopLog.log(TAG, "showLocationOffDialog mLocationOffDialog is showing");
    }

    public void showMessageDialog(Context context, int i10, final DialogCallback dialogCallback) {
        // Not stored in a field and not guarded, so each call shows another dialog. The single OK
        // button reports onConfirm, and the dismiss listener reports onFinish.
        AlertDialog create = new AlertDialog.Builder(context, R.style.DialogTheme).setMessage(i10).setCancelable(false).setPositiveButton(R.string.dialog_ok, (dialog1, which) -> {
            dialog1.dismiss();
            if (dialogCallback != null) {
                dialogCallback.onConfirm();
            }
        }).create();
        create.setOnDismissListener(dialog1 -> {
            if (dialogCallback != null) {
                dialogCallback.onFinish();
            }
        });
        create.show();
        showCliToastIfNeeded();
    }

    public void showOkDialog(Context context, String str, final SwitchOkListener switchOkListener) {
        MotoDesktopLog.log(TAG, " showOkDialog");
        // Unguarded one-button dialog. The listener may be null, in which case OK only dismisses.
        new AlertDialog.Builder(context, R.style.DialogTheme).setMessage(str).setCancelable(false).setPositiveButton(R.string.dialog_ok, (dialog1, which) -> {
            dialog1.dismiss();
            if (switchOkListener != null) {
                switchOkListener.onPostiveClick();
            }
        }).create().show();
        showCliToastIfNeeded();
    }

    public void showPreloadFeatureDialog(Context context, final DialogCallback dialogCallback) {
        MotoDesktopLog.log(TAG, " showPreloadFeatureDialog");
        AlertDialog dialog = this.mPreloadFeatureDialog;
        if (dialog == null || !dialog.isShowing()) {
            // Only onConfirm is relayed; there is no negative button or dismiss listener.
            this.mPreloadFeatureDialog = new AlertDialog.Builder(context, R.style.DialogTheme).setMessage(R.string.readyfor_feature_preload).setCancelable(false).setPositiveButton(R.string.dialog_ok, (dialog1, which) -> {
                dialog1.dismiss();
                if (dialogCallback != null) {
                    dialogCallback.onConfirm();
                }
            }).create();
            this.mPreloadFeatureDialog.show();
            showCliToastIfNeeded();
            return;
        }
        MotoDesktopLog.log(TAG, "showPreloadFeatureDialog is showing");
    }

    public void showRequestPermissionDialog(Context context, String str, final DialogCallback dialogCallback) {
        MotoDesktopLog.log(TAG, " showRequestPermissionDialog");
        AlertDialog dialog = this.mRequestPermissionDialog;
        if (dialog == null || !dialog.isShowing()) {
            // Titled prompt whose Allow and Cancel buttons relay onConfirm and onCancel. No
            // onFinish is reported because no dismiss listener is set.
            this.mRequestPermissionDialog = new AlertDialog.Builder(context, R.style.DialogTheme).setMessage(str).setCancelable(false).setTitle(context.getString(R.string.camera_deny_to_setting_dialog_title)).setPositiveButton(R.string.dialog_allow, (dialog1, which) -> {
                if (dialogCallback != null) {
                    dialogCallback.onConfirm();
                }
            }).setNegativeButton(R.string.cancel, (dialog1, which) -> {
                if (dialogCallback != null) {
                    dialogCallback.onCancel();
                }
            }).create();
            this.mRequestPermissionDialog.show();
            return;
        }
        MotoDesktopLog.log(TAG, "showRequestPermissionDialog is showing");
    }

    /**
     * Uses the application instance rather than the caller's context.
     */
    public void showCliToastIfNeeded() {
        // The toast appears only when DeviceUtil.isCliMode reports true for the application. It is
        // called right after a dialog is shown.
        if (DeviceUtil.isCliMode(MobileDesktopApplication.instance)) {
            Toast.makeText(MobileDesktopApplication.instance, R.string.cli_toast, Toast.LENGTH_SHORT).show();
        }
    }

    public void showTwoButtonDialog(Context context, int i10, int i11, int i12, DialogCallback dialogCallback) {
        // Resolves the three resource ids to strings with the given context and passes null as the
        // title.
        showTwoButtonDialog(context, context.getString(i10), null, context.getString(i11), context.getString(i12), dialogCallback);
    }

    public void showTwoButtonDialog(Context context, String str, String str2, String str3, String str4, final DialogCallback dialogCallback) {
        MotoDesktopLog.log(TAG, " showTwoButtonDialog");
        // Neither button dismisses explicitly. AlertDialog closes itself after a button click,
        // which then fires the dismiss listener and onFinish.
        AlertDialog create = new AlertDialog.Builder(context, R.style.DialogTheme).setMessage(str).setCancelable(false).setTitle(str2).setPositiveButton(str3, (dialog1, which) -> {
            if (dialogCallback != null) {
                dialogCallback.onConfirm();
            }
        }).setNegativeButton(str4, (dialog1, which) -> {
            if (dialogCallback != null) {
                dialogCallback.onCancel();
            }
        }).create();
        create.setOnDismissListener(dialog1 -> {
            if (dialogCallback != null) {
                dialogCallback.onFinish();
            }
        });
        create.show();
        showCliToastIfNeeded();
    }

    public void showWifiOffDialog(Context context, String str) {
        MotoDesktopLog.log(TAG, LogFormatter.newBuilder(" showWifiOffDialog mWifiOffDialog=").append(this.mWifiOffDialog).toString());
        AlertDialog dialog = this.mWifiOffDialog;
        if (dialog == null || !dialog.isShowing()) {
            this.mWifiOffDialog = new AlertDialog.Builder(context, R.style.DialogTheme).setMessage(str).setCancelable(false).setPositiveButton(R.string.miracast_turn_on, (dialog1, which) -> {
                // Opens the system Wi-Fi settings screen. FLAG_ACTIVITY_NEW_TASK lets
                // startActivity work when context is not an Activity. Cancel is handled by
                // DialogClickListener2(4).
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }).setNegativeButton(R.string.dialog_cancel, new DialogClickListener2(4)).create();
            this.mWifiOffDialog.show();
            showCliToastIfNeeded();
            return;
        }
        MotoDesktopLog.log(TAG, "showWifiOffDialog mWifiOffDialog is showing");
    }

    public void showLocationOffDialog(Context context) {
        // Convenience overload using the default location-off message.
        showLocationOffDialog(context, context.getString(R.string.miracast_location_off));
    }

    public void showOkDialog(Context context, int i10) {
        // Shows a message from a resource id with no listener, so OK only dismisses.
        showOkDialog(context, context.getString(i10), null);
    }

    /**
     * Listener for showOkDialog's single button. onPostiveClick runs after dismiss() has been
     * called on the dialog.
     */
    public interface SwitchOkListener {
        void onPostiveClick();
    }
}
