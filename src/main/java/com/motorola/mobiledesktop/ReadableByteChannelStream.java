/*
 * Marker interface for a single channel that both reads and writes.
 */
package com.motorola.mobiledesktop;

import java.nio.channels.ByteChannel;

public interface ReadableByteChannelStream extends ByteChannel {}
