/*
 * Pairs a sharing phase with a mutable time value that defaults to zero.
 */
package com.lenovo.hec.vault.data

import androidx.annotation.Keep

@Keep
data class ShareStateClass(var shareState: ShareState, var time:Long=0)
