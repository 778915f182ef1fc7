/*
 * Declares interface IFileTable with two nested classes; FILE_TABLE is empty.
 */
package com.lenovo.nfsserver.filemanagement;

public interface IFileTable {
    class FILE_ITEM {
        byte[] handle;
        String path;
        boolean bCached;
        int nPathLen;
    }
    class FILE_TABLE {

    }
}
