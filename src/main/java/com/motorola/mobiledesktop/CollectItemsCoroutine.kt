package com.motorola.mobiledesktop

private suspend fun collectItems(source: DocumentSource, provider: McpLaunchAction): List<Any> {
        // A set drops duplicates by equality; local documents keep their order first, then extras
        // not already present.
        val merged = source.loadDocuments().toMutableSet<Any>()
        val extra = provider.invoke()?.resolve() ?: emptyList()
        merged.addAll(extra)
        return merged.toList()
    }
