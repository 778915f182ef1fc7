/*
 * Declares three support action mode hooks: one when a mode starts, one when it finishes, and one
 * when a window is about to start a mode.
 */
package com.motorola.mobiledesktop;

public interface ActionModeCallbacks {
    void onSupportActionModeFinished(androidx.appcompat.view.ActionMode supportActionMode);

    void onSupportActionModeStarted(androidx.appcompat.view.ActionMode supportActionMode);

    androidx.appcompat.view.ActionMode onWindowStartingSupportActionMode(androidx.appcompat.view.ActionMode.Callback callback);
}
