/*
 * Memberless final class that declares nothing beyond the implicit default constructor.
 */
package com.motorola.mobiledesktop;

public final class EmptyStub {}
