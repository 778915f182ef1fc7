/*
 * Hands out one DelegatingLogger per name and creates it on first request; every logger gets the
 * same logQueue and the verbose flag as it stands at creation, passed by value.
 */
package com.motorola.mobiledesktop;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public final class LoggerRegistry implements ILoggerFactory {
    public volatile boolean verbose = false;
    public final ConcurrentHashMap<String, DelegatingLogger> loggers = new ConcurrentHashMap<>();
    public final LinkedBlockingQueue logQueue = new LinkedBlockingQueue<>();

    /**
     * Synchronized so the lookup and the put act as one step, which means two threads asking for
     * the same new name get the same instance.
     */
    @Override // com.motorola.mobiledesktop.LoggerFactory
    public final synchronized Logger getLogger(String name) {
        DelegatingLogger delegatingLogger;
        delegatingLogger = this.loggers.get(name);
        if (delegatingLogger == null) {
            delegatingLogger = new DelegatingLogger(name, this.logQueue, this.verbose);
            this.loggers.put(name, delegatingLogger);
        }
        return delegatingLogger;
    }
}
