/*
 * Abstract subclass of FontProviderFactory that declares no members of its own.
 */
package com.motorola.mobiledesktop;

public abstract class BaseComponent extends FontProviderFactory {
}
