/*
 * Interface for objects that expose a Kotlin one-argument function through getSource().
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function1;

public interface ResultSupplier {
    Function1 getSource();
}
