/*
 * ViewModel that holds the SavedStateHandle it is created with; a Kotlin parameter check throws if
 * that handle is null.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class HandleWrapper extends ViewModel {
    public final SavedStateHandle handle;

    public HandleWrapper(SavedStateHandle handle) {
        super();
        Intrinsics.checkNotNullParameter(handle, "handle");
        this.handle = handle;
    }
}
