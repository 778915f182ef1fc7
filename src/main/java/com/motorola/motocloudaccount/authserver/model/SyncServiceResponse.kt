/*
 * Holds the list of services returned by a sync call.
 */
package com.motorola.motocloudaccount.authserver.model

import com.google.gson.annotations.SerializedName

data class SyncServiceResponse(
        @SerializedName("services")
        val services: Array<Service>?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SyncServiceResponse

        // Equality depends only on the array's content, so two responses listing the same services
        // in the same order are equal.
        return services.contentEquals(other.services)
    }

    override fun hashCode(): Int {
        return services?.contentHashCode() ?: 0
    }
}
