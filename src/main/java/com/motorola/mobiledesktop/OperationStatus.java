/*
 * Two-valued result marker for the success or failure of an operation.
 */
package com.motorola.mobiledesktop;

public enum OperationStatus {
    SUCCESS,
    FAILURE;
}
