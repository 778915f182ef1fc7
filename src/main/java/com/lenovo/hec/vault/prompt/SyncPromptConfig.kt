/*
 * Defines the sync prompt, which shows while the sync toggle is off and its stored can-show flag
 * is still true. The button turns sync on and posts RecheckShowPrompt, while closing clears the
 * flag and cancels the prompt.
 */
package com.lenovo.hec.vault.prompt

import android.content.Context
import com.lenovo.hec.vault.R
import com.lenovo.hec.vault.data.FileItemType
import com.lenovo.hec.vault.helpers.FileDataStoreHelper
import com.lenovo.hec.vault.views.api.Event
import com.lenovo.hec.vault.views.api.EventDispatcher

class SyncPromptConfig : PromptConfig {
    override val type = FileItemType.PROMPT_SYNC
    override val spKey = "can_show_sync_prompt"
    override val titleResId = R.string.panel_sync_prompt
    override val buttonResId = R.string.panel_sync_prompt_btn

    override fun onButtonClick(context: Context) {
        FileDataStoreHelper.getInstance().turnOnSyncToggle()
        // The event is posted after the toggle changes, so a re-evaluation of shouldShow sees sync
        // on and returns false without the flag being cleared.
        EventDispatcher.input(Event.RecheckShowPrompt())
    }

    override fun onCloseClick() {
        FileDataStoreHelper.getInstance().setCanShowPromptSpKeyToFalse(type)
        EventDispatcher.input(Event.CancelPrompt(type))
    }

    override fun shouldShow(): Boolean {
        val helper = FileDataStoreHelper.getInstance()
        val should = !helper.getSyncToggle() && helper.getCanShowPromptKeyFromSp(type)
        return should
    }
}
