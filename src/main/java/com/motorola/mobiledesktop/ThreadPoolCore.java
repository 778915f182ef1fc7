/*
 * Passes the supplied ThreadFactory to ExecutorRegistry and adds nothing else.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.ThreadFactory;

public final class ThreadPoolCore extends ExecutorRegistry {
    public ThreadPoolCore(ThreadFactory factory) {
        super(factory);
    }
}
