/*
 * Holds an epoch second and an offset and turns them into a ContentSource, refusing seconds
 * outside the range bounded by ContentSource.MIN and MAX.
 */
package com.motorola.mobiledesktop;

public final class EpochSecondDate implements ContentProvider2 {
    public final long epochSecond;
    public final int offset;

    public EpochSecondDate(long epochSecond, int offset) {
        this.epochSecond = epochSecond;
        this.offset = offset;
    }

    @Override
    public final ContentSource getSource() {
        long j = this.epochSecond;
        // Both bounds are inclusive: a value equal to MIN or MAX passes.
        if (j < ContentSource.MIN.epochSeconds || j > ContentSource.MAX.epochSeconds) {
            throw new DateOutOfRangeException("The parsed date is outside the range representable by Instant (Unix epoch second " + j + ")");
        }
        return ActivityHelper.ofEpochSecond(this.offset, j);
    }
}
