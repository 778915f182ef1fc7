package com.motorola.mobiledesktop;

import android.content.Context;
import android.widget.CompoundButton;

/**
 * Switches of the Moto Connect settings row (MotoConnectSettingsAdapter), each writing the value
 * the row reads back: 0 trackpad ("ready_for_trackpad" system setting, through the core
 * service), 1 mouse/keyboard input (ConnectSettingsProvider input mode 1 = through the input HAL,
 * saved, which isKeyboardEnabled reads), 2 WCC ("ready_for_w365_show", which isWccReady reads).
 */
public final class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ItemViewHolder9 holder;
    public final int kind;

    public SettingsCheckListener(ItemViewHolder9 holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Context context = this.holder.itemView.getContext();
        int value = isChecked ? 1 : 0;
        MotoDesktopLog.debug("SettingsAdapter", "onCheckedChanged kind:" + this.kind + ", isChecked:" + isChecked);
        switch (this.kind) {
            case 0:
                MotoDesktopCoreManager.getInstance(context).putReadyForTrackpad(value);
                return;
            case 1:
                ConnectSettingsProvider.getInstance(context).setInputMode(value, true);
                return;
            default:
                MotoDesktopCoreManager.getInstance(context).putIntToMotorolaSettings("ready_for_w365_show", value);
                return;
        }
    }
}
