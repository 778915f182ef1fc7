/*
 * The three outcomes an update can report: put, no-op or failure.
 */
package com.motorola.mobiledesktop;

public enum UpdateResult {
    PUT,
    NOOP,
    FAILURE
}
