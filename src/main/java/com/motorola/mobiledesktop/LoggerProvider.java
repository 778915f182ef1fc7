package com.motorola.mobiledesktop;

/**
 * Returns a Logger2 for the given name.
 */
public interface LoggerProvider {
    Logger2 getLogger(String name);
}
