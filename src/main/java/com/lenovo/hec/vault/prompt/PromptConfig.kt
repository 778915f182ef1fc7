/*
 * Contract each prompt kind implements: its item type, stored-flag key, title and button string
 * resources, the two click callbacks, and a visibility check that PromptManager filters on.
 */
package com.lenovo.hec.vault.prompt

import android.content.Context
import com.lenovo.hec.vault.data.FileItemType

interface PromptConfig {
    val type: FileItemType
    val spKey: String
    val titleResId: Int // 提示显示的文本
    val buttonResId: Int // 按钮文本

    // 点击按钮的回调
    fun onButtonClick(context: Context)

    // 点击关闭的回调
    fun onCloseClick()

    // 是否可以展示
    fun shouldShow(): Boolean
}
