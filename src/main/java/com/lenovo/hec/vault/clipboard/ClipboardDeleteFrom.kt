package com.lenovo.hec.vault.clipboard

// Clipboard 删除来源枚举
enum class ClipboardDeleteFrom {
    /**
     * Only SHARE_HUB_PANEL raises the update flag when items are removed.
     */
    SHARE_HUB_PANEL,   // 来自空间共享面板
    SHARE_HUB_MAIN,    // 来自空间共享主界面
    UNDEFINE           // 未定义来源
}
