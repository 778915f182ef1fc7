/*
 * Declares a single shutdown operation that takes no arguments.
 */
package com.motorola.mobiledesktop;

public interface Shutdownable {
    void shutdown();
}
