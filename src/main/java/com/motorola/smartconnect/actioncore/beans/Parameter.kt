/*
 * The name-value list starts empty but accepts null, while callerPackage can never be null.
 */
package com.motorola.smartconnect.actioncore.beans

data class Parameter(
        var parameters: List<ParameterNameValue>? = ArrayList(),
        var callerPackage: String = ""
)
