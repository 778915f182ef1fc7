package com.motorola.mobiledesktop;

/**
 * An operator of a Type 2 charstring, identified by its opcode bytes: one byte, or 12 followed by the escaped
 * opcode, or (hintmask/cntrmask) the opcode followed by its mask bytes. The parser keeps commands and operands in
 * one list and tells them apart by type.
 */
public final class CharStringCommand {
    public IntPairKey key;

    public CharStringCommand() {
    }

    public CharStringCommand(int b0) {
        this.key = new IntPairKey(b0);
    }

    public CharStringCommand(int b0, int b1) {
        this.key = new IntPairKey(b0, b1);
    }

    @Override
    public final String toString() {
        return String.valueOf(this.key) + '|';
    }
}
