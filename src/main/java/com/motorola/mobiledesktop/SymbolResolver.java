package com.motorola.mobiledesktop;

/**
 * Resolves a symbol, or a call within a scope, through a continuation.
 */
public interface SymbolResolver extends ResolverBase {
    Object resolveCall(SymbolScope symbolScope, BinaryInvoker binaryInvoker, ResolveContinuation continuation);

    Object resolveSymbol(ResolveContinuation continuation);
}
