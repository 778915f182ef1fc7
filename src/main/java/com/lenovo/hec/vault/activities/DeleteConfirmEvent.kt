/*
 * Holds a list of file id strings; as a data class it compares by that list.
 */
package com.lenovo.hec.vault.activities

data class DeleteConfirmEvent (val fileIds: List<String>)
