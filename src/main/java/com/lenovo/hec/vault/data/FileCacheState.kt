/*
 * Two cache states: CacheCancelled with code 0 and CacheChanged with code 1.
 */
package com.lenovo.hec.vault.data

import androidx.annotation.Keep

@Keep
sealed class FileCacheState(code:Int):State(code) {

    object CacheCancelled : FileCacheState(0)

    object CacheChanged : FileCacheState(1)

}
