/*
 * Maps each layout resource name of the file-search package to its integer resource id.
 */
package com.motorola.filesearch;

public final class R$layout {

    public static int activity_document_list = 0x7f0d0038;
    public static int activity_main = 0x7f0d0056;
    public static int document_list_item = 0x7f0d00df;
    public static int file_list_item = 0x7f0d00ef;

    private R$layout() {
    }
}
