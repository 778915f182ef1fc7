/*
 * Tests whether two array lists match and returns true on a match.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;

public interface PairMatcher {
   boolean matches(ArrayList left, ArrayList right);
}
