/*
 * TypeDescriptor extension that also exposes a ValueConstants through getSource.
 */
package com.motorola.mobiledesktop;

public interface SourceHolder extends TypeDescriptor {

    ValueConstants getSource();
}
