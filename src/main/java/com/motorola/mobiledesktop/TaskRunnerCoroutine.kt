package com.motorola.mobiledesktop

class TaskRunnerCoroutine(
    val owner: WifiDisplayConnector,
    val duid: String,
    val address: String
) {
    suspend fun invoke(): List<CompanionDevice> {
        // A released owner yields an empty list without starting the connect flow.
        return if (owner.isReleased) {
            emptyList()
        } else {
            val fixupPlist =
                fixupPlist(duid, address, owner)
            owner.runConnectFlow(
                false,
                SizedBuffer(7), fixupPlist
            )
        }
    }
}
