/*
 * Defines the mobile-data prompt. It is shown when FileStationManager.isShowMobileDataPrompt()
 * returns true, and its button opens settings through Apis.openR4Settings. Closing it clears its
 * stored can-show flag and posts a CancelPrompt event for its type.
 */
package com.lenovo.hec.vault.prompt

import android.content.Context
import com.lenovo.hec.vault.R
import com.lenovo.hec.vault.api.FileStationManager
import com.lenovo.hec.vault.data.FileItemType
import com.lenovo.hec.vault.helpers.FileDataStoreHelper
import com.lenovo.hec.vault.views.api.Apis
import com.lenovo.hec.vault.views.api.Event
import com.lenovo.hec.vault.views.api.EventDispatcher

class MobileDataPromptConfig : PromptConfig {
    override val type = FileItemType.PROMPT_MOBILE_DATA
    override val spKey = "can_show_mobile_data_prompt"
    override val titleResId = R.string.panel_mobile_data_prompt
    override val buttonResId = R.string.panel_mobile_data_prompt_btn

    override fun onButtonClick(context: Context) {
        // The argument 2 is passed as is; unlike closing, this path neither clears the stored flag
        // nor posts an event.
        Apis.openR4Settings(context, 2)
    }

    override fun onCloseClick() {
        FileDataStoreHelper.getInstance().setCanShowPromptSpKeyToFalse(type)
        EventDispatcher.input(Event.CancelPrompt(type))
    }

    override fun shouldShow(): Boolean {
        return FileStationManager.isShowMobileDataPrompt()
    }
}
