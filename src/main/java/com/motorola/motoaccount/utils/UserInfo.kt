/*
 * Holds nullable user identity fields; every constructor argument must be passed explicitly.
 */
package com.motorola.motoaccount.utils

data class UserInfo(
    val sub: String?,
    val name: String?,
    val userName: String?,
    val userId: String?,
    val areaCode: String?,
    val pwdChangeTime: String?
)
