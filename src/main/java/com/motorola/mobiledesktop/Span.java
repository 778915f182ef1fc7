/*
 * Holds a start and a count. computeEnd builds a BitFlagTester from start + count (start 3 and
 * count 4 give 7), and empty builds one from 0, both with second argument 1.
 */
package com.motorola.mobiledesktop;

public abstract class Span {
    public final int count;

    public final int start;

    public Span(int start, int count) {
        this.start = start;
        this.count = count;
    }

    public static BitFlagTester computeEnd(Span s) {
        return new BitFlagTester(s.start + s.count, 1);
    }

    public static BitFlagTester empty() {
        return new BitFlagTester(0, 1);
    }
}
