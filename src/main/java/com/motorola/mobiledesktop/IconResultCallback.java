package com.motorola.mobiledesktop;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.motorola.mobiledesktop.dbg.ui.CaListFragment;

/**
 * The result of CaListFragment's icon pickers: kind 0 is the app-icon launcher, kind 1 the
 * device-icon launcher. A cancelled pick arrives as a null Uri and is passed on as such.
 */
public final class IconResultCallback implements ActivityResultCallback {
    public final CaListFragment fragment;
    public final int kind;

    public IconResultCallback(CaListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (kind) {
            case 0:
                CaListFragment.dispatchAppIconPicked(fragment, (Uri) result);
                return;
            default:
                CaListFragment.dispatchDeviceIconPicked(fragment, (Uri) result);
        }
    }
}
