/*
 * Pairs a nullable action tag with a nullable Parameter; both default to null.
 */
package com.motorola.smartconnect.actioncore.beans

data class NextMeta(
        var actionTag: String? = null,
        var parameter: Parameter? = null
)
