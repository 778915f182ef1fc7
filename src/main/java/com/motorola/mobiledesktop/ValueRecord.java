/*
 * Plain mutable holder of a title, a label and a time in milliseconds, with public fields and no
 * behaviour.
 */
package com.motorola.mobiledesktop;

public final class ValueRecord {
    public String label;
    public long timeMillis;
    public String title;
}
