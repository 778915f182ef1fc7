package com.motorola.mobiledesktop.desktop.welcome;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.desktop.MainActivity;

/**
 * Follows WelcomeActivity's step (WelcomeViewModel.state), set by its back and next buttons: a
 * page index moves the pager there; the index past the last page ends the welcome (first launch
 * done, MainActivity routes on to the feature screen); a negative step (the agreement rejected)
 * closes the welcome without ending it.
 */
public final class WelcomeStateObserver implements Observer<Object> {
    public final WelcomeActivity activity;

    public WelcomeStateObserver(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        WelcomeActivity activity = this.activity;
        int step = value == null ? 0 : (Integer) value;
        MotoDesktopLog.info("WelcomeActivity", "welcome step: " + step);
        if (step < 0) {
            activity.finish();
        } else if (step >= activity.pages.size()) {
            Utils.setFirstLaunchRf5(activity, false);
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        } else {
            activity.binding.viewPager.setCurrentItem(step);
        }
    }
}
