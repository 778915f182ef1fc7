/*
 * Detects an encoding by feeding each byte to every still-active state-machine parser. Shared
 * static models are built for UTF-8, Shift_JIS, EUC-JP and EUC-KR. A parser that returns 1 is
 * retired, and once the last one is retired the overall state becomes 3. A parser that returns 2
 * wins at once and supplies the charset name. reset must run before processBytes, because state
 * starts at 0 and bytes are only consumed while state is 1.
 */
package com.motorola.mobiledesktop;

public final class CharsetProber extends ByteProcessor {
    public static final ParseTable utf8Model = new ParseTable(new PackedIntArray(ParseTable.charClassTable, 1), 6, new PackedIntArray(ParseTable.transitionTable, 1), ParseTable.zeroTable, CharsetNames.UTF_8);
    public static final SjisModel sjisModel = new SjisModel(new PackedIntArray(SjisModel.charClassTable, 1), 9, new PackedIntArray(SjisModel.transitionTable, 1), SjisModel.zeroTable, CharsetNames.SHIFT_JIS);
    public static final EucJpModel eucJpModel = new EucJpModel(new PackedIntArray(EucJpModel.charClassTable, 1), 10, new PackedIntArray(EucJpModel.transitionTable, 1), EucJpModel.zeroTable, CharsetNames.EUC_JP);
    public static final EucKrModel eucKrModel = new EucKrModel(new PackedIntArray(EucKrModel.charClassTable, 1), 6, new PackedIntArray(EucKrModel.transitionTable, 1), EucKrModel.zeroTable, CharsetNames.EUC_KR);
    /**
     * Slots 0 to activeCount-1 hold the live parsers; each retired parser is swapped out to the
     * slot just past the new activeCount.
     */
    public CharStringParser[] probers;
    public int activeCount = 0;
    public int state = 0;
    public String charsetName = null;

    @Override // com.motorola.mobiledesktop.ByteProcessor
    public final String getLabel() {
        return this.charsetName;
    }

    @Override // com.motorola.mobiledesktop.ByteProcessor
    public final float getScore() {
        // The confidence is fixed and does not depend on the input seen.
        return 0.99f;
    }

    @Override // com.motorola.mobiledesktop.ByteProcessor
    public final int processBytes(int size, byte[] data) {
        // Once state leaves 1, the remaining bytes are skipped and the current state is returned
        // unchanged.
        for (int i = 0; i < size && this.state == 1; i++) {
            // The loop walks backwards so the swap below never skips a parser. With 3 live
            // parsers, if index 1 rejects, activeCount becomes 2 and slot 2's parser moves into
            // slot 1. That parser was already fed this byte, and the loop goes on at index 0.
            for (int j = this.activeCount - 1; j >= 0; j--) {
                CharStringParser[] charStringParserArr = this.probers;
                int codingState = charStringParserArr[j].readNibble(data[i]);
                if (codingState == 1) {
                    int last = this.activeCount - 1;
                    this.activeCount = last;
                    // Once no live parser remains, detection has failed for this input and state 3
                    // sticks until reset.
                    if (last <= 0) {
                        this.state = 3;
                        return 3;
                    }
                    if (j != last) {
                        CharStringParser tmp = charStringParserArr[last];
                        charStringParserArr[last] = charStringParserArr[j];
                        charStringParserArr[j] = tmp;
                    }
                } else if (codingState == 2) {
                    this.state = 2;
                    // The winning parser's model label becomes the reported charset name, returned
                    // later by getLabel.
                    this.charsetName = ((CodingModel) charStringParserArr[j].data).label;
                    return 2;
                }
            }
        }
        return this.state;
    }

    @Override // com.motorola.mobiledesktop.ByteProcessor
    public final void reset() {
        // Reactivates every parser and clears each one's hStemCount, so a new run starts with all
        // encodings as candidates and no name.
        this.state = 1;
        int i = 0;
        while (true) {
            CharStringParser[] charStringParserArr = this.probers;
            if (i < charStringParserArr.length) {
                charStringParserArr[i].hStemCount = 0;
                i++;
            } else {
                this.activeCount = charStringParserArr.length;
                this.charsetName = null;
                return;
            }
        }
    }
}
