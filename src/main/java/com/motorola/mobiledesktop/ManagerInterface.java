package com.motorola.mobiledesktop;

import org.slf4j.Logger;

/**
 * Declares no members beyond those it inherits from Logger.
 */
public interface ManagerInterface extends Logger {
}
