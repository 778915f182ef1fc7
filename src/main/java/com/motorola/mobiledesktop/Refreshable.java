/*
 * Single-method contract for objects that can be told to refresh.
 */
package com.motorola.mobiledesktop;

public interface Refreshable {
    void refresh();
}
