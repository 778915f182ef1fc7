/*
 * Delete message pairing a count with a list of file ids.
 */
package com.lenovo.hec.vault.data

import androidx.annotation.Keep

@Keep
data class DeleteFileDataMsg(var size:Int,var deleteFileIds:List<String>)
