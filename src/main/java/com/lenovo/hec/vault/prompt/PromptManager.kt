/*
 * Central registry of prompt configs. The type checks and getConfig search the fixed configs list.
 * promptDataMap lazily builds one FileItemData per config, keyed by type, whose FileData carries
 * only the type's integer value. The visible lists are recomputed on each call by asking every
 * config's shouldShow.
 */
package com.lenovo.hec.vault.prompt

import com.lenovo.hec.vault.data.FileData
import com.lenovo.hec.vault.data.FileItemData
import com.lenovo.hec.vault.data.FileItemType

object PromptManager {
    // 配置所有提示类型 → 配置
    private val configs: List<PromptConfig> = listOf(
        SyncPromptConfig(),
        MobileDataPromptConfig()
        // 在这里添加其他提示类型的配置
    )

    /// 判断给定类型是否为已知的提示类型
    fun isPromptType(type: FileItemType): Boolean =
        configs.any { it.type == type }

    /**
     * 判断 fileType 整数值是否为提示类型。
     * 可处理未知的类型值。
     */
    fun isPromptType(fileTypeValue: Int): Boolean =
        configs.any { it.type.value == fileTypeValue }

    /**
     * 所有提示类型的数据映射，自动从 configs 构建。
     */
    private val promptDataMap: Map<FileItemType, FileItemData> by lazy {
        // associate yields an insertion-ordered map, so getAllPromptDataList follows configs
        // order; a repeated type would keep only its last entry.
        configs.associate { config ->
            val data = FileData.empty().apply {
                fileType = config.type.value
            }
            config.type to FileItemData(data)
        }
    }

    fun getConfig(type: FileItemType): PromptConfig? = configs.find { it.type == type }

    fun getAllConfigs(): List<PromptConfig> = configs

    /**
     * 获取提示数据。
     * 注意：返回的 FileItemData 是 promptDataMap 中的共享实例。
     */
    fun getPromptData(type: FileItemType): FileItemData? = promptDataMap[type]

    fun getAllPromptDataList(): List<FileItemData> = promptDataMap.values.toList()

    fun getVisibleConfigs(): List<PromptConfig> = configs.filter { it.shouldShow() }

    /**
     * Every config's type is a key of promptDataMap, so mapNotNull drops nothing and the result
     * matches getVisibleConfigs one to one, reusing the shared instances.
     */
    fun getVisiblePromptDataList(): List<FileItemData> =
        getVisibleConfigs().mapNotNull { getPromptData(it.type) }
}
