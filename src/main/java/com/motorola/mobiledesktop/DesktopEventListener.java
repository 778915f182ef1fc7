/*
 * Extends BaseCallback without adding methods, so it only names that contract.
 */
package com.motorola.mobiledesktop;

public interface DesktopEventListener extends BaseCallback {}
