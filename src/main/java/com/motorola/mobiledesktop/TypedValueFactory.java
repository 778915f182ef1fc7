/*
 * Static helpers that build ExtensionInfo descriptors. createEmpty uses an empty list as the
 * default and passes true to PrioritizedItem; createWithValue passes the given default and false.
 * Both forward container, factory, number and class unchanged.
 */
package com.motorola.mobiledesktop;

import java.io.Serializable;
import java.util.Collections;

public abstract class TypedValueFactory extends ProtoByteString implements Serializable {
    public static ExtensionInfo createEmpty(ContainerType containerType, TypedValueFactory typedValueFactory, int i, FieldKind fieldKind, Class cls) {
        return new ExtensionInfo(containerType, Collections.emptyList(), typedValueFactory, new PrioritizedItem(i, fieldKind, true), cls);
    }

    public static ExtensionInfo createWithValue(ContainerType containerType, Serializable serializable, TypedValueFactory typedValueFactory, int i, SingularFieldKind singularFieldKind, Class cls) {
        return new ExtensionInfo(containerType, serializable, typedValueFactory, new PrioritizedItem(i, singularFieldKind, false), cls);
    }
}
