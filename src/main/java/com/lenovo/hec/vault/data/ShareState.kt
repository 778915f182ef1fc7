/*
 * Defines two sharing phases whose codes start at 1, so no phase uses 0.
 */
package com.lenovo.hec.vault.data

import androidx.annotation.Keep

@Keep
enum class ShareState(val value: Int) {
    SHARING(1),
    SHARED(2)
}
