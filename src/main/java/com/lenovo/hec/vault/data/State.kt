/*
 * Sealed base for states, each of which carries an integer code.
 */
package com.lenovo.hec.vault.data

import androidx.annotation.Keep

@Keep
sealed class State(val code: Int)
