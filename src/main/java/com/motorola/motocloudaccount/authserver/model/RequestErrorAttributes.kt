/*
 * Holds an error's code, description and optional list of messages, with equality defined by array
 * content.
 */
package com.motorola.motocloudaccount.authserver.model

data class RequestErrorAttributes(
        val code: Int,
        val description: String,
        val errors: Array<String>?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RequestErrorAttributes

        if (code != other.code) return false
        if (description != other.description) return false
        // Compares errors by content, and two null arrays count as equal.
        return errors.contentEquals(other.errors)
    }

    /**
     * Starts from code and folds in 31 per field, so equal objects share a hash.
     */
    override fun hashCode(): Int {
        var result = code
        result = 31 * result + description.hashCode()
        result = 31 * result + (errors?.contentHashCode() ?: 0)
        return result
    }
}
