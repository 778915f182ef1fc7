package com.motorola.mobiledesktop;

/**
 * Base of the webcam tasks (AbstractWebcamTask); nothing is called through it.
 */
public abstract class BaseTask {
}
