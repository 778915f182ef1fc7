/*
 * Extends ResolverBase with two operations that complete through a ResolveContinuation;
 * resolveCall also takes a scope and a two-argument function.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function2;

public interface SymbolResolver extends ResolverBase {
    Object resolveCall(SymbolScope symbolScope, Function2 binaryInvoker, ResolveContinuation continuation);

    Object resolveSymbol(ResolveContinuation continuation);
}
