package com.motorola.mobiledesktop;

/**
 * Where a low-delay decoder's frames go (LowDelaySurfaceSwitchRequest.target, RequestState.state): nowhere, the output
 * surface, or the placeholder surface shown until output starts. RequestState switches on the ordinal in this order.
 */
public enum RenderTarget {
    NONE,
    OUTPUT,
    PLACEHOLDER
}
