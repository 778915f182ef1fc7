/*
 * Emits a TimelineEvent, with StartEvent phase 1 sent to lifecycleCollector before it and phase 2
 * after.
 */
package com.motorola.mobiledesktop

internal suspend fun BaseHandler.flowEmitCoroutine(time: Long, job: JobInterface) {
    lifecycleCollector.invoke(StartEvent(time, job, 1))
    onEvent.emit(TimelineEvent(time, job))
    lifecycleCollector.invoke(StartEvent(time, job, 2))
}
