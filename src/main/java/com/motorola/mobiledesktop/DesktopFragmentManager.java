/*
 * A final, empty subclass of the androidx FragmentManager that adds no members.
 */
package com.motorola.mobiledesktop;

public final class DesktopFragmentManager extends androidx.fragment.app.FragmentManager {
}
