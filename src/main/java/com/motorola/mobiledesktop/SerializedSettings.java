/*
 * Passes its descriptor holder up to BuiltInsHolder. It also exposes one shared descriptor, which
 * Kotlin's lazy builds on first access.
 */
package com.motorola.mobiledesktop;

import kotlin.LazyKt;
import kotlin.Lazy;

public final class SerializedSettings extends BuiltInsHolder {
    public SerializedSettings(SerialDescriptorHolder serialDescriptorHolder) {
        super(serialDescriptorHolder);
    }
    public static final Lazy descriptor = LazyKt.lazy(LazyInitializer.descriptorInitializer);
}
