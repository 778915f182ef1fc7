/*
 * Applies a transition to a listener, with a boolean switch. It also exposes five shared
 * TypedDispatcher constants, built with the values 14 through 18, which every implementation
 * shares.
 */
package com.motorola.mobiledesktop;

import androidx.transition.Transition;

public interface TransitionListener2 {
    public static final TypedDispatcher PRIMARY_TRANSITION = new TypedDispatcher(14);
    public static final TypedDispatcher SECONDARY_TRANSITION = new TypedDispatcher(15);
    public static final TypedDispatcher TERTIARY_TRANSITION = new TypedDispatcher(16);
    public static final TypedDispatcher QUATERNARY_TRANSITION = new TypedDispatcher(17);
    public static final TypedDispatcher QUINARY_TRANSITION = new TypedDispatcher(18);

    void applyTransition(TransitionListener transitionListener, Transition transition, boolean z);
}
