/*
 * Routes a click on a ValuePropFirstFragment view to one of two static fragment handlers chosen by
 * kind: kind 0 calls navigateToSecond, and any other kind calls onCloseClick, each given the
 * fragment and the clicked view.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.leanbacklauncher.ui.ValuePropFirstFragment;

public final class ValuePropClickListener implements View.OnClickListener {
    public final int kind;
    public final ValuePropFirstFragment fragment;

    public ValuePropClickListener(ValuePropFirstFragment valuePropFirstFragment, int n) {
        this.kind = n;
        this.fragment = valuePropFirstFragment;
    }

    @Override
    public final void onClick(View view) {
        int n = this.kind;
        ValuePropFirstFragment valuePropFirstFragment = this.fragment;
        switch (n) {
            default: {
                ValuePropFirstFragment.onCloseClick(valuePropFirstFragment, view);
                return;
            }
            // Case 0 has no body and leaves the switch to reach navigateToSecond below.
            case 0: 
        }
        ValuePropFirstFragment.navigateToSecond(valuePropFirstFragment, view);
    }
}
