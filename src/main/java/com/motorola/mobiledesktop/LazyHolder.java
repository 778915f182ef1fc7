package com.motorola.mobiledesktop;

public abstract class LazyHolder {
    /**
     * Created once when the class initializes and shared by every user.
     */
    public static final TaskListener lazyValue = Lazies.lazy(new DefaultInitializer(4));
}
