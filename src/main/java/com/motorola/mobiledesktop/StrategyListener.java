/*
 * Callback that receives a strategy number together with device id bytes.
 */
package com.motorola.mobiledesktop;

public interface StrategyListener {
    void onStrategyChanged(int strategy, byte[] deviceId);
}
