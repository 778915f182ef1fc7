/*
 * Three constants, PUT, NOOP and FAILURE, with no fields or methods.
 */
package com.motorola.mobiledesktop;

public enum WriteResult {
    PUT,
    NOOP,
    FAILURE
}
