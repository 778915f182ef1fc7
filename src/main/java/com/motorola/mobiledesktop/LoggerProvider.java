package com.motorola.mobiledesktop;

import org.slf4j.Logger;

/**
 * Returns a Logger for the given name.
 */
public interface LoggerProvider {
    Logger getLogger(String name);
}
