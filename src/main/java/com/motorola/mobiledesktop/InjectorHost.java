/*
 * Declares one accessor that returns a ComponentInjector.
 */
package com.motorola.mobiledesktop;

public interface InjectorHost {
    ComponentInjector androidInjector();
}
