/*
 * Decodes a Type 2 charstring byte sequence into a flat list of operands (Number) and operators
 * (CharStringCommand). Subroutine calls are expanded inline by recursing into the given subroutine
 * tables. The shared list lives in the data field and each nested parse appends to it, so the
 * operands an operator consumes are found by scanning back from the list's end. Stem hint counts
 * build up as operators are read, and they size the hint mask bytes that follow. The same data and
 * hStemCount fields also serve a separate nibble state-table stepper when data holds a
 * ReferenceMapping.
 */
package com.motorola.mobiledesktop;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.List;

public final class CharStringParser {
    /**
     * Holds different types depending on use: a ReferenceMapping for readNibble, an ArrayList
     * during parse, or whatever a constructor put there.
     */
    public Object data;
    /**
     * Horizontal stem count while parsing; readNibble reuses it as the current table state, where
     * zero marks the start state.
     */
    public int hStemCount;
    public int vStemCount;

    // Type 2 charstring subroutine nesting limit
    private static final int MAX_SUBR_DEPTH = 10;

    /**
     * Current nesting depth of subroutine calls; it is incremented around each recursive parse and
     * restored in finally, so an exception cannot leave it raised.
     */
    private int subrDepth;

    public CharStringParser() {
    }

    public CharStringParser(ReferenceMapping mapping) {
        this.data = mapping;
        this.hStemCount = 0;
    }

    /**
     * Kind 3 sets fixed counters and an empty default; any other kind starts with a 256-slot array
     * of child parsers, all null.
     */
    public CharStringParser(int kind) {
        switch (kind) {
        case 3: {
            this.hStemCount = 1024;
            this.vStemCount = -1;
            this.data = DefaultValues.EMPTY;
            break;
        }
        default: {
            this.data = new CharStringParser[256];
            this.hStemCount = 0;
            this.vStemCount = 0;
            break;
        }
        }
    }

    // Decodes a charstring operand from its leading byte
    public static Number readNumber(int v, ByteReader rdr) throws EOFException {
        // Operand 28 is a signed 16-bit integer: for example the bytes 0xFF 0xFE yield -2 after
        // the short cast.
        if(v == 28) {
            return (int)((short)rdr.readUnsignedShort());
        }

        // Single-byte range: 32 gives -107, 139 gives 0, 246 gives 107.
        if(v >= 32 && v <= 246) {
            return v - 139;
        }
        if(v >= 247 && v <= 250) {
            // Two-byte positive form: v 247 with next byte 0 gives 108; v 250 with 255 gives 1131.
            return (v - 247) * 256 + rdr.readUnsignedByte() + 108;
        }
        if(v >= 251 && v <= 254) {
            // Two-byte negative form mirrors the positive one: v 251 with 0 gives -108, v 254 with
            // 255 gives -1131.
            return (-(v - 251)) * 256 - rdr.readUnsignedByte() - 108;
        }

        if(v == 255) {
            // 16.16 fixed-point value
            return (short)rdr.readUnsignedShort() + (double)rdr.readUnsignedShort() / 65536;
        }
        // Bytes below 32 other than 28 are operators, not operands, so they are rejected here.
        throw new IllegalArgumentException();
    }

    // Steps the packed 4-bit state table with the given input byte
    public int readNibble(byte index) {
        // Each int in the value tables packs eight 4-bit entries; the byte picks the int by its
        // top five bits and the nibble by its low three bits, so index 27 reads bits 12 to 15 of
        // values[3].
        ReferenceMapping mapping = (ReferenceMapping) this.data;
        int byteIdx = (index & 255) >> 3;
        int value = (mapping.sourceRef.values[byteIdx] >> ((index & 7) << 2)) & 15;
        if(this.hStemCount == 0) {
            // Only in the start state is vStemCount loaded from offsets for this input class.
            this.vStemCount = mapping.offsets[value];
        }

        // The next state is looked up at row hStemCount (row width sourceFlags), column value, in
        // the target table, and becomes the new state.
        int offset = this.hStemCount * mapping.sourceFlags + value;
        byteIdx = offset >> 3;
        value = (mapping.targetRef.values[byteIdx] >> ((offset & 7) << 2)) & 15;
        this.hStemCount = value;
        return value;
    }

    /**
     * A top-level call passes true to reset the counters and start a fresh list; recursive
     * subroutine calls pass false so their output is appended to the caller's list.
     */
    public List parse(byte[] charString, byte[][] localSubrEntries, byte[][] subrEntries, boolean hStemCountsonly) throws EOFException {
        if(hStemCountsonly) {
            this.hStemCount = 0;
            this.vStemCount = 0;
            this.data = new ArrayList();
        }

        ByteReader reader = new ByteReader(charString);
        // A call operator takes the subroutine path only when its table is non-empty; otherwise it
        // is read as an ordinary operator.
        boolean globalSubrsParsed = subrEntries != null && subrEntries.length > 0;
        boolean subrsParsed = localSubrEntries != null && localSubrEntries.length > 0;

        while(reader.position < reader.data.length) {
            int v = reader.readUnsignedByte();
            int subrNumber;
            int bias;
            int subrIndex;
            if(v == 10 && globalSubrsParsed) {
                ArrayList listBias = (ArrayList)this.data;
                // The subroutine number is the operand just before the call; it is removed so the
                // call leaves no trace in the list.
                subrNumber = ((Integer)listBias.remove(listBias.size() - 1)).intValue();
                // subroutine numbers are biased by the number of subroutines
                if(subrEntries.length < 1240) {
                    bias = 107;
                } else if(subrEntries.length < 33900) {
                    bias = 1131;
                } else {
                    bias = 32768;
                }

                // Example: with 100 entries the bias is 107, so subroutine number -107 selects
                // entry 0.
                subrIndex = subrNumber + bias;
                // Out-of-range indexes and calls past the depth limit are skipped, with the number
                // already popped.
                if(subrIndex >= 0 && subrIndex < subrEntries.length && this.subrDepth < MAX_SUBR_DEPTH) {
                    ++this.subrDepth;
                    try {
                        this.parse(subrEntries[subrIndex], localSubrEntries, subrEntries, false);
                    } finally {
                        --this.subrDepth;
                    }
                    // If the subroutine ended with operator 11 (return), that trailing command is
                    // dropped so the expanded body reads as if inlined.
                    Object subr = CollectionUtils.getFromEnd(1, (ArrayList)this.data);
                    if(subr instanceof CharStringCommand) {
                        CharStringCommand op = (CharStringCommand)subr;
                        if(op.key.values[0] == 11) {
                            listBias.remove(listBias.size() - 1);
                        }
                    }
                }

            } else if(v != 29 || !subrsParsed) {
                // 28 is left out here because it introduces a 16-bit operand rather than an
                // operator.
                if(v >= 0 && v <= 27) {
                    ((ArrayList)this.data).add(this.readOperator(v, reader));
                } else if(v == 28) {
                    ((ArrayList)this.data).add(readNumber(v, reader));
                } else if(v >= 29 && v <= 31) {
                    ((ArrayList)this.data).add(this.readOperator(v, reader));
                } else {
                    if(v < 32 || v > 255) {
                        throw new IllegalArgumentException();
                    }

                    ((ArrayList)this.data).add(readNumber(v, reader));
                }
            } else {
                ArrayList listBias = (ArrayList)this.data;
                subrNumber = ((Integer)listBias.remove(listBias.size() - 1)).intValue();
                if(localSubrEntries.length < 1240) {
                    bias = 107;
                } else if(localSubrEntries.length < 33900) {
                    bias = 1131;
                } else {
                    bias = 32768;
                }

                subrIndex = subrNumber + bias;
                if(subrIndex >= 0 && subrIndex < localSubrEntries.length && this.subrDepth < MAX_SUBR_DEPTH) {
                    ++this.subrDepth;
                    try {
                        this.parse(localSubrEntries[subrIndex], localSubrEntries, subrEntries, false);
                    } finally {
                        --this.subrDepth;
                    }
                    Object listBias1 = CollectionUtils.getFromEnd(1, (ArrayList)this.data);
                    if(listBias1 instanceof CharStringCommand) {
                        CharStringCommand subr1 = (CharStringCommand)listBias1;
                        if(subr1.key.values[0] == 11) {
                            listBias.remove(listBias.size() - 1);
                        }
                    }
                }
            }
        }

        return (ArrayList)this.data;
    }

    /**
     * Collects the trailing run of Numbers, stopping at the first operator, in original order: a
     * list [5, op, 1, 2, 3] gives [1, 2, 3].
     */
    public ArrayList getOperands() {
        ArrayList sl = new ArrayList();

        for(int size = ((ArrayList)this.data).size() - 1; size > -1; --size) {
            Object obj = ((ArrayList)this.data).get(size);
            if(!(obj instanceof Number)) {
                break;
            }

            sl.add(0, (Number)obj);
        }

        return sl;
    }

    /**
     * Must run before the operator is added to the list, since stem counts come from the operands
     * still at its end.
     */
    public CharStringCommand readOperator(int v, ByteReader rdr) throws EOFException {
        if(v != 1 && v != 18) {
            if(v == 3 || v == 19 || v == 20 || v == 23) {
                this.vStemCount += this.getOperands().size() / 2;
            }
        } else {
            // Each stem takes two operands, so six trailing numbers add three stems; an odd extra
            // value is dropped by integer division.
            this.hStemCount += this.getOperands().size() / 2;
        }

        if(v == 12) {
            // Operator 12 is an escape whose next byte selects the two-byte operator.
            return new CharStringCommand(v, rdr.readUnsignedByte());
        } else if(v == 19 || v == 20) {
            // mask bytes: one bit per declared stem
            int ods = (this.hStemCount + this.vStemCount) / 8;
            if((this.hStemCount + this.vStemCount) % 8 > 0) {
                ++ods;
            }

            // One extra slot holds the operator itself: with 3 horizontal and 6 vertical stems,
            // nine bits need two mask bytes and the array has length 3.
            ++ods;
            int[] ops = new int[ods];
            ops[0] = v;

            for(int i = 1; i < ods; ++i) {
                ops[i] = rdr.readUnsignedByte();
            }

            CharStringCommand operator = new CharStringCommand();
            IntPairKey key = new IntPairKey();
            key.values = ops;
            operator.key = key;
            return operator;
        } else {
            return new CharStringCommand(v);
        }
    }
}
