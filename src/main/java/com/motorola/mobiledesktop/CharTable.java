package com.motorola.mobiledesktop;

/**
 * Character tables for random names: ALPHANUMERIC holds the 62 letters and digits, one per entry
 * (P2pGroupManager draws group names and passphrases from it).
 */
public final class CharTable {
    public static final String[] ALPHANUMERIC = {
            "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m",
            "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z",
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",
            "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

    private CharTable() {
    }
}
