/*
 * Handles the two buttons of a lock-credential debug screen. Kind 0 checks the typed password
 * against the lock settings service in a background task, and every other kind sets the password
 * at once and shows the result. Both read their input and write their result text through the
 * fragment's binding, and both get the service from the fragment's lock settings provider.
 */
package com.motorola.mobiledesktop;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.motorola.mobiledesktop.dbg.ui.LockScreenCredentialFragment;
import com.motorola.smartconnect.core.locksettings.ILockSettings;

public final class LockCredentialClickListener implements View.OnClickListener {
  public final int kind;
  public final LockScreenCredentialFragment fragment;

  public LockCredentialClickListener(LockScreenCredentialFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    switch (kind) {
      case 0: {
        LockScreenCredentialFragment lockScreenCredentialFragment = this.fragment;
        String pass = lockScreenCredentialFragment.mBinding.checkPasswordInput.getText().toString();
        LockSettingsProvider provider = lockScreenCredentialFragment.mLockSettingsUtils;
        // Handed to the verify task as its callback.
        StateHolder4 callback = new StateHolder4(this, 11);
        // Stays null unless the check is started, and that null marks the cases that reported
        // nothing yet.
        AsyncTask task = null;

        if (TextUtils.isEmpty(pass)) {
          MotoDesktopLog.warn("LockSettingsUtils", "password is empty");
        } else {
          ILockSettings lockSettings = provider.getLockSettings();
          if (lockSettings == null) {
            MotoDesktopLog.warn("LockSettingsUtils", "checkScCredential failed to get ILockSettings");
          } else {
            task = new CredentialVerifyTask(lockSettings, pass, callback);
            task.execute(new Void[0]);
          }
        }

        // With an empty password or no service, nothing runs in the background, so false is shown
        // at once; otherwise the callback reports the result.
        if (task == null) {
          lockScreenCredentialFragment.mBinding.checkResultText.setText("result: false");
        }
        return;
      }
      default: {
        LockScreenCredentialFragment lockScreenCredentialFragment = this.fragment;
        String pass = lockScreenCredentialFragment.mBinding.setPasswordInput.getText().toString();
        // Stays false when the service cannot be reached or the call throws, so the screen then
        // shows "result: false".
        boolean success = false;
        LockSettingsProvider provider = lockScreenCredentialFragment.mLockSettingsUtils;

        if (!TextUtils.isEmpty(pass)) {
          ILockSettings lockSettings = provider.getLockSettings();
          if (lockSettings == null) {
            MotoDesktopLog.warn("LockSettingsUtils", "setScLockCredential failed to get ILockSettings");
          } else {
            try {
              // Runs on the click thread, unlike the check, which uses an AsyncTask.
              success = lockSettings.setScLockCredential(pass);
            } catch (Exception e) {
              MotoDesktopLog.warnWithThrowable("LockSettingsUtils", "setScLockCredential failed", e);
            }
          }

          lockScreenCredentialFragment.mBinding.setResultText.setText("result: " + success);
        } else {
          MotoDesktopLog.warn("LockSettingsUtils", "empty password isn't allowed for sc lock credential");
          lockScreenCredentialFragment.mBinding.setResultText.setText("result: false");
        }
        return;
      }
    }
  }
}
