/*
 * Names the two integer sync results: 200 for success and 201 for failure.
 */
package com.lenovo.hec.vault.data

import androidx.annotation.Keep

@Keep
enum class SyncStatus(val value: Int) {
    SUCCESS(200),

    FAILED(201);
}
