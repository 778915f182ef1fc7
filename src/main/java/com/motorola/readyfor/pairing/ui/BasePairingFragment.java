/*
 * Base fragment for pairing screens. adaptBottomNavHeight sets a view's bottom padding to the host
 * BaseAppCompatActivity's navigation height, keeps the other sides, and does nothing when
 * detached.
 */
package com.motorola.readyfor.pairing.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.motorola.readyfor.base.BaseAppCompatActivity;

public class BasePairingFragment extends Fragment {

    public void adaptBottomNavHeight(View view) {
        var activity = (BaseAppCompatActivity) getActivity();
        if (activity != null) {
            int bottomPadding = activity.getNavHeight();
            view.setPadding(view.getPaddingStart(), view.getPaddingTop(), view.getPaddingEnd(),
                    bottomPadding);
        }
    }
}
