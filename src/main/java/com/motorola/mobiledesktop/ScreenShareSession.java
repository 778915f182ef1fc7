/*
 * Combines Accessor and DescribedSource and adds a getter that returns a ComposedListener
 * descriptor.
 */
package com.motorola.mobiledesktop;

public interface ScreenShareSession extends Accessor, DescribedSource {
  ComposedListener getDescriptor();
}
