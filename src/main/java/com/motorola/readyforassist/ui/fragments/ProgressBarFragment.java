/*
 * Builds a cancelable Material dialog, styled by ProgressBarDialogTheme, whose only content is an
 * inflated progress-bar layout.
 */
package com.motorola.readyforassist.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.motorola.mobiledesktop.R;

/**
 * Progress bar dialog shown while the web view is loading.
 */
public class ProgressBarFragment extends DialogFragment {
    /**
     * The arguments bundle is empty, so the dialog takes no parameters.
     */
    public static ProgressBarFragment newInstance() {
        ProgressBarFragment fragment = new ProgressBarFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @NonNull
    @SuppressLint("InflateParams")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity(), R.style.ProgressBarDialogTheme);
        // A null parent is passed because the dialog builder, not a view group, takes ownership of
        // the inflated view; the lint warning for that is suppressed on the method.
        final View rootView = View.inflate(getActivity(), R.layout.rfa_dialog_progress_bar, null);
        // Cancelable, so the user can close the dialog with back before loading finishes.
        setCancelable(true);
        builder.setView(rootView);
        return builder.create();
    }
}
