/*
 * Exposes the shared PackageViewDescriptors instance as a constant to implementers.
 */
package com.motorola.mobiledesktop;

public interface ValueHolder5 {
    PackageViewDescriptors INSTANCE = PackageViewDescriptors.INSTANCE;
}
