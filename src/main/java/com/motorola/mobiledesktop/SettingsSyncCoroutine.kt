/*
 * Runs the listener's sync for name and request on the registry's default dispatcher.
 */
package com.motorola.mobiledesktop

internal suspend fun SettingsSyncHelper.settingsSyncCoroutine(
    request: SearchScope,
    listener: FileType2,
    name: String?
) = runWithContext(context = DispatcherRegistry.defaultDispatcher, block = {
    listener.sync(name, request)
})
