/*
 * Single-method source that hands out a StatefulComparable from each provide call.
 */
package com.motorola.mobiledesktop;

public
interface ElementProvider {
    StatefulComparable provide();
}
