/*
 * Tag-based log helpers taking message lambdas; logD never invokes its lambda, so that message is
 * never built.
 */
package com.motorola.motocloudaccount.generics

import android.util.Log

// Debug messages are not logged.
inline fun logD(tag: String, desc: () -> String) {
}

inline fun logE(tag: String, desc: () -> String) {
    Log.e(tag, desc())
}

inline fun logW(tag: String, desc: () -> String) {
    Log.w(tag, desc())
}
