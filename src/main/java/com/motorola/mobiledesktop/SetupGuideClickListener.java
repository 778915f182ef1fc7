/*
 * Handles clicks in the AI setup guide. Both modes do the same work: store true under
 * "no_ai_guide" in the "mobile_desktop" preferences through the application instance, and then
 * refresh the fragment's UI.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.readyfor.ai.fragment.AISetupGuideFragment;

public final class SetupGuideClickListener implements View.OnClickListener {
    public final int mode;
    public final AISetupGuideFragment fragment;

    public SetupGuideClickListener(AISetupGuideFragment aISetupGuideFragment, int mode) {
        this.mode = mode;
        this.fragment = aISetupGuideFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The mode given at construction does not change the outcome, because both branches run
        // the same steps.
        switch (mode) {
            case 0:
                AISetupGuideFragment aISetupGuideFragment = this.fragment;
                int state = AISetupGuideFragment.DEFAULT_STATE;
                aISetupGuideFragment.getClass();
                String defaultValue = Utils.defaultStringValue;
                CommonUtils2.putBooleanPreference(MobileDesktopApplication.instance, "mobile_desktop", 0, "no_ai_guide", true);
                aISetupGuideFragment.refreshUI2();
                return;
            default:
                AISetupGuideFragment aISetupGuideFragment2 = this.fragment;
                int state2 = AISetupGuideFragment.DEFAULT_STATE;
                aISetupGuideFragment2.getClass();
                String defaultValue2 = Utils.defaultStringValue;
                CommonUtils2.putBooleanPreference(MobileDesktopApplication.instance, "mobile_desktop", 0, "no_ai_guide", true);
                aISetupGuideFragment2.refreshUI2();
                return;
        }
    }
}
