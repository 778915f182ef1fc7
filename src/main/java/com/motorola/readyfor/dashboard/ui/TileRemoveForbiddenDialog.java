package com.motorola.readyfor.dashboard.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.motorola.mobiledesktop.R;

/**
 * Shown by DevicesListFragment's delete action (ConfigCallback.onDeleteClick) when the tile to be
 * removed is the last one on the dashboard: the last tile stays, and this dialog says why.
 */
public class TileRemoveForbiddenDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.tile_remove_forbidden)
                .setPositiveButton(R.string.got_it, null)
                .create();
    }
}
