/*
 * Callback type that receives a single boolean whenever a cache pause state is reported.
 */
package com.motorola.mobiledesktop;

public interface CachePauseListener {
    void onCachePauseChanged(boolean pause);
}
