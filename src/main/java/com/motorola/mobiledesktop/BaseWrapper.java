/*
 * Abstract subtype of the accessibility command-argument class that adds no members of its own.
 */
package com.motorola.mobiledesktop;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public abstract class BaseWrapper extends AccessibilityViewCommand.CommandArguments {}
