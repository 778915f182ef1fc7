package com.motorola.mobiledesktop;

import androidx.activity.OnBackPressedDispatcher;

/**
 * Lifecycle provider that also exposes a back-press dispatcher.
 */
public interface OnBackPressedOwner extends LifecycleProvider {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
