package com.motorola.mobiledesktop.files.views.files;

/** Reloads a files pane's folder on the UI thread (FilesFragment.updateFragmentView). */
class UpdateViewRunnable implements Runnable {
    private final FilesFragment fragment;

    UpdateViewRunnable(FilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The pane may be gone by the time this runs.
        if (fragment.presenter != null && fragment.isAdded()) {
            fragment.presenter.onResume();
        }
    }
}
