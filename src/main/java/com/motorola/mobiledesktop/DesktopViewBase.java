/*
 * Empty abstract base that implements KeySpec and adds no members.
 */
package com.motorola.mobiledesktop;

import java.security.spec.KeySpec;

public abstract class DesktopViewBase implements KeySpec {
}
