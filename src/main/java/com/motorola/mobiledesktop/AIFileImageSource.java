package com.motorola.mobiledesktop;

/**
 * Adds no members to BaseSource and serves only as a distinct type.
 */
public interface AIFileImageSource extends BaseSource, kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker {}
