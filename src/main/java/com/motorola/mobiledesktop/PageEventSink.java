/*
 * Callback interface for reporting an incomplete class hierarchy and a visibility that cannot be
 * inferred, plus a shared MultiStrategyHelper constant built with 20.
 */
package com.motorola.mobiledesktop;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

import java.util.ArrayList;

public interface PageEventSink {
    public static final MultiStrategyHelper pool = new MultiStrategyHelper(20);

    void reportIncompleteHierarchy(ClassDescriptor classDescriptor, ArrayList arrayList);

    void reportCannotInferVisibility(KindedCollectionHolder kindedCollectionHolder);
}
