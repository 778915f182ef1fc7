package com.motorola.mobiledesktop;

/**
 * Subclasses decide whether they take a flow, then split it into continuations.
 */
public abstract class TaskSplitter {
    public TaskSplitter() {
    }

    public abstract boolean accepts(z7 flow);

    public abstract Continuation2[] split(z7 flow);
}
