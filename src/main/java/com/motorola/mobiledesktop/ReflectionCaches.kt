/*
 * Holds process-wide maps of class wrappers; getKClass fills kClassCache lazily on a miss.
 */
package com.motorola.mobiledesktop

import java.util.concurrent.ConcurrentHashMap

/**
 * Caches of class wrappers used for reflection.
 */
object ReflectionCaches {
    val kClassCache = ClassCache(ClassFactory.forKClass)
    val javaClassCache = ClassCache(ClassFactory.forJavaClass)

    private val annotationCache = ConcurrentHashMap<Class<*>, List<Annotation>>()
    private val annotationRegistry = ConcurrentHashMap<Class<*>, Annotation?>()
    private val genericSupertypesCache = ConcurrentHashMap<Any, Any>()

    @JvmStatic
    fun getKClass(jClass: Class<*>): KClass2 {
        val map = kClassCache.map
        var existing = map[jClass]
        if (existing == null) {
            existing = kClassCache.factory.invoke(jClass)
            // If another thread stored a wrapper after the read, putIfAbsent returns it, and that
            // one is returned so callers share one instance.
            val previous = map.putIfAbsent(jClass, existing)
            if (previous != null) {
                existing = previous
            }
        }
        return existing as KClass2
    }
}
