/*
 * Builds a drawable provider by reflection on first use and maps drawable keys to resource ids,
 * returning 0 when unavailable.
 */
package com.lenovo.hec.vault.api

import com.motorola.filestation.AppResourceProvider
import com.syteza.continuity.board.impl.AppDrawableKey
import com.syteza.continuity.board.impl.IResourceProvider

object AppResProvider {

    /**
     * Evaluated lazily once. Any construction or cast exception leaves it null for the rest of the
     * process.
     */
    private val provider: IResourceProvider? by lazy {
        try {
            val loader = AppResourceProvider::class.java.getDeclaredConstructor().newInstance()
            loader as IResourceProvider
        } catch (e: Exception) {
            null
        }
    }

    fun getDrawableResId(key: AppDrawableKey): Int {
        return provider?.getDrawableResId(key) ?: 0
    }
}
