/*
 * Scores how well a byte stream fits UTF-8 by feeding each byte to a state machine. Whenever a
 * character completes, its bytes go to a distribution detector, whose confidence becomes the
 * score. processBytes can be called on consecutive blocks, and buffer carries the previous block's
 * last byte so that a character spanning the boundary can still be analyzed. reset is what sets
 * state to 1 and clears the machine, detector and buffer before scanning.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;

public final class Utf8Decoder extends ByteScanner {
    public static final StateModel DEFAULT = new StateModel(new PackedIntArray(StateModel.CLASSES, 1), 7, new PackedIntArray(StateModel.STATES, 1), StateModel.LENGTHS, CharsetNames.UTF_8);
    public CharStringParser stateMachine;
    public int state;
    public DistributionDetector detector;
    public byte[] buffer;

    @Override
    public final String getLabel() {
        return CharsetNames.UTF_8;
    }

    @Override
    public final float getScore() {
        return this.detector.confidence();
    }

    @Override
    public final int processBytes(int count, byte[] bytes) {
        int pos = 0;
        byte[] history;
        CharDistribution distribution;
        while (true) {
            history = this.buffer;
            distribution = this.detector;
            if (pos >= count) {
                break;
            }
            byte b = bytes[pos];
            CharStringParser charStringParser = this.stateMachine;
            // A next state of 1 stops scanning with state 3, a next state of 2 stops it with state
            // 2, and 0 marks a completed character.
            int next = charStringParser.nextState(b);
            if (next == 1) {
                this.state = 3;
                break;
            }
            if (next == 2) {
                this.state = 2;
                break;
            }
            if (next == 0) {
                int charLength = charStringParser.charLength;
                if (pos == 0) {
                    // The first character may start with the last byte of the previous block.
                    history[1] = bytes[0];
                    distribution.analyze(0, charLength, history);
                } else {
                    // A character finishing at pos is analyzed starting from the byte before it,
                    // at pos - 1.
                    distribution.analyze(pos - 1, charLength, bytes);
                }
            }
            pos++;
        }
        history[0] = bytes[count - 1];
        // A long run still at state 1 is raised to 2 once more than 1024 characters were analyzed
        // with confidence above 0.95.
        if (this.state == 1 && distribution.totalChars > 1024 && distribution.confidence() > 0.95f) {
            this.state = 2;
        }
        return this.state;
    }

    @Override
    public final void reset() {
        CharStringParser charStringParser = this.stateMachine;
        charStringParser.currentState = 0;
        this.state = 1;
        this.detector.reset();
        Arrays.fill(this.buffer, (byte) 0);
    }
}
