/*
 * Declares an empty public class FileTable with no fields or methods.
 */
package com.lenovo.nfsserver.filemanagement;

public class FileTable {
}
