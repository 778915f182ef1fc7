/*
 * Contract for an object that reports a count as an int.
 */
package com.motorola.mobiledesktop;

public interface CountProvider {
    int getCount();
}
