/*
 * One parameter entry, with a name and a value that are both nullable and default to null.
 */
package com.motorola.smartconnect.actioncore.beans

data class ParameterNameValue(
        var name: String? = null,
        var value: String? = null
)
