/*
 * Byte helpers over okio buffers: a hex digit table, a byte comparison that spans segments, line
 * reading that drops a trailing carriage return, and a trie walk that matches buffer bytes against
 * Options. rangeEquals and select both follow the segments' next links, reloading data, pos and
 * limit whenever a segment is used up. select treats coming back around to the head segment as the
 * end of the buffered bytes.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import okio.Buffer;
import okio.Segment;

public abstract class BufferUtils {
    /**
     * Lowercase hex digit bytes in value order, so HEX_DIGITS[n] is the digit for a nibble n from
     * 0 to 15.
     */
    public static final byte[] HEX_DIGITS;

    static {
        byte[] bytes2 = "0123456789abcdef".getBytes(CharsetConstants.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes2, "this as java.lang.String).getBytes(charset)");
        HEX_DIGITS = bytes2;
    }

    /**
     * Checks bytes[1] through bytes[size-1] against the buffer, with pos being where bytes[1] is
     * expected; bytes[0] is never read, and a size of 1 or less returns true at once.
     */
    public static final boolean rangeEquals(Segment segment, int pos, byte[] bytes, int size) {
        Segment s = segment;
        int limit = s.limit;
        byte[] data = s.data;
        int pos2 = pos;
        for (int i = 1; i < size; i++) {
            // At the end of a segment, continue at the start of the next one; if the chain ends
            // before every byte is compared, checkNotNull throws.
            if (pos2 == limit) {
                s = s.next;
                Intrinsics.checkNotNull(s);
                pos2 = s.pos;
                limit = s.limit;
                data = s.data;
            }
            if (data[pos2] != bytes[i]) {
                return false;
            }
            pos2++;
        }
        return true;
    }

    /**
     * newline is the buffer index of the line-feed byte. For "ab\r\n" with newline 3, the byte at
     * 2 is a carriage return (13), so "ab" is read and two bytes are skipped; for "ab\n" with
     * newline 2, "ab" is read and one byte is skipped.
     */
    public static final String readUtf8Line(Buffer source, long newline) {
        Intrinsics.checkNotNullParameter(source, "<this>");
        // The newline <= 0 test keeps getByte from reading index -1 when the line feed is the very
        // first byte.
        if (newline <= 0 || source.getByte(newline - 1) != 13) {
            String result = source.readString(newline, CharsetConstants.UTF_8);
            source.skip(1L);
            return result;
        }
        String result2 = source.readString(newline - 1, CharsetConstants.UTF_8);
        source.skip(2L);
        return result2;
    }

    /**
     * Reads without consuming and returns a result value stored in options.trie, -1 when nothing
     * matches, or -2 when selectTruncated is set and the buffer ends partway through a possible
     * match. Each trie node starts with two ints: scanOrSelect and the result matched at that
     * node, or -1. A negative scanOrSelect is followed by a run of that many bytes and one next
     * step. A positive one is followed by that many candidate bytes and as many next steps. A next
     * step >= 0 is the answer; a negative one is the negated trie index of the next node.
     */
    public static final int select(Buffer source, Options options, boolean selectTruncated) {
        Intrinsics.checkNotNullParameter(source, "<this>");
        Intrinsics.checkNotNullParameter(options, "options");
        Segment head = source.head;
        // An empty buffer matches nothing, but counts as truncated when selectTruncated is set.
        if (head == null) {
            if (!selectTruncated) {
                return -1;
            }
            return -2;
        }
        int pos = head.pos;
        int limit = head.limit;
        byte[] data = head.data;
        Segment s = head;
        int scanTrie = -1;
        int trieIndex = 0;
        outer:
        while (true) {
            int trieIndex2 = trieIndex + 1;
            int scanOrSelect = options.trie[trieIndex];
            trieIndex += 2;
            int possible = options.trie[trieIndex2];
            // Remember this node's result, if it has one, as the fallback returned when a later
            // byte fails to match.
            if (possible != -1) {
                scanTrie = possible;
            }
            // s is null once an earlier step used the last buffered byte while the trie still
            // expects input, so the loop falls through to the truncation result.
            if (s == null) {
                break;
            }
            int nextStep;
            int nextPos;
            if (scanOrSelect < 0) {
                // Index just past this node's run of bytes; reaching it means the whole run
                // matched and the int there is the next step.
                int possibleEnd = scanOrSelect * -1 + trieIndex;
                while (true) {
                    nextPos = pos + 1;
                    int scanByte = data[pos] & 255;
                    int trieIndex5 = trieIndex + 1;
                    if (scanByte != options.trie[trieIndex]) {
                        return scanTrie;
                    }
                    boolean scanComplete = trieIndex5 == possibleEnd;
                    if (nextPos == limit) {
                        Intrinsics.checkNotNull(s);
                        s = s.next;
                        Intrinsics.checkNotNull(s);
                        nextPos = s.pos;
                        limit = s.limit;
                        data = s.data;
                        // Wrapping back to head means every buffered byte is used: partway through
                        // the run that is truncation, while a finished run sets s to null so the
                        // next node sees the end.
                        if (s == head) {
                            if (!scanComplete) {
                                break outer;
                            }
                            s = null;
                        }
                    }
                    if (scanComplete) {
                        nextStep = options.trie[trieIndex5];
                        break;
                    }
                    pos = nextPos;
                    trieIndex = trieIndex5;
                }
            } else {
                nextPos = pos + 1;
                int selectByte = data[pos] & 255;
                // Candidate bytes occupy trieIndex up to selectLimit; the next step for a matching
                // byte sits scanOrSelect slots further on.
                int selectLimit = trieIndex + scanOrSelect;
                while (true) {
                    // No listed byte matches, so the best earlier match stands.
                    if (trieIndex == selectLimit) {
                        return scanTrie;
                    }
                    if (selectByte == options.trie[trieIndex]) {
                        nextStep = options.trie[trieIndex + scanOrSelect];
                        if (nextPos == limit) {
                            s = s.next;
                            Intrinsics.checkNotNull(s);
                            nextPos = s.pos;
                            limit = s.limit;
                            data = s.data;
                            if (s == head) {
                                s = null;
                            }
                        }
                        break;
                    }
                    trieIndex++;
                }
            }
            if (nextStep >= 0) {
                return nextStep;
            }
            // A negative step encodes the next node's index; jump there and continue with the
            // following byte.
            trieIndex = -nextStep;
            pos = nextPos;
        }
        if (selectTruncated) {
            return -2;
        }
        return scanTrie;
    }
}
