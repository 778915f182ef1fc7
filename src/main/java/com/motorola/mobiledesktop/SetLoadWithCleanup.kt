package com.motorola.mobiledesktop

import kotlinx.coroutines.CoroutineScope

/**
 * Loads the set from [state] and runs [cleanup] afterwards, whether the load succeeds or fails.
 */
class SetLoadWithCleanup(
    private val state: AvatarHolder,
    private val cleanup: ScopeCallback,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            state.loadSet()
        } finally {
            cleanup.invoke()
        }
    }
}
