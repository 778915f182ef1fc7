/*
 * Holds a realm, TTL, lpsust value and user id, each possibly null.
 */
package com.motorola.motoaccount.utils

data class StInfo(
    val Realm: String?,
    val TTL: String?,
    val lpsust: String?,
    val Userid: String?
)
