/*
 * Maps each view id name of the file-search package to its integer resource id. The values are
 * static fields read by name, and the private constructor keeps the class from being instantiated.
 */
package com.motorola.filesearch;

public final class R$id {

    public static int documentNameTextView = 0x7f0a0350;
    public static int documentPathTextView = 0x7f0a0351;
    public static int documentRecyclerView = 0x7f0a0352;
    public static int emptyDocument = 0x7f0a03bd;
    public static int fileNameTextView = 0x7f0a040c;
    public static int filePathTextView = 0x7f0a040e;
    public static int fileRecyclerView = 0x7f0a040f;
    public static int index_file = 0x7f0a058d;
    public static int load_file = 0x7f0a0630;
    public static int message = 0x7f0a069e;
    public static int search = 0x7f0a095f;
    public static int searchText = 0x7f0a0963;
    public static int stateTextView = 0x7f0a0a2e;

    private R$id() {
    }
}
