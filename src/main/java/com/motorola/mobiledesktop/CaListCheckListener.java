/*
 * Multi-choice dialog listener that writes each checkbox toggle into one of two boolean arrays on
 * a CaListFragment, picking the array by kind.
 */
package com.motorola.mobiledesktop;

import android.content.DialogInterface;

import com.motorola.mobiledesktop.dbg.ui.CaListFragment;

public final class CaListCheckListener implements DialogInterface.OnMultiChoiceClickListener {
    public final int kind;
    public final CaListFragment fragment;

    public CaListCheckListener(CaListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnMultiChoiceClickListener
    public final void onClick(DialogInterface dialogInterface, int i, boolean z) {
        // Kind 0 updates mAppTypeChecked and any other kind updates mOsChecked; the clicked index
        // i must fit the chosen array or the write throws.
        switch (this.kind) {
            case 0:
                this.fragment.mAppTypeChecked[i] = z;
                break;
            default:
                this.fragment.mOsChecked[i] = z;
                break;
        }
    }
}
