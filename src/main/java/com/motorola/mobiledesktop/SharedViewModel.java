package com.motorola.mobiledesktop;

import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped model DeviceNavFragment takes from its activity; the fragment reads no member of
 * it, so it holds none.
 */
public class SharedViewModel extends ViewModel {
}
