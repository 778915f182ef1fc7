/*
 * Runs an indexing job and a device-status job side by side in the caller's scope. It then hands
 * both pending results, along with the four lists given at construction, to a CombineTask that
 * runs on Dispatchers.Default.
 */
package com.motorola.mobiledesktop

import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

internal class CombineFlowProducer(
    private val session: FileSearcherAutoIndexer,
    private val items: ArrayList<Any?>,
    private val names: ArrayList<Any?>,
    private val ids: ArrayList<Any?>,
    private val values: ArrayList<Any?>
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Neither job is awaited here; both are passed on as Deferred values.
        val initialUpstreamDataAsync = DeviceFeatures.createJobWithDefaults(
            scope = scope,
            block = IndexerTask(session)
        )
        val dataSource = LuceneFileSearcher.getInstance(session.context)
        val deviceStates = DeviceFeatures.createJobWithDefaults(
            scope = scope, block = DeviceStatusCheck(dataSource)
        )
        scope.execute(items, names, ids, values, initialUpstreamDataAsync, deviceStates)
    }

    /**
     * Runs CombineTask on Dispatchers.Default. The lists are passed by reference, so anything
     * CombineTask writes into them is visible to the code that built this producer.
     */
    private suspend fun CoroutineScope.execute(
        items: ArrayList<Any?>,
        names: ArrayList<Any?>,
        ids: ArrayList<Any?>,
        values: ArrayList<Any?>,
        initialUpstreamDataAsync: Deferred<List<Pair<Int, Float>>?>,
        deviceStates: Deferred<Map<String, Float?>>
    ) = DeviceFeatures.withContext(
        kotlinx.coroutines.Dispatchers.Default,
        CombineTask(
            items = items,
            names = names,
            ids = ids,
            values = values,
            initialUpstreamDataAsync = initialUpstreamDataAsync,
            deviceStates = deviceStates
        )
    )

}
