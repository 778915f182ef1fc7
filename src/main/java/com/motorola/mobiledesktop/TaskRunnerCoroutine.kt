package com.motorola.mobiledesktop

import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay

class TaskRunnerCoroutine(
    val owner: AccountService,
    val duid: String,
    val address: String,
    val displays: ArrayList<MotoWifiDisplay>
) {
    suspend fun invoke(): List<MotoWifiDisplay>? {
        // A released owner yields an empty list without starting the connect flow.
        return if (owner.isClosed) {
            emptyList()
        } else {
            // The listener fills [displays] as it goes and resumes only for a requested display.
            owner.runConnectFlow(
                false,
                {}
            ) { cont, resumed -> DisplayListener(duid, address, owner, cont, resumed, displays) } as List<MotoWifiDisplay>?
        }
    }
}
