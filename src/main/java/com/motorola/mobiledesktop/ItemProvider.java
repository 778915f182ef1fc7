/*
 * Supplies an ItemValue for a given int argument.
 */
package com.motorola.mobiledesktop;

public interface ItemProvider {
    public abstract ItemValue getItem(int i);
}
