/*
 * Logging facade over LogUtils that prefixes every tag with FS_ and drops a call unless its level
 * was loggable when the object was initialised. The three-argument methods forward to the
 * four-argument ones with debugMsg set to null. The four-argument ones hand msg and the throwable
 * to LogUtils, except info and verbose, which append the stack trace text to the message instead.
 */
package com.lenovo.hec.vault.utils

import android.util.Log
import com.syteza.continuity.board.util.LogUtils

object FSLog {
    /**
     * These flags are read once at object initialisation, so a later change in loggable level is
     * not seen for the life of the object.
     */
    private val LOG_VERBOSE = LogUtils.isLoggable(Log.VERBOSE)
    private val LOG_DEBUG = LogUtils.isLoggable(Log.DEBUG)
    private val LOG_INFO = LogUtils.isLoggable(Log.INFO)
    private val LOG_WARN = LogUtils.isLoggable(Log.WARN)
    private val LOG_ERROR = LogUtils.isLoggable(Log.ERROR)

    fun d(tag: String, msg: String?, throwable: Throwable? = null) {
        d(tag, msg, null, throwable)
    }

    fun e(tag: String, msg: String?, throwable: Throwable? = null) {
        e(tag, msg, null, throwable)
    }

    fun i(tag: String, msg: String?, throwable: Throwable? = null) {
        i(tag, msg, null, throwable)
    }

    fun v(tag: String, msg: String?, throwable: Throwable? = null) {
        v(tag, msg, null, throwable)
    }

    fun w(tag: String, msg: String?, throwable: Throwable? = null) {
        w(tag, msg, null, throwable)
    }

    fun d(tag: String, msg: String?, debugMsg: String? = null, tr: Throwable? = null) {
        if (LOG_DEBUG) {
            if (tr != null) {
                LogUtils.d(fsTag(tag), msg, tr)
            } else {
                LogUtils.d(fsTag(tag), msg)
            }
        }
    }

    fun e(tag: String, msg: String?, debugMsg: String? = null, tr: Throwable? = null) {
        if (LOG_ERROR) {
            if (tr != null) {
                LogUtils.e(fsTag(tag), msg, tr)
            } else {
                LogUtils.e(fsTag(tag), msg)
            }
        }
    }

    fun i(tag: String, msg: String?, debugMsg: String? = null, tr: Throwable? = null) {
        if (LOG_INFO) {
            if (tr != null) {
                // The throwable becomes stack trace text after a newline; a null msg is
                // concatenated as the word null before it.
                LogUtils.i(fsTag(tag), msg + "\n" + Log.getStackTraceString(tr))
            } else {
                LogUtils.i(fsTag(tag), msg)
            }
        }
    }

    fun v(tag: String, msg: String?, debugMsg: String? = null, tr: Throwable? = null) {
        if (LOG_VERBOSE) {
            if (tr != null) {
                LogUtils.v(fsTag(tag), msg + "\n" + Log.getStackTraceString(tr))
            } else {
                LogUtils.v(fsTag(tag), msg)
            }
        }
    }

    fun w(tag: String, msg: String?, debugMsg: String? = null, tr: Throwable? = null) {
        if (LOG_WARN) {
            if (tr != null) {
                LogUtils.w(fsTag(tag), msg, tr)
            } else {
                LogUtils.w(fsTag(tag), msg)
            }
        }
    }

    /**
     * For example, tag "Sync" is logged as "FS_Sync".
     */
    private fun fsTag(tag: String): String {
        return "FS_" + tag
    }
}
