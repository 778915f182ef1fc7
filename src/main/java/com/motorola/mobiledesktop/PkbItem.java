/*
 * Plain mutable holder for three strings and a boolean flag, with no behaviour.
 */
package com.motorola.mobiledesktop;

public final class PkbItem {
    public String check;
    public String key;
    public String value;
    public boolean label;
}
