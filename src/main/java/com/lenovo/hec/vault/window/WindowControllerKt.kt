/*
 * Helpers used by WindowController to count window-operation results, limited to a fixed set of
 * start sources.
 */
@file:JvmName("WindowControllerKt")

package com.lenovo.hec.vault.window

import com.lenovo.hec.vault.api.FileStationManager
import com.syteza.continuity.board.StartFrom

/**
 * Counts the given event once for a listed start source, and a success event adds 2 to a second
 * counter. Unlisted sources such as StartFrom.Undefine count nothing.
 */
internal fun checkTriggerBigDataEvent(startFrom: StartFrom, event: String) {
    if (isValidStartProcess(startFrom)) {
        FileStationManager.triggerCommonCount(event, 1)
        if (event == "su_sha_hb") {
            FileStationManager.triggerCommonCount("sh_hub", 2)
        }
    }
}

internal fun isValidStartProcess(startFrom: StartFrom): Boolean {
    return (startFrom == StartFrom.Files ||
            startFrom == StartFrom.Share ||
            startFrom == StartFrom.SettingsTotal ||
            startFrom == StartFrom.SettingsBar ||
            startFrom == StartFrom.ControlCenter ||
            startFrom == StartFrom.ProcessStart)
}
