package com.motorola.mobiledesktop;

import androidx.annotation.NonNull;

/**
 * Callback taking a CodedInputStream and a Continuation, returning any Object.
 */
public interface CoroutineAction {
    Object invoke(@NonNull CodedInputStream input, @NonNull Continuation continuation);
}
