package com.motorola.mobiledesktop;

/**
 * Declares no members beyond those it inherits from Logger3.
 */
public interface ManagerInterface extends Logger3 {
}
