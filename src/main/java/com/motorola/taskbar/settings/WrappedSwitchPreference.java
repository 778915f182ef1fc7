package com.motorola.taskbar.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import androidx.preference.PreferenceViewHolder;
import androidx.preference.TwoStatePreference;

import com.motorola.mobiledesktop.CheckedChangeListener2;
import com.motorola.mobiledesktop.R;

/**
 * A two-state preference whose row carries a plain Switch. A flip of the switch goes through
 * CheckedChangeListener2 (default kind): the change listener decides, then setChecked stores it,
 * or the switch is turned back.
 */
public class WrappedSwitchPreference extends TwoStatePreference {

    public WrappedSwitchPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setWidgetLayoutResource(R.layout.preference_wrapped_switch);
    }

    public WrappedSwitchPreference(Context context) {
        this(context, null);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View view = holder.findViewById(android.R.id.switch_widget);
        if (view instanceof CompoundButton) {
            CompoundButton button = (CompoundButton) view;
            button.setOnCheckedChangeListener(null);
            button.setChecked(isChecked());
            button.setOnCheckedChangeListener(new CheckedChangeListener2(this, 5));
        }
    }
}
