/*
 * Scores how well a byte stream fits a model by counting adjacent byte-class pairs. Each byte is
 * mapped through the table's classes to an order. Orders under 250 count toward total, and orders
 * under 64 count as word characters. When two such orders follow each other, pairIndex sorts the
 * pair into one of four buckets in hits. getScore turns bucket 3 into a confidence. processBytes
 * moves state from 1 to 2 or 3 once enough pairs are seen. Counts build up across calls until
 * reset.
 */
package com.motorola.mobiledesktop;

public final class GlyphStatsDetector extends ByteProcessor {
    public int state;
    public short rightSymbol;
    public int words;
    public int total;
    public int wordChars;
    public final ByteClassTable table;
    /**
     * When true, the pair is looked up as current then previous, instead of previous then current.
     */
    public final boolean reverse;
    /**
     * When set, it supplies the label in place of the table's label.
     */
    public final ScriptDirectionClassifier fallback;
    public final int[] hits;

    public GlyphStatsDetector(ByteClassTable byteClassTable) {
        this.table = byteClassTable;
        this.reverse = false;
        this.fallback = null;
        this.hits = new int[4];
        reset();
    }

    public GlyphStatsDetector(ScriptClassTable scriptClassTable, boolean reverse, ScriptDirectionClassifier scriptDirectionClassifier) {
        this.table = scriptClassTable;
        this.reverse = reverse;
        this.fallback = scriptDirectionClassifier;
        this.hits = new int[4];
        reset();
    }

    @Override // com.motorola.mobiledesktop.ByteProcessor
    public final String getLabel() {
        ScriptDirectionClassifier scriptDirectionClassifier = this.fallback;
        if (scriptDirectionClassifier == null) {
            return this.table.label;
        }
        return scriptDirectionClassifier.getLabel();
    }

    @Override // com.motorola.mobiledesktop.ByteProcessor
    public final float getScore() {
        int words = this.words;
        if (words > 0) {
            // Example: bucket 3 holds 600 of 1000 pairs, scale is 0.8, and 800 of 1000 counted
            // bytes are word characters. That gives 600/1000/0.8*800/1000 = 0.6. Results of 1 or
            // more are capped at 0.99.
            float score = this.hits[3] * 1.0f / words / this.table.scale * this.wordChars / this.total;
            return score >= 1.0f ? 0.99f : score;
        }
        // With no pairs seen, a fixed low score is returned, so the division by zero is never
        // reached.
        return 0.01f;
    }

    @Override // com.motorola.mobiledesktop.ByteProcessor
    public final int processBytes(int length, byte[] bytes) {
        for (int index = 0; index < length; index++) {
            int value = bytes[index] & 255;
            ByteClassTable byteClassTable = this.table;
            short order = byteClassTable.classes[value];
            // Orders of 250 and above are left out of total, so they don't dilute the
            // wordChars/total ratio.
            if (order < 250) {
                this.total++;
            }
            if (order < 64) {
                this.wordChars++;
                short previous = this.rightSymbol;
                if (previous < 64) {
                    this.words++;
                    if (!this.reverse) {
                        int[] hits = this.hits;
                        // pairIndex is a 64 by 64 grid stored row by row. For example, previous 3
                        // and order 5 read entry 3*64+5 = 197.
                        hits[byteClassTable.pairIndex[(previous * 64) + order]] = hits[byteClassTable.pairIndex[(previous * 64) + order]] + 1;
                    } else {
                        int[] hits = this.hits;
                        hits[byteClassTable.pairIndex[(order * 64) + previous]] = hits[byteClassTable.pairIndex[(order * 64) + previous]] + 1;
                    }
                }
            }
            // This is stored even for orders of 64 or more, which breaks the chain, so the next
            // byte cannot form a pair.
            this.rightSymbol = order;
        }
        // A decision is made only from state 1 and only after more than 1024 pairs. A state of 2
        // or 3 therefore sticks until reset.
        if (this.state == 1 && this.words > 1024) {
            float score = getScore();
            if (score > 0.95f) {
                this.state = 2;
            } else if (score < 0.05f) {
                this.state = 3;
            }
        }
        return this.state;
    }

    @Override // com.motorola.mobiledesktop.ByteProcessor
    public final void reset() {
        this.state = 1;
        // 255 is not under 64, so the first byte after a reset never pairs with a leftover symbol.
        this.rightSymbol = (short) 255;
        for (int index = 0; index < 4; index++) {
            this.hits[index] = 0;
        }
        this.words = 0;
        this.total = 0;
        this.wordChars = 0;
    }
}
