package com.motorola.mobiledesktop

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainThreadHandlers {
    /**
     * This is null when creating the async handler by reflection fails.
     */
    private val mainHandlerWrapper: HandlerWrapper? =
        kotlin.runCatching { HandlerWrapper(createAsyncHandler(Looper.getMainLooper())) }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    fun createAsyncHandler(looper: Looper?): Handler {
        // Handler.createAsync is reached by reflection; a lookup or invoke failure propagates to
        // the caller.
        val method = Handler::class.java.getDeclaredMethod(
            "createAsync", Looper::class.java
        )
        return method.invoke(null, looper) as Handler
    }
}
