/*
 * Holds a shared singleton and one static AppHelper built from a name and 12.
 */
package com.motorola.mobiledesktop;

public final class PackageViewDescriptors {
    public static final PackageViewDescriptors INSTANCE = new PackageViewDescriptors();
    public static final AppHelper packageViewFactoryType = new AppHelper("PackageViewDescriptorFactory", 12);
}
