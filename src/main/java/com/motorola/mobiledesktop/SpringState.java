package com.motorola.mobiledesktop;

/**
 * One step's result of DampedSpring.computeStep: the spring's value and velocity after the step
 * (the role androidx.dynamicanimation's package-private MassState plays for SpringForce).
 */
public final class SpringState {
    public float value;
    public float velocity;
}
