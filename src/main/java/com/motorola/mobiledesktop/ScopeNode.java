/*
 * A node in a tree linked to its parent, whose running flag and stop request live in a ScopeState.
 * A child built with inherit set shares its parent's state, so stopping either one stops both;
 * otherwise the child gets its own state. dispatchDeadline walks toward the root to find a
 * deadline and passes it to the callback.
 */
package com.motorola.mobiledesktop;

public abstract class ScopeNode implements Stoppable, ToggleTask {
    public Object value;
    public final ScopeNode parent;
    public final ScopeState state;
    /**
     * Always Long.MIN_VALUE, which marks a node with no deadline of its own.
     */
    public final long deadline = Long.MIN_VALUE;

    public ScopeNode(ScopeNode scopeNode, boolean inherit) {
        this.parent = scopeNode;
        this.state = (!inherit || scopeNode == null) ? new ScopeState() : scopeNode.state;
    }

    @Override // com.motorola.mobiledesktop.ToggleTask
    public final boolean isRunning() {
        return this.state.running;
    }

    @Override // com.motorola.mobiledesktop.Stoppable
    public final void stop() {
        this.state.cancel();
    }

    public final void dispatchDeadline(DeadlineListener callback) {
        boolean delegateToParent;
        long currentDeadline;
        ScopeNode scopeNode;
        synchronized (this) {
            currentDeadline = this.deadline;
            scopeNode = this.parent;
            // Fields are read under this node's lock. The parent call and the callback run after
            // the lock is released, so two node locks are never held at once.
            delegateToParent = scopeNode != null && currentDeadline == Long.MIN_VALUE;
        }
        if (delegateToParent) {
            scopeNode.dispatchDeadline(callback);
        } else {
            // Because deadline is always MIN_VALUE, a chain of child, parent and root delegates
            // twice, and the root reports Long.MAX_VALUE.
            callback.onDeadline(currentDeadline == Long.MIN_VALUE ? Long.MAX_VALUE : currentDeadline);
        }
    }
}
