package com.lenovo.hec.vault.data

/**
 * 逻辑显示相关信息（显示尺寸、方向、旋转与显示 ID）
 */
data class LogicDisplayInfo(
    val width: Int,
    val height: Int,
    val orientation: Int,
    val rotation: Int,
    val displayId: Int,
)
