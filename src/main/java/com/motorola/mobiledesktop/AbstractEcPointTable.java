/*
 * Holds a flat table of precomputed points on a binary-field curve and rebuilds one entry as a
 * point on request. Entry k occupies 2*width longs starting at k*2*width, x words first, then y
 * words. Lookup is either constant-time, reading every entry, or direct by index.
 */
package com.motorola.mobiledesktop;

public final class AbstractEcPointTable extends AbstractEcPoint {
    public final F2mCurve curve;
    public final int count;
    public final int width;
    /**
     * Packed coordinates for every entry; its length must be at least count*2*width.
     */
    public final long[] data;
    public final int[] indices;

    public AbstractEcPointTable(F2mCurve curve, int count, int width,
            long[] data, int[] indices) {
        this.curve = curve;
        this.count = count;
        this.width = width;
        this.data = data;
        this.indices = indices;
    }

    public final F2mPoint createPoint(long[] x, long[] y) {
        F2mPoint point = new F2mPoint(this.curve,
                new ReducedFieldElement(this.curve.m, this.indices, new LongFieldElement(x)),
                new ReducedFieldElement(this.curve.m, this.indices, new LongFieldElement(y)),
                0);
        return point;
    }

    @Override
    public final int getSize() {
        return this.count;
    }

    @Override
    public final ECPoint2 lookupConstantTime(int index) {
        int width = this.width;
        long[] x = new long[width];
        long[] y = new long[width];
        int offset = 0;
        for (int i = 0; i < this.count; i++) {
            // All bits set when i == index, otherwise zero; every entry is read.
            long mask = (i ^ index) - 1 >> 31;
            for (int j = 0; j < width; j++) {
                x[j] ^= this.data[offset + j] & mask;
                y[j] ^= this.data[offset + width + j] & mask;
            }
            offset += width * 2;
        }

        return this.createPoint(x, y);
    }

    @Override
    public final ECPoint2 lookupVariableTime(int index) {
        int width = this.width;
        long[] x = new long[width];
        long[] y = new long[width];
        // Example: width 3 and index 2 give offset 12, so x is data[12..14] and y is data[15..17];
        // an index past the table throws ArrayIndexOutOfBoundsException.
        int offset = index * width * 2;
        for (int j = 0; j < width; j++) {
            x[j] = this.data[offset + j];
            y[j] = this.data[offset + width + j];
        }

        return this.createPoint(x, y);
    }
}
