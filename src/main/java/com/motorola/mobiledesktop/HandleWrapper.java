package com.motorola.mobiledesktop;

import androidx.lifecycle.ViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class HandleWrapper extends ViewModel {
    public final StateHandle handle;

    /**
     * A null handle throws at once instead of being stored.
     */
    public HandleWrapper(StateHandle handle) {
        super();
        Intrinsics.checkNotNullParameter(handle, "handle");
        this.handle = handle;
    }
}
