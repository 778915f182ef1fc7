/*
 * ReferenceMapping subclass that adds three static lookup tables and passes its constructor
 * arguments unchanged to the superclass. actionTable has 26 entries and transitionTable 32; each
 * entry is the packNibbles result of eight values, and every value is 15 or less, so each fits in
 * four bits. groupTable is a plain array of 16 ints whose values run from 0 to 6. The tables are
 * static, so every instance shares one copy. Editing any value changes behaviour for all users of
 * these tables, and adding or removing entries changes the table lengths.
 */
package com.motorola.mobiledesktop;

public final class StateTables2 extends ReferenceMapping {
    /**
     * 26 packNibbles words, eight values each; the values used are 0 to 12.
     */
    public static final int[] actionTable = {PackedIntArray.packNibbles(1, 0, 1, 1, 1, 1, 12, 10), PackedIntArray.packNibbles(9, 11, 8, 7, 6, 5, 4, 3), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2), PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2), PackedIntArray.packNibbles(1, 1, 5, 5, 5, 5, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 5, 5, 5, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 7, 7, 7, 7, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 7, 7, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 9, 9, 9, 9, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 9, 9, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 12, 12, 12, 12, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 12, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 12, 12, 12, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 0, 0, 0, 0, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1)};
    /**
     * 16 plain ints, one per index 0 to 15, each between 0 and 6.
     */
    public static final int[] groupTable = {0, 1, 0, 0, 0, 0, 2, 3, 3, 3, 4, 4, 5, 5, 6, 6};
    /**
     * 32 packNibbles words, eight values each; the values used are 0 to 15.
     */
    public static final int[] transitionTable = {PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 0, 0), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 0, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(2, 2, 2, 2, 3, 3, 3, 3), PackedIntArray.packNibbles(4, 4, 4, 4, 4, 4, 4, 4), PackedIntArray.packNibbles(4, 4, 4, 4, 4, 4, 4, 4), PackedIntArray.packNibbles(4, 4, 4, 4, 4, 4, 4, 4), PackedIntArray.packNibbles(5, 5, 5, 5, 5, 5, 5, 5), PackedIntArray.packNibbles(5, 5, 5, 5, 5, 5, 5, 5), PackedIntArray.packNibbles(5, 5, 5, 5, 5, 5, 5, 5), PackedIntArray.packNibbles(5, 5, 5, 5, 5, 5, 5, 5), PackedIntArray.packNibbles(0, 0, 6, 6, 6, 6, 6, 6), PackedIntArray.packNibbles(6, 6, 6, 6, 6, 6, 6, 6), PackedIntArray.packNibbles(6, 6, 6, 6, 6, 6, 6, 6), PackedIntArray.packNibbles(6, 6, 6, 6, 6, 6, 6, 6), PackedIntArray.packNibbles(7, 8, 8, 8, 8, 8, 8, 8), PackedIntArray.packNibbles(8, 8, 8, 8, 8, 9, 8, 8), PackedIntArray.packNibbles(10, 11, 11, 11, 11, 11, 11, 11), PackedIntArray.packNibbles(12, 13, 13, 13, 14, 15, 0, 0)};

    public StateTables2(PackedIntArray patterns, int modifiers, PackedIntArray processors, int[] predefinedMappings, String name) {
        // Adds no state of its own per instance; all instance state is held by ReferenceMapping.
        super(patterns, modifiers, processors, predefinedMappings, name);
    }
}
