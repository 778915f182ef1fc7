/*
 * Extension helpers that pull a URL-like string out of an Intent's extras, or out of the first
 * item of a ClipData.
 */
package com.motorola.readyfor.trygeturl

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import motorola.wrap.android.content.Intent_wrap
import java.util.regex.Pattern

val TAG = "ExtUtils"

fun Intent?.getImageUlr(): String? {
    this ?: return null

    var extValue: String? = null

    val strIntent = Intent_wrap.toStringIgnoreException(this) as String
    TryGetUrlHelper.logD(TAG, "find $strIntent")
    val regex = Pattern.compile(";([^;=]+)=(content|https|http|file)://")
    val matches = regex.matcher(strIntent)

    if (matches.find()) {
        val key = matches.group(1)
        TryGetUrlHelper.logD(TAG, "find key=$key")

        this.extras?.apply {
            // first check EXTRA_INTENT
            if (this.containsKey(Intent.EXTRA_INTENT)) {
                // A nested Intent under EXTRA_INTENT is searched first, and a hit there returns
                // from getImageUlr at once.
                val extraExtras = (getParcelable<Parcelable?>(Intent.EXTRA_INTENT) as Intent?)?.extras
                if (extraExtras != null) {
                    (extraExtras[key]?.toString())?.let {
                        TryGetUrlHelper.logD(TAG, "find $it inside extraIntent")
                            return it
                    }
                }
            }

            extValue = get(key)?.toString()
            extValue?.let { TryGetUrlHelper.logD(TAG, "find $extValue") }
        }
    }
    return extValue
}

fun ClipData?.getUri(context: Context): String? {
    this ?: return null

    // Only item 0 is read, through coerceToText. An empty clip gives null.
    return if (itemCount > 0) {
        getItemAt(0).coerceToText(context).toString()
    } else {
        null
    }
}
