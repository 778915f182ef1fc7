/*
 * Scores byte chunks against one label by feeding each byte to a coding state machine and each
 * completed character to a distribution analyzer and a context analyzer. processBytes returns the
 * state, which reset sets to 1 and which becomes 2 or 3 once the machine or the score settles it.
 * getScore combines both analyzers.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;

public final class StateMachineProber extends ByteProcessor {
    public static final StateTables PROBER = new StateTables(
        new PackedIntArray(StateTables.transitionTable, 1), 6,
        new PackedIntArray(StateTables.stateTable, 1),
        StateTables.lengthTable, Label.LABEL);
    /**
     * Element 0 keeps the last byte of the previous chunk and element 1 the current chunk's first
     * byte, so a character split across two calls is analyzed whole.
     */
    public byte[] buffer;
    public CharStringParser codingStateMachine;
    public DistributionAnalyzer distributionAnalyzer;
    public int state;
    public CharContextAnalyzer contextAnalyzer;

    @Override
    public final String getLabel() {
        return Label.LABEL;
    }

    /**
     * The distribution score is the share of counted entries outside counts[0]: a total of 10 with
     * counts[0] of 2 gives 0.8. A total of 4 or less gives -1, which leaves the context confidence
     * to decide.
     */
    @Override
    public final float getScore() {
        DistributionAnalyzer analyzer = this.distributionAnalyzer;
        float distributionScore = analyzer.total > 4
            ? (float) (analyzer.total - analyzer.counts[0]) / analyzer.total
            : -1.0F;
        float contextScore = this.contextAnalyzer.getConfidence();
        return Math.max(distributionScore, contextScore);
    }

    /**
     * Must run before new input: it restarts the machine, returns the state to 1 and zeroes the
     * carried bytes.
     */
    @Override
    public final void reset() {
        this.codingStateMachine.hStemCount = 0;
        this.state = 1;
        this.distributionAnalyzer.reset();
        this.contextAnalyzer.reset();
        Arrays.fill(this.buffer, (byte) 0);
    }

    @Override
    public final int processBytes(int byteCount, byte[] data) {
        for (int i = 0; i < byteCount; i++) {
            byte byteToRead = data[i];
            int stateMachineResult = this.codingStateMachine.readNibble(byteToRead);
            // Results 1 and 2 settle the state and stop the scan, so later bytes in this chunk are
            // not analyzed.
            if (stateMachineResult == 1) {
                this.state = 3;
                break;
            }
            if (stateMachineResult == 2) {
                this.state = 2;
                break;
            }
            // 0 marks a completed character, and its length is read from vStemCount.
            if (stateMachineResult == 0) {
                int oldLength = this.codingStateMachine.vStemCount;
                if (i == 0) {
                    // The first character may start in the previous chunk, kept in the buffer.
                    this.buffer[1] = data[0];
                    // Start offset 2 - length makes the character end at buffer[1]: length 2 uses
                    // buffer[0] and buffer[1], and length 1 uses only buffer[1].
                    this.distributionAnalyzer.handleData(2 - oldLength, oldLength, this.buffer);
                    this.contextAnalyzer.handleData(0, oldLength, this.buffer);
                } else {
                    // The character ends at i, so it starts at i + 1 - length: for i of 5 and
                    // length 2 it covers bytes 4 and 5.
                    this.distributionAnalyzer.handleData(i + 1 - oldLength, oldLength, data);
                    this.contextAnalyzer.handleData(i - 1, oldLength, data);
                }
            }
        }
        // Stored even when the loop stopped early; byteCount must be at least 1, or index -1
        // throws ArrayIndexOutOfBoundsException.
        this.buffer[0] = data[byteCount - 1];
        // When the state is still 1, more than 100 entries have been counted and the score is
        // above 0.95, the state is settled as 2.
        if (this.state == 1 && this.distributionAnalyzer.total > 100 && getScore() > 0.95f) {
            this.state = 2;
        }
        return this.state;
    }
}
