/*
 * Holds a flat byte table of precomputed curve points. Each entry stores x and then y, each
 * byteLength bytes long. A point is rebuilt either by scanning and masking every entry or by
 * jumping straight to its offset. Both ways read the coordinates as unsigned big-endian integers
 * and build the point through the curve config.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;

public final class PrecomputedPointTable extends AbstractEcPoint {
  public final ECCurveConfig curve;
  public final int tableSize;
  public final int byteLength;
  public final byte[] tableBytes;

  public PrecomputedPointTable(
      ECCurveConfig curveConfig, int tableSize, int byteLength, byte[] tableBytes) {
    super();
    this.curve = curveConfig;
    this.tableSize = tableSize;
    this.byteLength = byteLength;
    this.tableBytes = tableBytes;
  }

  @Override
  public final int getTableSize() {
    return this.tableSize;
  }

  @Override
  public final ECPoint2 lookupConstantTime(int index) {
    byte[] xBytes = new byte[this.byteLength];
    byte[] yBytes = new byte[this.byteLength];
    int currentOffset = 0;
    // Every entry is visited and masked whatever the index is. An index outside 0 to tableSize - 1
    // matches no entry.
    for (int i = 0; i < this.tableSize; i++) {
      // all bits set when i == index, otherwise zero
      int equal = ((i ^ index) - 1) >> 31;
      for (int j = 0; j < this.byteLength; j++) {
        xBytes[j] ^= (this.tableBytes[currentOffset + j] & equal);
        yBytes[j] ^= (this.tableBytes[currentOffset + this.byteLength + j] & equal);
      }
      currentOffset += this.byteLength * 2;
    }
    return this.curve.createPoint(
        this.curve.fromBigInteger(new BigInteger(1, xBytes)),
        this.curve.fromBigInteger(new BigInteger(1, yBytes)));
  }

  @Override
  public final ECPoint2 lookupDirect(int index) {
    byte[] xBytes = new byte[this.byteLength];
    byte[] yBytes = new byte[this.byteLength];
    // Example: with byteLength 32 and index 3, the offset is 192. x is read from bytes 192 to 223
    // and y from bytes 224 to 255.
    int currentOffset = index * this.byteLength * 2;
    for (int j = 0; j < this.byteLength; j++) {
      xBytes[j] = this.tableBytes[currentOffset + j];
      yBytes[j] = this.tableBytes[currentOffset + this.byteLength + j];
    }
    return this.curve.createPoint(
        this.curve.fromBigInteger(new BigInteger(1, xBytes)),
        this.curve.fromBigInteger(new BigInteger(1, yBytes)));
  }
}
