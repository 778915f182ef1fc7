/*
 * Scores how likely a byte stream is to be UTF-8. Each byte passes through stateMachine, and when
 * a byte completes a character the prober records it. A result of 1 or 2 from the state machine
 * ends the scan. processBytes returns the running state, which reset sets back to 1.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;

public final class Utf8StreamProber extends ByteProcessor {

    public static final StateMachineModel UTF8_PROBE_PROFILE =
            new StateMachineModel(
                    new PackedIntArray(StateMachineModel.stateTransitions, 1),
                    4,
                    new PackedIntArray(StateMachineModel.alternateTransitions, 1),
                    StateMachineModel.stateIndices,
                    CharsetNames.UTF_8);

    public ProbeTracker prober;
    public CharStringParser stateMachine;
    public byte[] lastBytes;
    public int state;

    @Override
    public final String getLabel() {
        return CharsetNames.UTF_8;
    }

    @Override
    public final float getScore() {
        return prober.getConfidence();
    }

    @Override
    public final int processBytes(int len, byte[] buf) {
        scan:
        for (int i = 0; i < len; i++) {
            byte c = buf[i];
            int parseState = stateMachine.readNibble(c);
            switch (parseState) {
                // Result 1 sets state 3 and result 2 sets state 2, and both stop the scan; any
                // other result lets it continue.
                case 1:
                    state = 3;
                    break scan;
                case 2:
                    state = 2;
                    break scan;
                case 0:
                    int startingVStemCount = stateMachine.vStemCount;
                    // A character that ends at the first byte is handed over as lastBytes, the
                    // previous buffer's last byte followed by this one, so characters split across
                    // buffers are still scored.
                    if (i == 0) {
                        lastBytes[1] = buf[0];
                        prober.handleData(0, startingVStemCount, lastBytes);
                    } else {
                        prober.handleData(i - 1, startingVStemCount, buf);
                    }
                    break;
            }
        }
        // carry a byte back to see first byte of next buffer
        lastBytes[0] = buf[len - 1];

        if (state == 1) {
            // A stream still in state 1 after more than 1024 characters with confidence above 0.95
            // is moved to state 2 early.
            if (prober.charCount > 1024 && prober.getConfidence() > 0.95f) {
                state = 2;
            }
        }

        return state;
    }

    @Override
    public final void reset() {
        stateMachine.hStemCount = 0;
        state = 1;
        prober.reset();
        Arrays.fill(lastBytes, (byte) 0);
    }
}
