/*
 * A single-method factory whose build call returns a LockedOptions.
 */
package com.motorola.mobiledesktop;

public interface Builder {
    LockedOptions build();
}
