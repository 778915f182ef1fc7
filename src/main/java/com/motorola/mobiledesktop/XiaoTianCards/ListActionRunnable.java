/*
 * Carries an untyped target and argument into a Runnable whose mode decides both their casts and
 * the call. Mode 0 passes a String to connectStreamApp, mode 1 refreshes icons for a view holder,
 * and any other mode makes a DeviceFoundTimeoutTask show no device found in a TextView.
 */
package com.motorola.mobiledesktop.XiaoTianCards;

import android.widget.TextView;

public final class ListActionRunnable implements Runnable {
    public final Object target;
    public final Object argument;
    /**
     * Target and argument must match the types this mode casts them to, or run throws
     * ClassCastException.
     */
    public final int mode;
    public ListActionRunnable(Object object, Object object2, int i) {
        this.mode = i;
        this.target = object;
        this.argument = object2;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ((AppStreamListAdapter) this.target).connectStreamApp((String) this.argument);
                break;
            case 1:
                ((AppStreamListAdapter) this.target).updateIconAdapter((BaseListAdapter.BaseViewHolder) this.argument);
                break;
            default:
                ((DeviceFoundTimeoutTask) this.target).showNoDeviceFound((TextView) this.argument);
                break;
        }
    }
}
