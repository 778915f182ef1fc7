/*
 * Node in a graph of contexts; each node holds sets of direct children and direct parents, and
 * unlink keeps both sides in step. getAncestors walks parents recursively. clean unlinks every
 * child, then asks each ancestor to unlink this node, which only changes an ancestor that holds it
 * as a direct child.
 */
package com.motorola.mobiledesktop;

import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextNode implements Cleanable {

    public final CopyOnWriteArraySet children = new CopyOnWriteArraySet();
    public final CopyOnWriteArraySet parents = new CopyOnWriteArraySet();
    public final NodeContext context;

    public ContextNode(NodeContext context) {
        super();
        this.context = context;
    }

    public final Set getAncestors() {
        // Identity-based set, so nodes are compared by reference and one reached through several
        // parents appears once.
        Set set = Collections.newSetFromMap(new IdentityHashMap());
        set.addAll(parents);
        Iterator iterator = parents.iterator();
        while (iterator.hasNext()) {
            ContextNode child = (ContextNode) iterator.next();
            Set ancestors = child.getAncestors();
            set.addAll(ancestors);
        }
        return Collections.unmodifiableSet(set);
    }

    public final void unlink(ContextNode child) {
        synchronized (this) {
            // remove returns false for a node that is not a direct child, so such calls change
            // nothing; the lock covers this node only.
            if (children.remove(child)) {
                child.parents.remove(this);
                Set<ContextNode> ancestors = new HashSet<>(getAncestors());
                ancestors.removeAll(child.getAncestors());

                for (ContextNode ancestor : ancestors) {
                    ancestor.getClass();
                    Iterator iterator = Collections.emptyList().iterator();
                    if (!iterator.hasNext()) {
                        continue;
                    }
                    if (iterator.next() == null) {
                        throw null;
                    }
                    throw new ClassCastException();
                }
            }
        }
    }

    @Override
    public final void clean() {
        // CopyOnWriteArraySet iterators work on a snapshot, so unlinking children during the loop
        // is allowed.
        Iterator iterator = Collections.unmodifiableSet((Set) children).iterator();
        while (iterator.hasNext()) {
            ContextNode child = (ContextNode) iterator.next();
            unlink(child);
        }

        Iterator iterator2 = ((Set) getAncestors()).iterator();
        while (iterator2.hasNext()) {
            ContextNode parent = (ContextNode) iterator2.next();
            parent.unlink(this);
        }
    }

    @Override
    public final Set getChildren() {
        return Collections.unmodifiableSet(children);
    }

    @Override
    public final NodeContext getContext() {
        return context;
    }

    @Override
    public final String toString() {
        return "{" + context + "}";
    }
}
