/*
 * Maps each color resource name of the file-search package to its integer resource id; the private
 * constructor keeps the class from being instantiated, so the fields are read statically.
 */
package com.motorola.filesearch;

public final class R$color {

    public static int black = 0x7f060049;
    public static int purple_200 = 0x7f060577;
    public static int purple_500 = 0x7f060578;
    public static int purple_700 = 0x7f060579;
    public static int state_del = 0x7f0606bd;
    public static int state_indexed = 0x7f0606be;
    public static int state_new = 0x7f0606bf;
    public static int state_update = 0x7f0606c0;
    public static int teal_200 = 0x7f0606d6;
    public static int teal_700 = 0x7f0606d7;
    public static int white = 0x7f060788;

    private R$color() {
    }
}
