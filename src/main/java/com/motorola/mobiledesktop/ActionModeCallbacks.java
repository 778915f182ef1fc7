package com.motorola.mobiledesktop;

/**
 * Callbacks for a SupportActionMode starting and finishing, plus a hook that creates one.
 */
public interface ActionModeCallbacks {
    void onSupportActionModeFinished(SupportActionMode supportActionMode);

    void onSupportActionModeStarted(SupportActionMode supportActionMode);

    SupportActionMode onWindowStartingSupportActionMode(ActionModeCallback callback);
}
