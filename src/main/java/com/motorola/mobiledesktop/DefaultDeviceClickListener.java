package com.motorola.mobiledesktop;

import android.view.View;

/**
 * Click on a default-device row of MultiTypeListAdapter (list 13): mode 0 is the row's radio
 * button, mode 1 the row's card. Either one picks the row's device: the item goes to the listener
 * the activity keeps in the adapter's extra (SetDefaultDeviceActivity's ResultListener2), which
 * saves it as the default and reloads the list, so the radio shows the new choice.
 */
public final class DefaultDeviceClickListener implements View.OnClickListener {
    public final ViewHolderBinder2 holder;
    public final DefaultDeviceItem item;
    public final int mode;

    public DefaultDeviceClickListener(ViewHolderBinder2 holder, DefaultDeviceItem item, int mode) {
        this.holder = holder;
        this.item = item;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        MotoDesktopLog.debug("SetDefaultDeviceAdapter", "onClick mode:" + this.mode + " item:" + this.item);
        ((ResultListener2) this.holder.owner.extra).onItemClick(this.item);
    }
}
