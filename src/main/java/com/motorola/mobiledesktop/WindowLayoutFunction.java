/*
 * Implements the window extensions Function interface without declaring members.
 */
package com.motorola.mobiledesktop;

import androidx.window.extensions.core.util.function.Function;

public final class WindowLayoutFunction implements Function {
}
