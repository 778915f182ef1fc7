/*
 * Limits parallelism after validating the count; a non-null name wraps this node in a named child
 * scope, and a null name returns this node itself.
 */
package com.motorola.mobiledesktop;

public abstract class NamedNode extends ScopeBase {
    @Override // com.motorola.mobiledesktop.ScopeBase
    public ScopeBase limitedParallelism(int i, String str) {
        kotlinx.coroutines.internal.LimitedDispatcherKt.checkParallelism(i);
        return str != null ? new NamedChildScope(this, str) : this;
    }
}
