/*
 * Routes the app's log calls to one tagged logger named NFSServer, passing each caller's className
 * through as the per-message name.
 */
package com.lenovo.nfsserver.utils

import com.motorola.mobiledesktop.TaggedLogger

object LogUtils {
    private val logger = TaggedLogger("NFSServer")

    @JvmStatic
    fun e(className: String, msg: String) {
        logger.error(className,msg)
    }

    @JvmStatic
    fun w(className: String, msg: String) {
        logger.warn(className,msg)
    }

    /**
     * A two-argument e or w call from Kotlin binds to the overload without the defaulted
     * throwable; Java callers see this one only with three parameters.
     */
    @JvmStatic
    fun e(className: String, msg: String, throwable: Throwable? = null) {
        logger.error(className,msg,throwable)
    }

    @JvmStatic
    fun w(className: String, msg: String, throwable: Throwable? = null) {
        logger.warn(className,msg,throwable)
    }

    @JvmStatic
    fun d(className: String, msg: String) {
        logger.debug(className,msg)
    }

    @JvmStatic
    fun i(className: String, msg: String) {
        logger.info(className,msg)
    }

    @JvmStatic
    fun v(className: String, msg: String) {
        logger.verbose(className,msg)
    }
}
