/*
 * Callback for two events: a state change carrying an enum value, and completion.
 */
package com.motorola.mobiledesktop;

public interface StateListener3 {
    void onFinished();

    void onStateChanged(Enum state);
}
