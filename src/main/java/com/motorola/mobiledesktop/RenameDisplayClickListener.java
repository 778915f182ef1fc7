/*
 * One click handler for RenameDisplayDialogActivity, with kind choosing the action: kind 0 closes
 * the dialog, kind 1 saves the entered alias and location and returns the display as the result,
 * and any other kind clears the name field and focuses it.
 */
package com.motorola.mobiledesktop;

import android.content.Intent;
import android.view.View;

import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.readyfor.display.ui.RenameDisplayDialogActivity;

import java.util.concurrent.ExecutorService;

public final class RenameDisplayClickListener implements View.OnClickListener {
    public final int kind;
    public final RenameDisplayDialogActivity activity;

    public RenameDisplayClickListener(RenameDisplayDialogActivity renameDisplayDialogActivity, int kind) {
        this.kind = kind;
        this.activity = renameDisplayDialogActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RenameDisplayDialogActivity renameDisplayDialogActivity;
        int kind = this.kind;
        renameDisplayDialogActivity = this.activity;
        switch (kind) {
            case 0:
                int flag = RenameDisplayDialogActivity.DEFAULT_FLAG;
                renameDisplayDialogActivity.finish();
                break;
            case 1:
                // With no display loaded nothing is saved, but kind 1 still sets RESULT_OK (-1)
                // with a null display and closes.
                if (renameDisplayDialogActivity.mDisplay != null) {
                    String location = "";
                    String alias = renameDisplayDialogActivity.mBinding.name.getText() == null ? "" : renameDisplayDialogActivity.mBinding.name.getText().toString().trim();
                    // A name equal to the device's own name is stored as an empty alias, so typing
                    // the current device name back in clears any alias rather than saving a copy
                    // of the name.
                    if (alias.equals(renameDisplayDialogActivity.mDisplay.mDeviceName)) {
                        alias = "";
                    }
                    if (renameDisplayDialogActivity.mBinding.location.getText() != null) {
                        location = renameDisplayDialogActivity.mBinding.location.getText().toString().trim();
                    }
                    MotoDesktopLog.debug("RenameDisplayDialogActivity", "Click Ok, alias:" + alias + ", location:" + location);
                    MotoWifiDisplay motoWifiDisplay = renameDisplayDialogActivity.mDisplay;
                    // The display object itself is updated first, so the Intent result carries the
                    // new alias and location even before the background save has run.
                    motoWifiDisplay.mDeviceAlias = alias;
                    motoWifiDisplay.mLocation = location;
                    NearbyDisplaysRepository repository = renameDisplayDialogActivity.mViewModel.repository;
                    String mDeviceAddress = motoWifiDisplay.mDeviceAddress;
                    String mDeviceAlias = motoWifiDisplay.mDeviceAlias;
                    String mLocation = motoWifiDisplay.mLocation;
                    AppInfoBinding store = repository.displayDataManager;
                    // The save runs on the data manager's executor, off the click thread, and is
                    // keyed by the device address.
                    TaskRunnable7 task = new TaskRunnable7(store, mDeviceAddress, mDeviceAlias, mLocation, 10);
                    ((ExecutorService) store.executor).execute(task);
                }
                Intent intent = new Intent();
                intent.putExtra("client", renameDisplayDialogActivity.mDisplay);
                renameDisplayDialogActivity.setResult(-1, intent);
                renameDisplayDialogActivity.finish();
                break;
            default:
                renameDisplayDialogActivity.mBinding.name.setText("");
                renameDisplayDialogActivity.mBinding.name.requestFocus();
                break;
        }
    }
}
