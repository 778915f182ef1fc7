/*
 * Serves as one click listener for two screens, chosen by the constructor used. Variant 0 forwards
 * the click, with its adapter, holder, item and position, to BaseBindingAdapter.handleItemClick.
 * Variant 1 makes the clicked radio button the checked default on the gestures settings screen and
 * saves the matching device id. The fields are typed Object so both constructors can share them,
 * and onClick casts them back according to variant.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioButton;

import com.lenovo.filestation.mvi.ui.adapter.BaseBindingAdapter;
import com.motorola.readyfor.gestures.GesturesSettingsActivity;

import java.util.ArrayList;

public final class ClickActionListener2 implements View.OnClickListener {
    public final int variant;
    public final Object owner;
    public final Object holder;
    public final Object item;
    public final int position;

    public ClickActionListener2(BaseBindingAdapter owner, BaseBindingAdapter.BaseBindingViewHolder holder, Object item, int position) {
        this.variant = 0;
        this.owner = owner;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    public ClickActionListener2(GesturesSettingsActivity owner, int position, ViewContainer holder, ArrayList item) {
        this.variant = 1;
        this.owner = owner;
        this.position = position;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                BaseBindingAdapter.handleItemClick((BaseBindingAdapter) this.owner, (BaseBindingAdapter.BaseBindingViewHolder) this.holder, this.item, this.position, view);
                return;
            // Any variant other than 0 takes this path; of the constructors, only the gestures one
            // sets 1.
            default: {
                GesturesSettingsActivity gesturesSettingsActivity = (GesturesSettingsActivity) this.owner;
                int position = this.position;
                ViewContainer viewContainer = (ViewContainer) this.holder;
                ArrayList arrayList = (ArrayList) this.item;
                RadioButton radioButton = gesturesSettingsActivity.defaultRadioButton;
                if (radioButton != null) {
                    // The current default's view id is compared with the list position, so
                    // clicking the row that is already chosen does nothing and writes no
                    // preference.
                    if (radioButton.getId() == position) {
                        return;
                    }
                    gesturesSettingsActivity.defaultRadioButton.setChecked(false);
                }
                // The previous button is unchecked before the new one is checked and remembered,
                // so through this path only the latest clicked button stays checked.
                RadioButton radioButton2 = (RadioButton) viewContainer.target;
                radioButton2.setChecked(true);
                gesturesSettingsActivity.defaultRadioButton = radioButton2;
                // The list must hold a PairedDeviceConnectStateModel at this position, and its
                // deviceId becomes the stored default.
                String defaultDeviceId = ((PairedDeviceConnectStateModel) arrayList.get(position)).deviceId;
                String str = Utils.defaultStringValue;
                // apply() writes to disk asynchronously.
                SharedPreferences prefs = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("preference_key_swipe_to_stream_default_device", defaultDeviceId);
                editor.apply();
                return;
            }
        }
    }
}
