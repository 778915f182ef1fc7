/*
 * Mutable holder for a single RetransmitCache, which starts out null.
 */
package com.motorola.mobiledesktop;

public final class StateHolder3 {
    public RetransmitCache state;
}
