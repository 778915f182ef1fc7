/*
 * Combines CallbackHost with Kotlin's no-argument Function0 and adds no members of its own.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function0;

public interface CompositeListener extends CallbackHost, Function0 {

}
