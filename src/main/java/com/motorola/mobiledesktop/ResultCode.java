/*
 * Two-valued outcome enum; SUCCESS has ordinal 0 and FAILURE has ordinal 1.
 */
package com.motorola.mobiledesktop;

public enum ResultCode {
    SUCCESS,
    FAILURE;

    ResultCode() {
    }
}
