/*
 * Single-method callback that runs an accessibility command on a view and returns a boolean.
 */
package com.motorola.mobiledesktop;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import android.view.View;

public interface ViewActionListener2 {
    boolean perform(View view, AccessibilityViewCommand.CommandArguments baseCommon);
}
