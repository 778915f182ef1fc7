package com.lenovo.filestation.mvi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * One-way message dispatcher: [input] hands an intent to [onHandle] in [dispatcherScope]; the
 * handler publishes results with [sendResult]; every [output] subscriber receives each result on
 * the main thread until its returned job is cancelled.
 */
open class MviDispatcherKTX<T> {

    /** Scope the handlers run in; subclasses launch their own longer work here too. */
    val dispatcherScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val resultFlow: MutableSharedFlow<T> by lazy { create<T>() }

    /** Subscribes [observer] to the results sent from now on; cancel the job to stop. */
    fun output(observer: (T) -> Unit): Job {
        return dispatcherScope.launch {
            resultFlow.collect { observer(it) }
        }
    }

    /** Sends an intent to [onHandle]. */
    fun input(input: T) {
        dispatcherScope.launch {
            onHandle(input)
        }
    }

    /** Publishes a result to the subscribers; the oldest waiting result is dropped when the queue is full. */
    protected suspend fun sendResult(result: T) {
        resultFlow.emit(result)
    }

    /** Handles one intent; the base class handles nothing. */
    protected open suspend fun onHandle(intent: T) {
    }

    companion object {
        /** Results held for slow subscribers before the oldest is dropped. */
        const val DEFAULT_QUEUE_LENGTH = 10

        @JvmStatic
        fun <T> create(): MutableSharedFlow<T> {
            return MutableSharedFlow(
                extraBufferCapacity = DEFAULT_QUEUE_LENGTH,
                onBufferOverflow = BufferOverflow.DROP_OLDEST
            )
        }
    }
}
