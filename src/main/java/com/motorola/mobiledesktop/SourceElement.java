package com.motorola.mobiledesktop;

/**
 * The source a descriptor was read from (DescribedSource, CompositeCallback, a descriptor's getSelfAsElement).
 */
public interface SourceElement {
}
