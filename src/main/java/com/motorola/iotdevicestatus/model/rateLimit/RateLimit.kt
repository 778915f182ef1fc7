package com.motorola.iotdevicestatus.model.rateLimit

import java.time.Instant

data class RateLimit(
    val feature: String,
    val endpoint: String,
    val nextAvailableRequest: Long
) {
    /**
     * Uppercased, so feature "sync" with endpoint "get" gives "SYNC_GET_KEY".
     */
    val composedKey: String
        get() = "${feature}_${endpoint}_key".uppercase()

    /**
     * Returns the next available request time as an [Instant].
     */
    val nextAvailableRequestInstant: Instant
        get() = Instant.ofEpochMilli(nextAvailableRequest)
}
