/*
 * Declares one accessor that returns a set of keys as a raw Set.
 */
package com.motorola.mobiledesktop;

import java.util.Set;

public interface KeySetProvider {
    Set getKeys();
}
