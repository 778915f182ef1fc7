/*
 * Extension helpers for lists, FileData, WindowState, coroutine scopes and TextView. HTML-type
 * FileData stores its content as a JSON object, and html and text read fields from it.
 * htmlOfDisableAllElement takes the html result and injects CSS that blocks selection, dragging
 * and pointer input. launchSafely turns a failing launch call into an already-failed Job instead
 * of throwing.
 */
package com.lenovo.hec.vault.utils

import android.widget.TextView
import com.lenovo.hec.vault.data.FileData
import com.lenovo.hec.vault.data.FileType
import com.lenovo.hec.vault.window.WindowState
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlin.coroutines.EmptyCoroutineContext
import com.syteza.continuity.board.util.LogUtils
import java.util.regex.Pattern
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import org.json.JSONException
import org.json.JSONObject

/**
 * list类型特有的扩展，检测符合条件后获取最先匹配的一个元素
 */
inline fun <T> List<T>.findFirst(predicate: (T) -> Boolean): T? {
    // Scans in list order and returns on the first match, so later elements are never tested; an
    // empty list or no match gives null.
    for (element in this) {
        if (predicate.invoke(element)) {
            return element
        }
    }
    return null
}

/**
 * FileData 扩展函数，获取 html
 */
val FileData.html: String?
    get() {
        if (fileType != FileType.HTML.value) return null
        return try {
            val text = JSONObject(content).optString("html", "")
            if (text.isNullOrEmpty()) {
                return null
            }
            // DOTALL lets the element span lines and the lazy .*? stops at the first closing tag,
            // so "x<html lang=en><p>a</p></html>y" yields "<html lang=en><p>a</p></html>"; a
            // missing or empty html field has already returned null.
            val pattern = Pattern.compile("<html[^>]*>.*?</html>", Pattern.DOTALL)
            val matcher = pattern.matcher(text)
            return if (matcher.find()) {
                matcher.group()
            } else {
                null
            }
        } catch (e: JSONException) {
            LogUtils.e("External", "FileData.getText error.", e)
            null
        }
    }

val FileData.htmlOfDisableAllElement: String?
    get() {
        val html = this.html ?: return null

        // 文本不能选中、不能复制、文本不能拖拽、禁止弹出菜单、图片不允许拖拽、不允许图片保存；
        val disableStyle = "* { user-drag: none; -webkit-user-drag: none; }" +
                "body { -webkit-touch-callout: none; -webkit-user-select: none; -khtml-user-select: none; -moz-user-select: none; -ms-user-select: none; user-select: none; pointer-events: none; }"
        var concatHtml = ""
        // Only a bare <head> tag matches, and every occurrence gets the style block right after
        // it.
        var pattern = Pattern.compile("(<head>)")
        var matcher = pattern.matcher(html)
        // disableStyle is used as replacement text, where $ and backslash are special, so adding
        // either to the CSS changes the output.
        concatHtml = matcher.replaceAll("$1<style>$disableStyle</style>")
        // An unchanged string means no bare <head> was found, so a new head holding the style goes
        // before each body tag; with neither tag the html comes back unmodified.
        if (html == concatHtml) {
            pattern = Pattern.compile("(<body[^>]*>)")
            matcher = pattern.matcher(html)
            concatHtml = matcher.replaceAll("<head><style>$disableStyle</style></head>$1")
        }
        return concatHtml
    }

val FileData.text: String?
    get() {
        // Non-HTML files return their raw content; for HTML files a missing text key or malformed
        // JSON gives null.
        if (fileType != FileType.HTML.value) return content

        return try {
            val json = JSONObject(content)
            if (!json.has("text")) return null
            json.optString("text", "")

        } catch (e: JSONException) {
            LogUtils.e("External", "FileData.getText error.", e)
            null
        }
    }

/**
 * WindowState 的扩展函数， 窗口正在显示或已经显示了
 */
val WindowState.isVisible: Boolean
    get() = this == WindowState.Showing || this == WindowState.Showed

/**
 * WindowState 的扩展函数， 窗口正在隐藏动画或已经隐藏了
 */
val WindowState.isInvisible: Boolean
    get() = this == WindowState.Hiding || this is WindowState.Hided

/**
 * WindowState 的扩展函数， 窗口正在显示/隐藏动画
 */
val WindowState.isAnimating: Boolean
    get() = this == WindowState.Showing || this == WindowState.Hiding

/**
 * WindowState 的扩展函数， 窗口处于完全隐藏状态
 */
val WindowState.isHided: Boolean
    get() = this is WindowState.Hided

/**
 * WindowState 的扩展函数， 窗口处于完全显示状态
 */
val WindowState.isShowed: Boolean
    get() = this == WindowState.Showed

inline fun CoroutineScope.launchSafely(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    noinline block: suspend CoroutineScope.() -> Unit
): Job =
    try {
        // Only exceptions thrown by the launch call itself are caught; failures inside block after
        // the coroutine starts go through the scope's normal coroutine error handling.
        launch(context, start, block)
    } catch (e: Exception) {
        e.printStackTrace()
        FSLog.e(
            "CoroutineScope",
            "CoroutineScope.launchSafely general error during launch.",
            null,
            e
        )
        // Hand back a job that is already completed with the failure
        Job().apply { completeExceptionally(e) }
    }

/**
 * Marquee by default when the focus is on.
 */
fun TextView.marquee() {
    // Touch-mode focusability lets requestFocus take focus on a touch screen, which the marquee
    // needs in order to run.
    isFocusableInTouchMode = true
    requestFocus()
}
