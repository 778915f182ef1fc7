/*
 * Holds an NFS file's name, size, modification time and MIME type.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib

data class NFSFileAttribute(val name: String, val length: Long, val lastModified: Long, val mimeType: String)
