/*
 * Exposes a SourceDescriptor that a LazyInitializer2 tied to this object builds on the first
 * getDescriptor call and that is reused afterwards.
 */
package com.motorola.mobiledesktop;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

public final class LazyDescriptorProperty extends ViewModelHolder implements DescribedSource {
    public final Object lazyValue;

    public LazyDescriptorProperty(VisitorContext serialClassDesc, ElementDescriptor elementDesc) {
        super(serialClassDesc, elementDesc);
        Intrinsics.checkNotNullParameter(serialClassDesc, "container");
        Intrinsics.checkNotNullParameter(elementDesc, "descriptor");
        // PUBLICATION mode lets concurrent first calls each run the initializer, but only the
        // first finished value is kept.
        this.lazyValue = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyInitializer2(this, 21));
    }

    @Override // com.motorola.mobiledesktop.DescribedSource
    public final SourceDescriptor getDescriptor() {
        return (SourceDescriptorImpl) ((Lazy) lazyValue).getValue();
    }
}
