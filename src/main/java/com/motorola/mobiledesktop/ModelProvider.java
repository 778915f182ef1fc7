/*
 * Combines three type-marker interfaces and adds creation of a TypeProjection.
 */
package com.motorola.mobiledesktop;

public interface ModelProvider extends ErrorTypeDescriptor, CallableBase, kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeConstructorMarker {
    TypeProjection createViewModel();
}
