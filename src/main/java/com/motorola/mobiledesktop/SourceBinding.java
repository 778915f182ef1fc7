/*
 * Pairs a source with a listener and registers the listener on the source as soon as the binding
 * is built.
 */
package com.motorola.mobiledesktop;

public final class SourceBinding {
    public final ReferenceCallback source;
    public ResultListener listener;

    public SourceBinding(ReferenceCallback referenceCallback, ResultListener resultListener) {
        this.source = referenceCallback;
        this.listener = resultListener;
        referenceCallback.onAdded(resultListener);
    }
}
