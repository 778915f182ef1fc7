/*
 * Declares an abstract subclass of BaseTask that adds no members or behavior.
 */
package com.motorola.mobiledesktop;

public abstract class AbstractWebcamTask extends BaseTask {}
