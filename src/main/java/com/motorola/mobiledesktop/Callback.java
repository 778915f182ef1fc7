/*
 * Single-method listener that receives one AppListItem result.
 */
package com.motorola.mobiledesktop;

public interface Callback {
    void onResult2(AppListItem appListItem);
}
