package com.motorola.mobiledesktop.desktop;

import android.view.View;

import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.chooser.ModeChooserActivity;
import com.motorola.mobiledesktop.desktop.welcome.WelcomeActivity;

/**
 * Click listener of the desktop screens, switching on kind. Kind 1: PcAndDisplayFeatureActivity's
 * display guide link; it opens the help screen. Kind 0: ModeChooserActivity's mirror mode button.
 * Kind 3: WelcomeActivity's back button (reject, skip or one page back).
 */
public final class BackButtonListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public BackButtonListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // ModeChooserActivity's mirror mode button: the chooser starts that mode.
                ((ModeChooserActivity) this.target).selectMode("mirror");
                return;
            case 1:
                DeviceFeatures.gotoHelp((PcAndDisplayFeatureActivity) this.target);
                return;
            case 3: {
                // WelcomeActivity's back button: on the last page with an agreement it rejects
                // (step -1), on the first page it skips the welcome (the step past the last page),
                // elsewhere it goes one page back.
                WelcomeActivity activity = (WelcomeActivity) this.target;
                int position = activity.binding.viewPager.getCurrentItem();
                int count = activity.pages.size();
                if (activity.agreementRequired && position == count - 1) {
                    activity.viewModel.state.setValue(-1);
                } else if (position == 0) {
                    activity.viewModel.state.setValue(count);
                } else {
                    activity.viewModel.state.setValue(position - 1);
                }
                return;
            }
            default:
        }
    }
}
