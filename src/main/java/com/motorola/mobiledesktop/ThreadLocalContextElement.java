package com.motorola.mobiledesktop;

public final class ThreadLocalContextElement extends AbstractContextElement {

    /**
     * One static key shared by every instance of this element.
     */
    public static final ContextKey KEY = new ContextKey(7);

    public boolean enabled;

    public ThreadLocalContextElement(ThreadLocalKeyElement key) {
        super(key);
    }
}
