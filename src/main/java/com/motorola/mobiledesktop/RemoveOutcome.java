/*
 * Two-value result, REMOVED or MISS, for a removal attempt.
 */
package com.motorola.mobiledesktop;

public enum RemoveOutcome {
    REMOVED,
    MISS;

    private RemoveOutcome() {
    }
}
