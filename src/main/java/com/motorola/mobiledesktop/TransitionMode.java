package com.motorola.mobiledesktop;

/**
 * How the screen-share stream is rendered: the normal surface path, or the low-delay path (the
 * "tranMode" preference: 0 and 1 select normal, anything else low delay).
 */
public enum TransitionMode {
    TRANSITION_MODE_NORMAL,
    TRANSITION_MODE_LOW_DELAY
}
