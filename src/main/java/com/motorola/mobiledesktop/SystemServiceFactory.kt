/*
 * Lazily creates one of two provider resources: type 0 returns the storage StorageManager, any
 * other value returns a Handler on a new thread.
 */
package com.motorola.mobiledesktop

import android.os.Handler
import android.os.HandlerThread
import android.os.storage.StorageManager

internal class SystemServiceFactory(
    private val fileProvider: NFSFileProvider,
    private val serviceType: Int
) : Function0<Any?> {

    override fun invoke(): Any? = when (serviceType) {
        0 -> {
            val service = fileProvider.context!!.getSystemService("storage") as StorageManager
            service
        }
        else -> {
            // Each call starts another HandlerThread, named after the provider class.
            val thread = HandlerThread(fileProvider::class.java.simpleName)
            thread.start()
            Handler(thread.looper)
        }
    }
}
