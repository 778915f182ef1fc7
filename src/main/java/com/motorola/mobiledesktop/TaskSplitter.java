/*
 * Abstract contract: accepts tells whether an object is handled, and split turns it into
 * continuations.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.Continuation;

public abstract class TaskSplitter {
    public TaskSplitter() {
    }

    public abstract boolean accepts(Object flow);

    public abstract Continuation[] split(Object flow);
}
