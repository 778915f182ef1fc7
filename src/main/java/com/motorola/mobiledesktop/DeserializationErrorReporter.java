package com.motorola.mobiledesktop;

import java.util.ArrayList;

/**
 * Told about problems met while reading compiled Kotlin metadata, in the role of kotlin-reflect's
 * deserialization ErrorReporter: a class whose supertypes could not all be resolved (with their
 * names), and a member whose visibility could not be inferred.
 */
public interface DeserializationErrorReporter {
    void reportIncompleteHierarchy(ClassDescriptor classDescriptor, ArrayList unresolvedSuperClasses);

    void reportCannotInferVisibility(KindedCollectionHolder descriptor);
}
