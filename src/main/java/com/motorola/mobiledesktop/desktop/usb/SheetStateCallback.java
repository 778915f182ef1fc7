package com.motorola.mobiledesktop.desktop.usb;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The USB chooser's sheet callback (added in onResume, removed in onPause): a sheet swiped away
 * (hidden) closes the chooser as hideBottomSheet does, dropping the pending timeout.
 */
public final class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final UsbBottomChooseActivity activity;

    public SheetStateCallback(UsbBottomChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(@NonNull View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            this.activity.hideBottomSheet();
        }
    }

    @Override
    public final void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}
