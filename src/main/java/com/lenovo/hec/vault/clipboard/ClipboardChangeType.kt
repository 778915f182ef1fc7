package com.lenovo.hec.vault.clipboard

// Clipboard 事件类型枚举
enum class ClipboardChangeType {
    /**
     * Sizes decide ADDED and REMOVED first; MODIFIED only applies when sizes match.
     */
    ADDED,      // 新增条目
    REMOVED,    // 删除条目
    MODIFIED,   // 内容修改（数量不变但内容变）
    UNCHANGED   // 无变化
}
