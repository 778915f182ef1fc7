/*
 * Builds an asynchronous Handler on the main looper by calling Handler.createAsync through
 * reflection, then wraps it as a coroutine dispatcher. If reflection fails, the dispatcher stays
 * null.
 */
package com.motorola.mobiledesktop

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainThreadHandlers {
    /**
     * runCatching turns any reflection or invocation failure into null, so initializing the object
     * does not fail.
     */
    private val mainHandlerWrapper: HandlerDispatcher? =
        kotlin.runCatching { createAsyncHandler(Looper.getMainLooper()).asCoroutineDispatcher() }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    fun createAsyncHandler(looper: Looper?): Handler {
        val method = Handler::class.java.getDeclaredMethod(
            "createAsync", Looper::class.java
        )
        // The null receiver works because createAsync is static. The call throws if the method
        // cannot be found or invoked.
        return method.invoke(null, looper) as Handler
    }
}
