/*
 * Feeds bytes one at a time to a CharStringParser and keeps a result state plus a counter that
 * getScore turns into a confidence reported under the UTF-8 label. State 1 is the only undecided
 * state, and reset is what sets it, so reset runs before the first processBytes call. processBytes
 * can settle the state at 2 or 3 from parser results, or raise it from 1 to 2 once the score is
 * high enough. The state and counter carry over between processBytes calls until the next reset.
 */
package com.motorola.mobiledesktop;

public final class CodingStateProber extends ByteProcessor {
    /**
     * Shared parser tables, labelled with the same UTF-8 name that getLabel returns.
     */
    public static final StateTables2 DEFAULT_CONFIG = new StateTables2(new PackedIntTable(StateTables2.transitionTable, 1), 16, new PackedIntTable(StateTables2.actionTable, 1), StateTables2.groupTable, CharsetNames.UTF_8);
    public CharStringParser codingStateMachine;
    public int currentState;
    public int scoreCount;

    /**
     * Stops at the first byte for which the parser returns 1 (state 3) or 2 (state 2). If the
     * state is still 1 after the loop and the score exceeds 0.95, the state is raised to 2. Five
     * counts are needed for that, since 1 - 0.99 * 0.5^5 ≈ 0.969 while four counts give only ≈
     * 0.938.
     */
    @Override
    public final int processBytes(int byteCount, byte[] bytes) {
        for (int i = 0; i < byteCount; i++) {
            CharStringParser charStringParser = this.codingStateMachine;
            byte b = bytes[i];
            int readNibble = charStringParser.readNibble(b);
            if (readNibble == 1) {
                this.currentState = 3;
                break;
            }
            if (readNibble == 2) {
                this.currentState = 2;
                break;
            }
            // Count completed multi-byte sequences.
            if (readNibble == 0 && charStringParser.vStemCount >= 2) {
                this.scoreCount++;
            }
        }
        if (this.currentState != 1 || getScore() <= 0.95f) {
            return this.currentState;
        }
        int i2 = 2;
        this.currentState = i2;
        return i2;
    }

    @Override
    public final void reset() {
        this.codingStateMachine.hStemCount = 0;
        this.scoreCount = 0;
        this.currentState = 1;
    }

    @Override
    public final String getLabel() {
        return CharsetNames.UTF_8;
    }

    @Override
    public final float getScore() {
        if (this.scoreCount < 6) {
            float f = 0.99f;
            for (int i = 0; i < this.scoreCount; i++) {
                f *= 0.5f;
            }
            return 1.0f - f;
        }
        return 0.99f;
    }
}
