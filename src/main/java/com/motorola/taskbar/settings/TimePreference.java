package com.motorola.taskbar.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.motorola.mobiledesktop.CheckedChangeListener2;
import com.motorola.taskbar.guide.R;

/**
 * One choice of a single-choice list in the taskbar settings (a screen timeout, a display mode).
 * timeSeconds is the value the row stands for: the timeout in seconds, or the index of the display
 * mode in AdvancedFragment.mSupportedModes. The row's radio button reports a check through
 * CheckedChangeListener2 kind 4: the change listener decides, then updateState applies it.
 */
public class TimePreference extends Preference {
    public int timeSeconds;
    public boolean checked;
    public CompoundButton button;

    public TimePreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setWidgetLayoutResource(R.layout.preference_radio_button);
    }

    public TimePreference(Context context, int timeSeconds) {
        this(context, (AttributeSet) null);
        this.timeSeconds = timeSeconds;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View view = holder.findViewById(android.R.id.checkbox);
        if (view instanceof CompoundButton) {
            this.button = (CompoundButton) view;
            this.button.setOnCheckedChangeListener(null);
            this.button.setChecked(this.checked);
            this.button.setOnCheckedChangeListener(new CheckedChangeListener2(this, 4));
        }
    }

    @Override
    public void onClick() {
        if (!this.checked && callChangeListener(Boolean.TRUE)) {
            updateState(true);
        }
    }

    /**
     * Sets the checked state and shows it on the bound button without reporting it again.
     */
    public final void updateState(boolean z) {
        this.checked = z;
        CompoundButton compoundButton = this.button;
        if (compoundButton != null && compoundButton.isChecked() != z) {
            compoundButton.setOnCheckedChangeListener(null);
            compoundButton.setChecked(z);
            compoundButton.setOnCheckedChangeListener(new CheckedChangeListener2(this, 4));
        }
    }
}
