/*
 * Compares a buffer against a byte pattern one position at a time: test(i) checks the buffer byte
 * at offset + i against pattern[i].
 */
package com.motorola.mobiledesktop;

import java.nio.ByteBuffer;
import java.util.function.IntPredicate;

public final class ByteMatcher implements IntPredicate{
	  public final byte[] pattern;
	  public final int offset;
	  public final ByteBuffer buffer;
	  public final int mode;

	  public ByteMatcher(ByteBuffer buffer, int offset, int mode, byte[] pattern) {
	    this.mode = mode;
	    this.buffer = buffer;
	    this.offset = offset;
	    this.pattern = pattern;
	  }

	  @Override
	  public final boolean test(int index) {
	      switch (this.mode) {
	         case 0:
	            // Absolute get leaves the buffer position unchanged; indexes past either end
	            // throw.
	            return this.buffer.get(this.offset + index) == this.pattern[index];
	         default:
	            return this.buffer.get(this.offset + index) == this.pattern[index];
	      }
	   }
}
