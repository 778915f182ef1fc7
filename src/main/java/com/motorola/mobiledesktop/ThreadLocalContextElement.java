/*
 * Coroutine context element with a mutable enabled flag, registered under the key given to its
 * constructor.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class ThreadLocalContextElement extends AbstractCoroutineContextElement {

    public static final ContextKey KEY = new ContextKey(7);

    public boolean enabled;

    public ThreadLocalContextElement(CoroutineContext.Key key) {
        super(key);
    }
}
