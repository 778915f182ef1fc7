/*
 * Publishes a set of invalidated table names and calls the observers whose names match. The names
 * are emitted on tracker.events first. The observers are then copied under the config lock, so
 * their callbacks run without holding it. Observers whose delegate is an InvalidationObserver are
 * skipped, and names are compared ignoring case.
 */
package com.motorola.mobiledesktop

import java.util.concurrent.locks.ReentrantLock

class TableInvalidationNotifier(
    private val tableNames: Array<out String>,
    private val tracker: CoroutineSession,
) {
    suspend operator fun invoke() {
        // toSet drops duplicate names, so a table passed twice is reported once.
        val sorted = tableNames.map { it }.toSet()
        tracker.events.emit(sorted)
        val appsTracker = tracker.config
        val lock: ReentrantLock = appsTracker.lock
        lock.lock()
        // Copying to a list inside try/finally releases the lock even if the copy throws, and lets
        // observers register or unregister while the callbacks run.
        val observers = try {
            appsTracker.observerMap.values.toList()
        } finally {
            lock.unlock()
        }
        for (observer in observers) {
            if (observer.delegate is InvalidationObserver) {
                continue
            }
            val observerNames = observer.names
            val matched: Set<String> = when (observerNames.size) {
                0 -> emptySet()
                // With a single name, the observer's full tables set is passed, not the matched
                // name.
                1 -> if (sorted.any { table -> table.equals(observerNames[0], true) }) {
                    observer.tables
                } else {
                    emptySet()
                }
                // keep the observer's own spelling of each matching table name
                else -> buildSet {
                    for (table in sorted) {
                        for (name in observerNames) {
                            if (name.equals(table, true)) {
                                add(name)
                                break
                            }
                        }
                    }
                }
            }
            // Observers with no matching table are not called.
            if (matched.isNotEmpty()) {
                observer.delegate.onInvalidated(matched)
            }
        }
    }
}
