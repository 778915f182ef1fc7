/*
 * Picks one of two labels by counting which bytes end words in a byte stream, and uses two helper
 * detectors' confidences to break close counts. processBytes keeps the last two bytes between
 * calls, so a word split across buffers is still counted. getLabel then weighs the counts first
 * and the confidences second. reset seeds that byte history with spaces, as though the input began
 * after a space.
 */
package com.motorola.mobiledesktop;

public final class ScriptDirectionClassifier extends ByteProcessor {
    public int leftCount;
    public GlyphStatsDetector leftStats;
    public byte lastByte;
    public byte prevByte;
    public int rightCount;
    public GlyphStatsDetector rightStats;

    /**
     * True only for the five unsigned values 234, 237, 239, 243 and 245.
     */
    public static boolean isMarkLeading(byte b) {
        int i = b & 0xFF;
        return i == 234 || i == 237 || i == 239 || i == 243 || i == 245;
    }

    @Override
    public final String getLabel() {
        // Example: left 7 and right 1 give 6, so the left label wins without consulting the
        // detectors; left 4 and right 2 give 2 and fall through.
        int i = this.leftCount - this.rightCount;
        if (i >= 5) {
            return CharsetNames.leftLabel;
        }
        if (i <= -5) {
            return CharsetNames.rightLabel;
        }
        float b = this.leftStats.getConfidence() - this.rightStats.getConfidence();
        if (b > 0.01f) {
            return CharsetNames.leftLabel;
        }
        if (b < -0.01f) {
            return CharsetNames.rightLabel;
        }
        // The confidences are within 0.01 of each other, so the sign of the count difference
        // decides, and an exact tie goes to the left label.
        return i < 0 ? CharsetNames.rightLabel : CharsetNames.leftLabel;
    }

    @Override
    public final float getScore() {
        return 0.0f;
    }

    @Override
    public final int processBytes(int len, byte[] bArr) {
        // If both detectors are in state 3, the buffer is skipped and 3 is returned; otherwise the
        // method returns 1 after scanning.
        if (this.leftStats.state == 3) {
            if (this.rightStats.state == 3) {
                return 3;
            }
        }
        for (int i = 0; i < len; i++) {
            byte b = bArr[i];
            // A space closing a word of at least two bytes: the word's last byte votes left if it
            // is in the leading set, right if it is 235, 238, 240 or 244.
            if (b == 32) {
                if (this.prevByte != 32) {
                    byte b2 = this.lastByte;
                    if (isMarkLeading(b2)) {
                        this.leftCount++;
                    } else {
                        int i2 = b2 & 0xFF;
                        if (i2 == 235 || i2 == 238 || i2 == 240 || i2 == 244) {
                            this.rightCount++;
                        }
                    }
                }
            } else if (this.prevByte == 32) {
                byte b3 = this.lastByte;
                if (isMarkLeading(b3) && b != 32) {
                    this.rightCount++;
                }
            }
            // Shifts the history so the next byte sees this one as lastByte and the earlier one as
            // prevByte.
            this.prevByte = this.lastByte;
            this.lastByte = b;
        }
        return 1;
    }

    @Override
    public final void reset() {
        this.leftCount = 0;
        this.rightCount = 0;
        this.lastByte = 32;
        this.prevByte = 32;
    }
}
