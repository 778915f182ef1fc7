/*
 * Progress callback in which only onProgress must be implemented, since the other two methods do
 * nothing by default.
 */
package com.motorola.mobiledesktop;

public interface StepListener {
    default void onComplete() {
    }

    void onProgress(int i);

    default void onUpdate(int i, int i2, boolean z) {
    }
}
