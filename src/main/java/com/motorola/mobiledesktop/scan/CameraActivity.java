/*
 * Hosts the camera screen and keeps it behind the camera permissions. Each onStart builds a fresh
 * PermissionAndSwitchStatusHelper that watches CAMERA_PERMISSIONS and reports to a
 * PermissionStateCallback, then runs the check; a change in the app view model's state and an
 * Allow tap in the core permission dialog run the same check again. requestCameraPermission asks
 * for the first permission group still missing, and the result handler calls back into it after a
 * grant, so the groups are granted one at a time; after a denial with no rationale left, a dialog
 * offers the settings screen. onCreate registers a connection listener and a dialog callback with
 * MotoDesktopCoreManager, and onDestroy removes both. The NoConnectFragment reference survives
 * recreation through the saved state.
 */
package com.motorola.mobiledesktop.scan;

import com.motorola.mobiledesktop.AppViewModel;
import com.motorola.mobiledesktop.LogFormatter;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.PermissionHelper;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.core.ICorePermissionDialogCallback;
import com.motorola.mobiledesktop.desktop.BaseAppcompatActivity;
import com.motorola.mobiledesktop.PermissionAndSwitchStatusHelper;
import com.motorola.mobiledesktop.desktop.permissionandswitch.SwitchDialogManager;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import com.motorola.mobiledesktop.scan.NoConnectFragment;
import com.motorola.mobiledesktop.scan.PermissionStateCallback;

import com.motorola.mobiledesktop.DeviceUtil;

public class CameraActivity extends BaseAppcompatActivity {
    private static final String TAG = "CameraActivity";
    /**
     * onRequestPermissionsResult acts only on results carrying this code.
     */
    private static final int REQUEST_CODE_CAMERA = 2;
    public static final int CAMERA_CODE = 0;

    /**
     * Set in the shown code only when restored from saved state, and saved only while it is added.
     */
    public NoConnectFragment noConnectFragment;
    public AppViewModel viewModel;
    /**
     * Replaced with a new instance on every onStart, so methods that read it need onStart to have
     * run.
     */
    public PermissionAndSwitchStatusHelper permissionSwitchState;
    public MotoDesktopCoreManager coreManager;
    public SwitchDialogManager switchDialogManager;

    @Override
    public final boolean shouldUseAppBar() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        switchDialogManager = new SwitchDialogManager();
        // The navigation bar is made transparent only on devices where DeviceUtil reports none.
        if (!DeviceUtil.hasNavigationBar(this)) {
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
        MotoDesktopLog.d(TAG, LogFormatter.start("onCreate - toString:").append(this.toString()).toString());
        if (savedInstanceState != null) {
            MotoDesktopLog.d(TAG, "onCreate - savedInstanceState != null");
            // Uses the same key that onSaveInstanceState writes; the result is null if nothing was
            // saved under it.
            noConnectFragment =
                (NoConnectFragment) getSupportFragmentManager().getFragment(savedInstanceState, "noconnect_fragment");
        }
        // LiveData delivers to the observer below only once the activity is started, and by then
        // onStart has created permissionSwitchState for the check to use.
        viewModel = (AppViewModel) getAppViewModel();
        // A change of the app's state reruns the permission check (an active connection exempts
        // some permissions there).
        viewModel.state.observe(this, state -> checkPermissionAndSwitchState());
        coreManager = MotoDesktopCoreManager.getInstance(this);
        // The same callback is set again in onCoreServiceConnected, so it is reapplied whenever
        // the core service connects.
        coreManager.setCorePermissionDialogCallback(permissionCallback);
        coreManager.addStateListener(coreConnectionListener);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The listener is removed before the callback is cleared, so a late service connect cannot
        // install the callback again after teardown.
        coreManager.removeStateListener(coreConnectionListener);
        // Destroys the helper made by the most recent onStart.
        permissionSwitchState.destroy2();
        coreManager.setCorePermissionDialogCallback(null);
        // Drops the activity's hold on the stub; the stub itself holds the activity only weakly.
        permissionCallback = null;
        MotoDesktopLog.d(TAG, LogFormatter.start("onDestroy - toString:").append(this.toString()).toString());
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Home finishes the screen, and the item is still passed on to super.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MotoDesktopLog.d(TAG, "onPause() ");
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MotoDesktopLog.d(TAG, "onRequestPermissionsResult requestCode="
                        + requestCode
                        + ", permissions="
                        + Arrays.toString(permissions));

        // Other request codes are ignored, and so is an empty result, which Android returns when a
        // request is interrupted.
        if (requestCode == REQUEST_CODE_CAMERA && grantResults.length != 0) {
            // Only the first result is checked. A grant goes back to requestCameraPermission,
            // which asks for the next missing group or reruns the check; for example, with two
            // groups and the first just granted, the loop finds the second and requests it.
            if (grantResults[0] != PackageManager.PERMISSION_DENIED) {
                MotoDesktopLog.d(TAG, "onRequestPermissionsResult requestCameraCorePermission");
                requestCameraPermission();
            } else {
                boolean shouldShowRequestPermissionRationale =
                        shouldShowRequestPermissionRationale(permissions[0]);
                MotoDesktopLog.d(
                        TAG,
                        "onRequestPermissionsResult "
                                + "shouldShowRequestPermissionRationale="
                                + shouldShowRequestPermissionRationale);
                // shouldShowRequestPermissionRationale is false after a denial when the system
                // will not show the prompt again, so the settings dialog is offered only then;
                // otherwise nothing is shown and the screen stays open.
                if (!shouldShowRequestPermissionRationale) {
                    String string = getString(R.string.camera_deny_to_setting_dialog_message);
                    switchDialogManager.showRequestPermissionDialog(this, string, new SwitchDialogManager.DialogCallback() {
                        @Override
                        public void onCancel() {
                            // Declining the settings dialog leaves the screen, since the camera
                            // cannot be used without the permission.
                            finish();
                        }

                        @Override
                        public void onConfirm() {
                            // Confirming opens app settings. The new state is picked up by the
                            // check in onStart when the user returns.
                            PermissionHelper.openPermissionSettings(CameraActivity.this);
                        }
                    });
                }
            }
        }
    }

    @Override
    public final void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        MotoDesktopLog.d(TAG, "onRestoreInstanceState");
    }

    @Override
    public final void onResume() {
        super.onResume();
        MotoDesktopLog.d(TAG, LogFormatter.start("onResume - toString:").append(this.toString()).toString());
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        MotoDesktopLog.d(TAG, "onSaveInstanceState");
        // putFragment needs a fragment that is attached to this manager, so a fragment that was
        // never added or was already removed is not saved.
        if (noConnectFragment != null && noConnectFragment.isAdded()) {
            getSupportFragmentManager().putFragment(savedInstanceState, "noconnect_fragment", noConnectFragment);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        MotoDesktopLog.d(TAG, "onStart()");
        permissionSwitchState = new PermissionAndSwitchStatusHelper();
        // Only the camera permission groups are watched by the new helper.
        permissionSwitchState.storageGroups = PermissionAndSwitchStatusHelper.CAMERA_PERMISSIONS;
        // No switch is watched: the camera screen needs only the camera permission.
        permissionSwitchState.callback = new PermissionStateCallback(this);
        // Running at each start also picks up permissions changed elsewhere while the screen was
        // in the background.
        checkPermissionAndSwitchState();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * Logs the helper's current state, then has it recompute; results reach the
     * PermissionStateCallback set in onStart.
     */
    public final void checkPermissionAndSwitchState() {
        MotoDesktopLog.d(TAG, LogFormatter.start("checkPermissionAndSwitchStateResult ")
                        .append(permissionSwitchState.toString()).toString());
        permissionSwitchState.updateStatus();
    }

    public final void requestCameraPermission() {
        MotoDesktopLog.d(TAG, "requestCameraCorePermission");
        // Walks the groups in order and stops at the first one not fully held, so one system
        // prompt covers one group and the result handler continues with the rest.
        for (int i = 0; i < PermissionAndSwitchStatusHelper.CAMERA_PERMISSIONS.length; i++) {
            String[] permission = PermissionAndSwitchStatusHelper.CAMERA_PERMISSIONS[i];
            MotoDesktopLog.d(TAG, "requestCameraCorePermission 1");
            if (!PermissionHelper.hasPermissions(this, permission)) {
                MotoDesktopLog.d(TAG, "requestCameraCorePermission 2");
                requestPermissions(PermissionAndSwitchStatusHelper.CAMERA_PERMISSIONS[i], REQUEST_CODE_CAMERA);
                return;
            }
        }
        MotoDesktopLog.d(TAG, "requestCameraCorePermission 3");
        // Reached only when every group is held; the check then reports the granted state through
        // the callback.
        checkPermissionAndSwitchState();
    }

    /**
     * A field initializer, so the listener exists before onCreate registers it.
     */
    public MotoDesktopCoreManager.OnCoreServiceConnectionListener coreConnectionListener = new MotoDesktopCoreManager.OnCoreServiceConnectionListener() {
        @Override
        public void onCoreServiceConnected() {
            MotoDesktopLog.d(TAG, "onCoreServiceConnected");
            // Setting the callback again here restores it each time the core service connects.
            coreManager.setCorePermissionDialogCallback(permissionCallback);
        }

        @Override
        public void onCoreServiceDisconnected() {
        }

        @Override
        public void onCoreBindingDied() {

        }
    };

    /**
     * Initialised with the instance, so it already exists when onCreate hands it to the core
     * manager.
     */
    public CameraActivity.PermissionDialogCallback permissionCallback =
            new CameraActivity.PermissionDialogCallback(this);

    /**
     * A static class holding only a weak reference, so the core manager keeping this stub does not
     * keep the activity alive.
     */
    public static final class PermissionDialogCallback
            extends ICorePermissionDialogCallback.CorePermissionDialogCallbackStub {

        public WeakReference<CameraActivity> activityRef;

        public PermissionDialogCallback(CameraActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onClickAllow() {
            MotoDesktopLog.d(TAG, "CorePermissionDialogCallback onClickAllow");
            // Allow reruns the permission check instead of closing.
            activityRef.get().checkPermissionAndSwitchState();
        }

        @Override
        public final void onClickCancel() {
            MotoDesktopLog.d(TAG, "CorePermissionDialogCallback onClickCancel");
            // Cancel closes the camera screen.
            activityRef.get().finish();
        }

        @Override
        public final void onClickDenied() {
            MotoDesktopLog.d(TAG, "CorePermissionDialogCallback onClickDenied");
            // Denied closes the screen the same way as Cancel.
            activityRef.get().finish();
        }
    }
}
