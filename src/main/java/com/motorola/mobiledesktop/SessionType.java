/*
 * Names two states, Session and None, in that ordinal order.
 */
package com.motorola.mobiledesktop;

public enum SessionType {
    Session,
    None
}
