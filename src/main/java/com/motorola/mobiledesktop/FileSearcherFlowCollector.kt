/*
 * Collects the given flow of files to completion, discarding each emitted file.
 */
package com.motorola.mobiledesktop

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

class FileSearcherFlowCollector(private val flowFile:Flow<File>) {
    suspend fun run() {
        flowFile.collect(FlowCollector<File> { _ ->
        })
    }
}
