/*
 * Outcome codes for a key operation: success, key already present, key missing, or plain failure.
 */
package com.motorola.mobiledesktop;

public enum KeyOperationResult {
    SUCCESS,
    FAILURE_KEY_PRESENT,
    FAILURE_KEY_MISSING,
    FAILURE;

    KeyOperationResult() {
    }

}
