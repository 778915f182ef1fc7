package com.motorola.mobiledesktop;

/**
 * Blocks are passed as long arrays that the caller supplies; neither method returns a value.
 */
public interface LongBlockCodec {
   void writeBlocks(long[] blocks);

   void readBlocks(long[] blocks);
}
