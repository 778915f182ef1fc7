package com.motorola.mobiledesktop.files.views.files;

import com.motorola.mobiledesktop.files.views.FileProgressDialog;

/** The progress dialog's cancel stops the pane's running copy, move or delete. */
class CancelProgressListener implements FileProgressDialog.OnProgressListener {
    private final FilesFragment fragment;

    CancelProgressListener(FilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        if (fragment.presenter != null) {
            fragment.presenter.cancel();
        }
    }
}
