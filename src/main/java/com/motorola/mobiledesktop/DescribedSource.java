/*
 * A SourceElement that can also return its ExtendedListener2 descriptor.
 */
package com.motorola.mobiledesktop;

public interface DescribedSource extends SourceElement {
    ExtendedListener2 getDescriptor();
}
