/*
 * An ElementProvider that also exposes its class loader and its list of modules.
 */
package com.motorola.mobiledesktop;

import java.util.List;

public interface PluginHost extends ElementProvider {
    ClassLoader getClassLoader();

    List getModules();
}
