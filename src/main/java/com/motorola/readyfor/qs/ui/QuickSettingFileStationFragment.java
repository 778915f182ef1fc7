/*
 * Walks the user through two permission gates before the file panel starts: first drawing over
 * other apps, then access to all files. onCreateView builds the view through a settings helper,
 * which also becomes the back-press target. onViewCreated registers the result launcher and checks
 * the overlay gate. While a gate is closed, a dialog that cannot be cancelled explains it; once
 * both are open, startShareHub runs, and in this class it only logs the two flags.
 * onPermissionResult reads both permissions again after an activity result instead of trusting its
 * result code.
 */
package com.motorola.readyfor.qs.ui;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.motorola.mobiledesktop.AppFragmentBase;
import com.motorola.mobiledesktop.AppHelper;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.BackPressHandler;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.CallbackDispatcher3;
import com.motorola.mobiledesktop.CliManagerHelper;
import com.motorola.mobiledesktop.DialogClickListener7;
import com.motorola.mobiledesktop.FileStationSettingsHelper;
import com.motorola.mobiledesktop.KeyHasher;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ResourceMarker;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

public class QuickSettingFileStationFragment extends Fragment {

    private static final String TAG = "QuickSettingFileStationFragment";

    /**
     * Created in onViewCreated and set back to null in onDestroy, so code that uses it outside
     * that span must check for null.
     */
    public ActivityResultLauncher mPermissionLauncher;

    /**
     * Copied from the view helper in onViewCreated; within this class it is only logged.
     */
    private boolean mOpenFromNoPairedPage;

    /**
     * Set true whenever overlay permission is confirmed, by either onViewCreated or
     * onPermissionResult; nothing here sets it back to false.
     */
    private boolean mOpenFromPermissionResult;

    private ResourceMarker mBinding;

    /**
     * Holds the helper made in onCreateView; onPermissionResult lets it handle a back press before
     * popping the navigation stack.
     */
    public AppFragmentBase mView;

    public Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Second gate; it runs only after the overlay check in onViewCreated or onPermissionResult has
     * passed.
     */
    public final void checkStartFileStationPanel() {
        MotoDesktopLog.debug(TAG, "checkStartFileStationPanel: " + Environment.isExternalStorageManager());
        if (!Environment.isExternalStorageManager()) {
            Context context = getContext();
            String message = getContext().getResources().getString(R.string.file_station_manage_all_files_access_permission_desc);
            AppHelper onConfirm = new AppHelper(this, 14);
            MotoDesktopLog.debug("SwitchDialogManager", " showOkDialog");
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.DialogTheme);
            builder.setMessage(message);
            // With cancelling turned off, the dialog closes only through its OK button, whose
            // action comes from the object built with this fragment above.
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.dialog_ok, new DialogClickListener7(onConfirm, 1));
            builder.create().show();
            // The toast appears alongside the dialog, not instead of it, and only while the app is
            // showing on the CLI screen.
            if (CliManagerHelper.isShowOnCliScreen(MobileDesktopApplication.instance)) {
                Toast.makeText(MobileDesktopApplication.instance, R.string.cli_toast, Toast.LENGTH_SHORT).show();
            }
        } else {
            startShareHub();
        }
    }

    /**
     * Static bridge so code outside the class can reach the private result handler.
     */
    public static void handlePermissionResult(QuickSettingFileStationFragment fileStationFragment, ActivityResult activityResult) {
        fileStationFragment.onPermissionResult(activityResult);
    }

    /**
     * Decides from the live permission state: overlay must be granted first, then all-files
     * access. With overlay granted but file access denied, it only logs and stays on this screen.
     * With overlay denied, the helper gets the back press first, and the navigation stack is
     * popped only if the helper does not consume it.
     */
    private void onPermissionResult(ActivityResult activityResult) {
        MotoDesktopLog.debug(TAG, "result code: " + activityResult.getResultCode());
        if (Settings.canDrawOverlays(getContext())) {
            if (Environment.isExternalStorageManager()) {
                this.mOpenFromPermissionResult = true;
                checkStartFileStationPanel();
            } else {
                MotoDesktopLog.debug(TAG, "please allowed manage all files access permission.");
            }
        } else {
            MotoDesktopLog.debug(TAG, "please allowed display over other apps permission.");
            if (this.mView.onBackPressed()) {
                return;
            }
            NavHostFragment.findNavController(this).popBackStack();
        }
    }

    public final void startShareHub() {
        LogUtil.appendBooleanAndLog(new StringBuilder("startShareHub. mOpenFromNoPairedPage: ").append(this.mOpenFromNoPairedPage)
                .append(", mOpenFromPermissionResult: "), TAG, this.mOpenFromPermissionResult);
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logInt(requestCode, "onActivityResult", TAG);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The helper is stored as mView before the view is returned, because onViewCreated and
        // onPermissionResult read it.
        FileStationSettingsHelper settingsHelper = new FileStationSettingsHelper(this);
        this.mView = settingsHelper;
        return settingsHelper.createView(inflater, container);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        MotoDesktopLog.debug(TAG, "onDestroy");
        // A null token removes every callback and message, so nothing posted runs after the
        // fragment is gone.
        this.mHandler.removeCallbacksAndMessages(null);
        this.mPermissionLauncher = null;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Targets the overlay settings screen at this app's own package.
        Intent permissionIntent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + view.getContext().getPackageName()));
        // Registration has to happen before the fragment passes CREATED, and onViewCreated runs
        // before onStart, so it is still in time here.
        this.mPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher3(this, 11));
        AppFragmentBase appFragmentBase = this.mView;
        // The type check leaves mOpenFromNoPairedPage false if mView is any other kind of view.
        if (appFragmentBase instanceof FileStationSettingsHelper) {
            this.mOpenFromNoPairedPage = ((FileStationSettingsHelper) appFragmentBase).openShareHubFromNoPairedFragment;
        }
        MotoDesktopLog.debug(TAG, "onViewCreated. mOpenFromNoPairedPage: " + this.mOpenFromNoPairedPage);
        // First gate: without overlay permission the dialog is shown, and the all-files check is
        // not reached from this method.
        if (!Settings.canDrawOverlays(getContext())) {
            Context context = getContext();
            String message = getContext().getResources().getString(R.string.file_station_overlay_permission_desc);
            KeyHasher onConfirm = new KeyHasher(this, 9, permissionIntent, false);
            MotoDesktopLog.debug("SwitchDialogManager", " showOkDialog");
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.DialogTheme);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.dialog_ok, new DialogClickListener7(onConfirm, 1));
            builder.create().show();
            if (CliManagerHelper.isShowOnCliScreen(MobileDesktopApplication.instance)) {
                Toast.makeText(MobileDesktopApplication.instance, R.string.cli_toast, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Overlay is already granted on this branch, so the flag is set before moving on to
            // the all-files check.
            this.mOpenFromPermissionResult = true;
            checkStartFileStationPanel();
        }
        // Tied to the view lifecycle owner, so the callback is removed when the view is destroyed
        // and added again on each onViewCreated.
        getActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new BackPressHandler(this, 16));
        MotoDesktopLog.debug(TAG, "onViewCreated() params: " + getArguments());
    }
}
