/*
 * Declares one emit call taking a value and a Kotlin Continuation.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.Continuation;

public interface Emitter {
   Object emit(Object value, Continuation continuation);
}
