package com.motorola.mobiledesktop;

/**
 * Base of constant holders such as DriveConstants; it declares nothing.
 */
public abstract class ConstantsBase {
}
