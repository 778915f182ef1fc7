package com.motorola.mobiledesktop

/**
 * One step of the app category lookup that ChainedSignatureHelper (kind 3) chains: the local
 * lists and signatures (PackageCategorizer), the installed package's own category
 * (AppCategoryResolver) and the app store (AppInfoFetcher). The result's category is the type
 * code (4: not decided here, ask the next step) and iconSrc the icon address or "retry".
 */
abstract class ByteOps {
    abstract suspend fun resolve(packageName: String, userId: Int): PackageIconInfo
}
