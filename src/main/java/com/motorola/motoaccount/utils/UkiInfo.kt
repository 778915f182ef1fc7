/*
 * Holds optional profile fields; only nickname and country have no defaults and must be passed.
 */
package com.motorola.motoaccount.utils

data class UkiInfo(
    val firstname: String? = null,
    val lastname: String? = null,
    val image: String? = null,
    val username: String? = null,
    val uid: String? = null,
    val nickname: String?,
    val country: String?,
)
