/*
 * Whether a file is local (0) or remote (1). FileItemData compares fileSource with value.
 */
package com.lenovo.hec.vault.data

import androidx.annotation.Keep

@Keep
enum class FileSource(val value: Int) {
    Local(0),
    Remote(1)
}
