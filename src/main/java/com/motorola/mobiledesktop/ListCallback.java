/*
 * Callback with a single method that receives a raw List.
 */
package com.motorola.mobiledesktop;

import java.util.List;

public interface ListCallback {
    void onListReady(List list);
}
