package com.motorola.mobiledesktop;

/**
 * Common type of the small state holders (MessageState, BufferState, ToggleState2,
 * DownstreamConfigHolder) that a Digest maps from one to another. It declares no members; the
 * holders declare none to override.
 */
public interface BufferBase {
}
