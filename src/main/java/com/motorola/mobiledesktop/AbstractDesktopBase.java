/*
 * Declares an abstract subtype of AccessibilityViewCommand.CommandArguments that adds no members.
 */
package com.motorola.mobiledesktop;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public abstract class AbstractDesktopBase extends AccessibilityViewCommand.CommandArguments {
}
