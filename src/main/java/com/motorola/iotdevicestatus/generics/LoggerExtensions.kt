/*
 * Lazy logging helpers: logE and logW build the message by calling desc, while logD never calls
 * it.
 */
package com.motorola.iotdevicestatus.generics

import android.util.Log

fun logD(tag: String, desc: () -> String) {
    // Debug logging is disabled.
}
fun logE(tag: String, desc: () -> String) {
    Log.e(tag, desc())
}
fun logW(tag: String, desc: () -> String) {
    Log.w(tag, desc())
}
