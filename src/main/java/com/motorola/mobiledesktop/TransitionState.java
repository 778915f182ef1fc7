/*
 * Names four transition phases: UNDEFINED, SETUP, MOVING and FINISHED.
 */
package com.motorola.mobiledesktop;

public enum TransitionState {
    UNDEFINED,
    SETUP,
    MOVING,
    FINISHED;

    TransitionState() {
    }
}
