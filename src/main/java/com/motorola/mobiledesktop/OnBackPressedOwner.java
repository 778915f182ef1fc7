/*
 * Lifecycle owner that also exposes an OnBackPressedDispatcher for back-press handling.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.LifecycleOwner;

import androidx.activity.OnBackPressedDispatcher;

public interface OnBackPressedOwner extends LifecycleOwner {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
