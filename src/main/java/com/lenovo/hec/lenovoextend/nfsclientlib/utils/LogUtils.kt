/*
 * Sends every library log call through one TaggedLogger, passing the caller's class name and
 * message on at the matching level.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib.utils

import com.motorola.mobiledesktop.TaggedLogger

object LogUtils {
    private val logger = TaggedLogger("NFSClient")

    @JvmStatic
    fun e(className: String, msg: String) {
        logger.error(className, msg)
    }

    @JvmStatic
    fun e(className: String, msg: String, e: Throwable? = null) {
        logger.error(className, msg, e)
    }

    @JvmStatic
    fun w(className: String, msg: String) {
        logger.warn(className, msg)
    }

    @JvmStatic
    fun w(className: String, msg: String, e: Throwable? = null) {
        logger.warn(className, msg, e)
    }

    @JvmStatic
    fun d(className: String, msg: String) {
        logger.debug(className, msg)
    }

    @JvmStatic
    fun i(className: String, msg: String) {
        logger.info(className, msg)
    }

    @JvmStatic
    fun v(className: String, msg: String) {
        logger.verbose(className, msg)
    }

}
