/*
 * Joins CallbackHost with Kotlin's one-argument Function1 type and adds no members.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function1;

public interface CombinedCallback extends CallbackHost, Function1
{
}
