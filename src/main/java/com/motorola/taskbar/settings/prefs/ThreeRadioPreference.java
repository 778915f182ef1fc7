/*
 * Keeps a three-way size choice on a settings screen in step between a stored mode number and a
 * radio group, and tells the owning fragment when the user picks a different size. The mode can be
 * set before any view exists. onBindViewHolder takes the group, installs this preference as its
 * listener and then replays the stored mode into it. Checks made in code re-enter
 * onCheckedChanged, which forwards a change to the fragment only when the mapped mode differs from
 * selectedMode.
 */
package com.motorola.taskbar.settings.prefs;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RadioGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.motorola.taskbar.guide.R;
import com.motorola.taskbar.settings.MKFragment;

public class ThreeRadioPreference extends Preference implements RadioGroup.OnCheckedChangeListener {

    /**
     * Null until the first bind, and replaced on each later bind, so it points at the most
     * recently bound row view.
     */
    public RadioGroup radioGroup;
    /**
     * Receives onThreeButtonCheckedChanged only for real changes; while it is null, selections are
     * still tracked but nobody is told.
     */
    public MKFragment fragment;
    // 1 = default, 2 = large, 3 = largest; 0 = nothing selected yet
    public int selectedMode = 0;

    public ThreeRadioPreference(Context context, AttributeSet attributeSet, int num, int num2) {
        super(context, attributeSet, num, num2);
    }

    public ThreeRadioPreference(Context context, AttributeSet attributeSet, int num) {
        this(context, attributeSet, num, 0);
    }

    public ThreeRadioPreference(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ThreeRadioPreference(Context context) {
        this(context, null);
    }

    /**
     * Stores the mode before checking the button, so the listener call that RadioGroup.check
     * triggers sees an equal mode and skips the fragment. Values outside 1 to 3 are stored but
     * leave the group untouched.
     */
    public final void setSelectedMode(int checkedId) {
        selectedMode = checkedId;
        switch (checkedId) {
            case 1:
                RadioGroup radioGroup2 = radioGroup;
                if (radioGroup2 != null) {
                    radioGroup2.check(R.id.radio_default);
                    return;
                }
                return;
            case 2:
                RadioGroup radioGroup3 = radioGroup;
                if (radioGroup3 != null) {
                    radioGroup3.check(R.id.radio_large);
                    return;
                }
                return;
            case 3:
                RadioGroup radioGroup4 = radioGroup;
                if (radioGroup4 != null) {
                    radioGroup4.check(R.id.radio_largest);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder preferenceViewHolder) {
        super.onBindViewHolder(preferenceViewHolder);
        RadioGroup radioGroup2 = (RadioGroup) preferenceViewHolder.findViewById(R.id.radio_group);
        radioGroup = radioGroup2;
        radioGroup2.setOnCheckedChangeListener(this);
        setSelectedMode(selectedMode);
    }

    /**
     * Maps the checked view id back to 1, 2 or 3. Any other id, such as -1 from a cleared group,
     * is logged and leaves selectedMode unchanged. Example: the user taps radio_large while the
     * mode is 1, so i2 is 2, the fragment gets 2, and the mode becomes 2.
     */
    @Override
    public final void onCheckedChanged(RadioGroup radioGroup2, int i) {
        int i2;
        if (i == R.id.radio_default) {
            i2 = 1;
        } else if (i == R.id.radio_large) {
            i2 = 2;
        } else if (i == R.id.radio_largest) {
            i2 = 3;
        } else {
            Log.d(MKFragment.TAG, "onCheckedChanged: checkIndex = 0");
            return;
        }
        MKFragment mKFragment = fragment;
        if (mKFragment != null && i2 != selectedMode) {
            mKFragment.onThreeButtonCheckedChanged(i2);
        }
        selectedMode = i2;
    }
}
