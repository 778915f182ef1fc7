package com.motorola.mobiledesktop;

/**
 * R8-merged class with two roles: the base of read-only int tables (IntTable), and the lifecycle
 * hook MLLPersistentService calls from onBind, onCreate and onDestroy.
 */
public abstract class DelayKt {

    /**
     * The value at index of the table.
     */
    public abstract int getInt(int index);

    /**
     * Called with no arguments at the service's lifecycle points; its callers pass nothing and
     * read nothing back, so there is nothing for it to do.
     */
    public static void onLifecycle() {
    }
}
