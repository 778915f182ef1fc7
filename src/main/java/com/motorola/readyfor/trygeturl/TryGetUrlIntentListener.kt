/*
 * Reacts to each intent start while a URL is being sought. It first cancels pending handler
 * messages 1 and 3, then takes one of three paths. If the intent carries an image URL, it finishes
 * with that URL after 130 ms. If the listener is no longer registered, it ends the attempt as not
 * found with code 7. Otherwise it moves to the next step after a delay chosen per intent.
 */
package com.motorola.readyfor.trygeturl

import android.content.Intent
import motorola.core_services.window.IntentStartListener
import motorola.wrap.android.content.Intent_wrap

class TryGetUrlIntentListener : IntentStartListener() {

    companion object {
        fun finishWithUri(foundUri: String) {
            TryGetUrlManager.mFoundUri = foundUri
            TryGetUrlHelper.logD("TryGetUrlManagerGetter", "find uri=${TryGetUrlManager.mFoundUri}")
            TryGetUrlManager.endTryGetUri(true, false, false)
        }
    }

    override fun onIntentStart(intent: Intent) {
        if (TryGetUrlManager.mHandler.hasMessages(1)) {
            TryGetUrlManager.mHandler.removeMessages(1)
        }
        if (TryGetUrlManager.mHandler.hasMessages(3)) {
            TryGetUrlManager.mHandler.removeMessages(3)
        }
        val imageUlr = intent.getImageUlr()
        TryGetUrlManager.logDByTimes("TryGetUrlManagerGetter", "callback onIntentStart, imageUrl=$imageUlr")
        if (imageUlr != null) {
            TryGetUrlManager.mHandler.postDelayed({ finishWithUri(imageUlr) }, 130L)
        } else if (!TryGetUrlManager.intentStartRegistered()) {
            TryGetUrlManager.mNotFoundErrorCode = 7
            TryGetUrlManager.endTryGetUri(false, false, false)
            TryGetUrlManager.logDByTimes("TryGetUrlManagerGetter", "intent start listener have been exited")
        } else {
            // getDelayBycase returns null for intents it has no case for, so those wait the
            // default 800 ms.
            val delayTime = TryGetUrlManager.SearchEngine.getDelayBycase(intent) ?: 800L
            TryGetUrlManager.logDByTimes("TryGetUrlManagerGetter", "onIntentStart: ${Intent_wrap.toStringIgnoreException(intent)}, and delay ${delayTime}ms to next")
            TryGetUrlManager.performNext(delayTime)
        }
    }
}
