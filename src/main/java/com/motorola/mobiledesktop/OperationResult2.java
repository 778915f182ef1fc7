/*
 * Two-valued outcome, with SUCCESS declared before FAILURE.
 */
package com.motorola.mobiledesktop;

public enum OperationResult2 {
    SUCCESS,
    FAILURE;

    OperationResult2() {
    }
}
