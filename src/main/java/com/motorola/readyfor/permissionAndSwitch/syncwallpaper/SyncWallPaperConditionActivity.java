/*
 * Shows a notice asking for all-files access, then closes with result code 1000 when access is
 * granted or 1001 otherwise. onCreate fills the notice binding, attaches a PermissionHelper whose
 * callback is permissionCallback, and calls refreshPermissionView to decide whether to show the
 * notice, hide it or finish. The permission result callback and onResume re-run the same check.
 * onResume does so only while pendingCheck is true, and it clears the flag first. finishSelf2 is
 * the single exit path that sets the result code.
 */
package com.motorola.readyfor.permissionAndSwitch.syncwallpaper;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.DialogNoticeBinding;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.ViewContainer;
import com.motorola.mobiledesktop.PermissionHelper;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SyncWallPaperClickListener;

public class SyncWallPaperConditionActivity extends AppCompatActivity {
    public static final int NONE = 0;
    public DialogNoticeBinding binding;
    public PermissionHelper permissionHelper;
    /**
     * Built once per activity. onCreate installs it as the helper's callback, and onDestroy
     * removes it again.
     */
    public final ViewContainer permissionCallback = new ViewContainer(this, 20);
    /**
     * One-shot flag. When true, the next onResume clears it and re-checks permission state once.
     * Later resumes do nothing until it is set again.
     */
    public boolean pendingCheck;

    public final void finishSelf2() {
        // Both conditions must hold. A helper grant without all-files access still counts as not
        // granted.
        boolean granted = this.permissionHelper.isGranted() && Environment.isExternalStorageManager();
        MiscUtils.logConcatBool("finishSelf() result: ", "SyncWallPaperConditionActivity", granted);
        // 1000 is returned only when granted is true. For example, helper granted but not a
        // storage manager gives 1001.
        setResult(granted ? 1000 : 1001);
        finish();
    }

    /**
     * Shows the notice only while the helper still requires its permission and
     * all-files access is missing. If the helper requires it and access is present, the activity
     * finishes. If the helper does not require it, the notice is hidden.
     */
    public final void refreshPermissionView() {
        if (this.permissionHelper.isRequired()) {
            if (!Environment.isExternalStorageManager()) {
                ((View) this.binding.root).setVisibility(View.VISIBLE);
                return;
            } else {
                // refreshPermissionView runs at the end of onCreate, so the activity can close
                // right away if access is already present.
                finishSelf2();
                return;
            }
        }
        ((View) this.binding.root).setVisibility(View.GONE);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        MotoDesktopLog.debug("SyncWallPaperConditionActivity", "onCreate()");
        super.onCreate(bundle);
        DialogNoticeBinding bindNoticeDialog = DialogNoticeBinding.inflate(getLayoutInflater());
        this.binding = bindNoticeDialog;
        setContentView((View) bindNoticeDialog.root);
        this.binding.title.setText(R.string.all_files_access_required_title);
        this.binding.desc.setText(R.string.all_files_access_required_desc);
        this.binding.icon.setVisibility(View.VISIBLE);
        this.binding.icon.setImageResource(R.drawable.ic_rf6_cta_icon);
        this.binding.confirm.setVisibility(View.VISIBLE);
        this.binding.confirm.setText(R.string.take_me_there);
        this.binding.cancel.setOnClickListener(new SyncWallPaperClickListener(this, 0));
        this.binding.confirm.setOnClickListener(new SyncWallPaperClickListener(this, 1));
        PermissionHelper permissionHelper = new PermissionHelper(2);
        this.permissionHelper = permissionHelper;
        permissionHelper.callback = this.permissionCallback;
        // The helper must be attached and given its callback before refreshPermissionView, because
        // that method reads helper.isRequired().
        permissionHelper.attach(this);
        refreshPermissionView();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MotoDesktopLog.debug("SyncWallPaperConditionActivity", "onDestroy()");
        // Detaching the callback stops the helper from calling back into this finished activity.
        this.permissionHelper.callback = null;
    }

    @Override // android.app.Activity
    public final void onPause() {
        super.onPause();
        MotoDesktopLog.debug("SyncWallPaperConditionActivity", "onPause()");
    }

    @Override // android.app.Activity
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A false return means the helper did not handle this request, so it is passed to the
        // framework unchanged.
        if (!this.permissionHelper.handleResult(this, requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // Granted, but without all-files access, the activity stays open and refreshPermissionView
        // shows the notice again.
        if (this.permissionHelper.isGranted()) {
            if (Environment.isExternalStorageManager()) {
                finishSelf2();
                return;
            } else {
                refreshPermissionView();
                return;
            }
        }
        // On denial, the activity finishes with 1001 if any permission can still show a rationale.
        // If none can, the activity stays open.
        for (String permission : permissions) {
            if (shouldShowRequestPermissionRationale(permission)) {
                finishSelf2();
                return;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        MotoDesktopLog.debug("SyncWallPaperConditionActivity", "onResume()");
        if (this.pendingCheck) {
            this.pendingCheck = false;
            // If the helper no longer requires its permission, control falls through to
            // finishSelf2. The code then depends on isGranted and storage access.
            if (this.permissionHelper.isRequired()) {
                if (Environment.isExternalStorageManager()) {
                    finishSelf2();
                    return;
                } else {
                    refreshPermissionView();
                    return;
                }
            }
            finishSelf2();
        }
    }
}
