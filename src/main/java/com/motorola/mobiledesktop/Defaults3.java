/*
 * Exposes the single Defaults3Companion.INSTANCE as the interface constant Companion.
 */
package com.motorola.mobiledesktop;

public interface Defaults3
{
    Defaults3Companion Companion = Defaults3Companion.INSTANCE;
}
