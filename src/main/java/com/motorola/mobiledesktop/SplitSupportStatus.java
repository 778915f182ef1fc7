/*
 * Wraps an integer split-support code. Shared constants exist for 0, 1 and 2, and toString gives
 * each a readable label; any other code prints UNKNOWN.
 */
package com.motorola.mobiledesktop;

public final class SplitSupportStatus {
    public static final SplitSupportStatus AVAILABLE = new SplitSupportStatus(0);
    public static final SplitSupportStatus ERROR_SPLIT_PROPERTY_NOT_DECLARED = new SplitSupportStatus(2);
    public static final SplitSupportStatus UNAVAILABLE = new SplitSupportStatus(1);
    public final int status;

    /**
     * The constructor is public, so codes beyond the three constants can be built; with no equals
     * override, such instances never equal the constants.
     */
    public SplitSupportStatus(int status) {
        this.status = status;
    }

    @Override
    public final String toString() {
        int v = this.status;
        String str;
        if (v == 0) {
            str = "SplitSupportStatus: AVAILABLE";
        } else {
            if (v != 1) {
                str = v != 2 ? "UNKNOWN" : "SplitSupportStatus: ERROR_SPLIT_PROPERTY_NOT_DECLARED";
            } else {
                str = "SplitSupportStatus: UNAVAILABLE";
            }
        }
        return str;
    }
}
