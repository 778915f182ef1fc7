/*
 * Ties a ContextNode scope to a registry key. clean first cleans the scope, then removes the key
 * from CleanableRegistry.REGISTERED through an equal WeakKeyReference and expunges stale entries.
 * getChildren gives a read-only view of the scope's children.
 */
package com.motorola.mobiledesktop;

import java.util.Collections;
import java.util.Set;

public final class ScopedCleanable implements Cleanable {
    public final Object key;
    public final ContextNode scope;

    public ScopedCleanable(ContextNode contextNode, Object obj) {
        this.key = obj;
        this.scope = contextNode;
    }

    @Override
    public final void clean() {
        this.scope.clean();
        int i = QuotedKeyValueParser.DEFAULT_INDEX;
        WeakKeySet registered = CleanableRegistry.REGISTERED;
        registered.entries.remove(new WeakKeyReference(this.key, null));
        registered.expungeStaleEntries();
    }

    @Override
    public final Set getChildren() {
        return Collections.unmodifiableSet(this.scope.children);
    }

    @Override
    public final ScopeContext getContext() {
        return this.scope.context;
    }
}
