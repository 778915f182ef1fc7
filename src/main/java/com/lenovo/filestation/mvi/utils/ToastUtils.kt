package com.lenovo.filestation.mvi.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.lenovo.hec.vault.DragDropApplication

/**
 * Short toasts in the application's context, shown on the main thread whatever thread asks.
 */
object ToastUtils {
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun showShortToast(text: CharSequence?) {
        if (text.isNullOrEmpty()) {
            return
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(DragDropApplication.app, text, Toast.LENGTH_SHORT).show()
        } else {
            mainHandler.post { Toast.makeText(DragDropApplication.app, text, Toast.LENGTH_SHORT).show() }
        }
    }
}
