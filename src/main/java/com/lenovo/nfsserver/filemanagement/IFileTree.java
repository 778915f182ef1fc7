/*
 * Declares an empty interface IFileTree with no methods.
 */
package com.lenovo.nfsserver.filemanagement;

public interface IFileTree {
}
