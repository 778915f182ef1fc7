/*
 * Charset prober that passes bytes through a byte-level state machine and feeds each completed
 * character into a frequency table and a model. processBytes advances the state and keeps a
 * one-byte carry between calls, getScore combines the table ratio with the model's confidence, and
 * reset restores state 1 with cleared counts.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;

public final class ByteStreamDecoder extends ByteProcessor
{
    public static final ModelParams DEFAULT_PARAMS = new ModelParams(new PackedIntArray(ModelParams.CLASS_TABLE, 1), 6, new PackedIntArray(ModelParams.STATE_TABLE, 1), ModelParams.LENGTH_TABLE, CharsetNames.DECODER_CHARSET);
    public CharStringParser stateMachine;
    public int state;
    public FrequencyTable table;
    public ModelUpdater model;
    public byte[] buffer;

    @Override
    public final String getLabel() { return CharsetNames.DECODER_CHARSET; }

    @Override
    public final float getScore() 
    {
        FrequencyTable singleByteChecker = this.table;
        // The score is the share of counted characters outside bucket 0, but only once more than 4
        // are counted; otherwise it is -1, so the model's confidence wins. For example, total 10
        // with counts[0] of 2 gives 0.8.
        float score = singleByteChecker.total > 4 ? (float) (singleByteChecker.total - singleByteChecker.counts[0]) / (float)singleByteChecker.total : -1.0f;
        return Math.max(score, this.model.getConfidence());
    }

    @Override
    public final int processBytes(int length, byte[] bytes) 
    {
        int bytesParsed = 0;
        loop:
        for (; bytesParsed < length; ++bytesParsed) {
            byte c = bytes[bytesParsed];
            CharStringParser stateMachine = this.stateMachine;
            // Results 1 and 2 stop the scan with state 3 or 2. Result 0 feeds the character ending
            // at this byte, with the length the parser reports, to both counters. Other results do
            // nothing.
            switch (stateMachine.readNibble(c)) {
                case 1: {
                    this.state = 3;
                    break loop;
                }
                case 2: {
                    this.state = 2;
                    break loop;
                }
                case 0: {
                    int charLength = stateMachine.vStemCount;
                    ModelUpdater hHMM = this.model;
                    // At index 0 the character may start in the last byte of the previous call. It
                    // is rebuilt in buffer from that saved byte and this one.
                    if (bytesParsed == 0) {
                        this.buffer[1] = bytes[0];
                        this.table.update(0, charLength, this.buffer);
                        hHMM.update(0, charLength, this.buffer);
                        break;
                    }
                    // The character is taken to start one byte back, so the offset is bytesParsed
                    // - 1.
                    int offset = bytesParsed - 1;
                    this.table.update(offset, charLength, bytes);
                    hHMM.update(offset, charLength, bytes);
                }
            }
        }
        // The last byte is saved as carry for the next call. length must be at least 1 here.
        this.buffer[0] = bytes[length - 1];
        // Early promotion to state 2 needs all three conditions: state still 1, more than 100
        // counted characters, and a score above 0.95.
        if (this.state == 1 && this.table.total > 100 && this.getScore() > 0.95f) {
            this.state = 2;
        }

        return this.state;
    }

    @Override
    public final void reset() 
    {
        // Parser state is cleared as well, so no partial character carries into the next stream.
        this.stateMachine.hStemCount = 0;
        this.state = 1;
        this.table.reset();
        this.model.reset();
        Arrays.fill(this.buffer, (byte)0);
    }
}
