package com.motorola.mobiledesktop;

import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped model DeviceNavFragment takes from its activity. handled marks a pending
 * navigation request as dealt with; DeviceNavFragment's back click (ViewClickDispatcher kind 5)
 * resets it before navigating back.
 */
public class SharedViewModel extends ViewModel {
    public boolean handled;
}
