package com.motorola.mobiledesktop.desktop;

import android.content.Intent;
import android.view.View;

import com.motorola.mobiledesktop.chooser.ModeChooserActivity;
import com.motorola.mobiledesktop.desktop.welcome.WelcomeActivity;

/**
 * Click listener of the desktop screens, switching on kind. Kind 1: PcAndDisplayFeatureActivity's
 * PC card; it opens the PC screen (desktop.pc.PcActivity, named by class name). Kind 0:
 * ModeChooserActivity's desktop mode button. Kind 2: PcActivity's RDP disconnect button. Kind 3: WelcomeActivity's next button; it sets the welcome's next step
 * (WelcomeStateObserver moves the pager or ends the welcome).
 */
public final class NextButtonListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public NextButtonListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // ModeChooserActivity's desktop mode button: the chooser starts that mode.
                ((ModeChooserActivity) this.target).selectMode("normal");
                return;
            case 1: {
                PcAndDisplayFeatureActivity activity = (PcAndDisplayFeatureActivity) this.target;
                activity.startActivity(new Intent().setClassName(activity,
                        "com.motorola.mobiledesktop.desktop.pc.PcActivity"));
                return;
            }
            case 3: {
                // WelcomeActivity's next button: one step on; past the last page the welcome ends.
                WelcomeActivity activity = (WelcomeActivity) this.target;
                activity.viewModel.state.setValue(activity.binding.viewPager.getCurrentItem() + 1);
                return;
            }
            case 2:
                // PcActivity's RDP disconnect button.
                ((com.motorola.mobiledesktop.desktop.pc.PcActivity) this.target).disconnect();
                return;
            default:
        }
    }
}
