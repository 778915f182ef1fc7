/*
 * Declares how bindings are allocated for a display event dispatcher and classes, then attached
 * and freed, and how a target's index is looked up.
 */
package com.motorola.mobiledesktop;

public interface ProviderBinder extends BaseCallback {
    void freeFromBinding(BindingAllocation allocation);

    int indexOf(BindingTarget target);

    BindingAllocation allocateToBinding(DisplayEventDispatcher displayEventDispatcher, ClassCheckable... classCheckableArr);

    void attachToBinding(BindingAllocation allocation);
}
