/*
 * Links a runnable to the executor meant to run it, with a mutable next pointer; EMPTY is one
 * shared node with both null.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.Executor;

public final class ExecutionListNode {
    public ExecutionListNode next;
    public final Runnable runnable;
    public final Executor executor;
    public static final ExecutionListNode EMPTY = new ExecutionListNode(null, null);

    public ExecutionListNode(Runnable runnable, Executor executor) {
        this.runnable = runnable;
        this.executor = executor;
    }
}
