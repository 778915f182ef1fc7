/*
 * Declares an enum with a single constant, SUCCESS.
 */
package com.motorola.mobiledesktop;

public enum OperationResult {
    SUCCESS;

    OperationResult() {}
}
