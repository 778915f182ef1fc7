/*
 * Makes an ObservableReference for a binding's local field, given a ReferenceQueue.
 */
package com.motorola.mobiledesktop;

import java.lang.ref.ReferenceQueue;

public interface ObjectReferenceFactory {
    ObservableReference createReference(androidx.databinding.ViewDataBinding binding, int localFieldId, ReferenceQueue referenceQueue);
}
