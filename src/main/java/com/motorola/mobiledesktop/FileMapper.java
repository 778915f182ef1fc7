/*
 * Maps one fixed region, given by position and size, of a file channel into memory read-write on
 * each map call; the channel must be a FileChannel.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.InterruptibleChannel;

public final class FileMapper implements ChannelOperation {
    public final long position;
    public final long size;

    public FileMapper(long position, long size) {
        this.position = position;
        this.size = size;
    }

    @Override
    public final Object map(InterruptibleChannel channel) throws IOException {
        // READ_WRITE needs a channel open for both reading and writing, and changes to the buffer
        // reach the file.
        return ((FileChannel) channel).map(FileChannel.MapMode.READ_WRITE, this.position, this.size);
    }
}
