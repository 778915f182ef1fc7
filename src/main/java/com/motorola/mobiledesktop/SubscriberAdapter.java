/*
 * Passes each onNext, onError and onComplete event to a FontFileScanner unchanged, mapping
 * onComplete onto its onCompleted. The ScopeNode base is built with null and false.
 */
package com.motorola.mobiledesktop;

public final class SubscriberAdapter extends ScopeNode {
    public final FontFileScanner delegate;

    public SubscriberAdapter(FontFileScanner delegate) {
        super(null, false);
        this.delegate = delegate;
    }

    @Override
    public final void onNext(String value) {
        this.delegate.onNext(value);
    }

    @Override
    public final void onError(Throwable error) {
        this.delegate.onError(error);
    }

    @Override
    public final void onComplete() {
        this.delegate.onCompleted();
    }
}
