/*
 * Picks the app list for the view model's selected category and publishes it as a MediatorLiveData
 * in appsForCategory. invokeSuspend never suspends; it reads state set earlier on the view model
 * and finishes in one pass.
 */
package com.motorola.mobiledesktop

import android.util.Log
import com.motorola.leanbacklauncher.ui.AppItem
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class CategoryAppsLoader(
    private val viewModel: AppsViewModel,
    completion: Continuation<*>?
) : LambdaWithArity(2, completion),
    Function2<Any?, Any?, Any?> {

    override fun create(obj: Any?, completion: Continuation<*>): Continuation<Unit> =
        CategoryAppsLoader(viewModel, completion)

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as CoroutineScope, p2 as Continuation<*>) as CategoryAppsLoader).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val updater = viewModel.appListUpdater
        val category = viewModel.selectedCategory
        // Categories 1, 2 and 3 each fetch their own repository list, logging the request only
        // when DebugConfig.enabled is set; any other value yields no source.
        val source = when (category) {
            1 -> {
                if (DebugConfig.enabled) {
                    Log.d(AppListUpdater.TAG, "getGamingApps")
                }
                updater.repository.getAppsForCategory(1)
            }
            2 -> {
                if (DebugConfig.enabled) {
                    Log.d(AppListUpdater.TAG, "getEntertainmentApps")
                }
                updater.repository.getAppsForCategory(2)
            }
            3 -> {
                if (DebugConfig.enabled) {
                    Log.d(AppListUpdater.TAG, "getVideoChatApps")
                }
                updater.repository.getAppsForCategory(3)
            }
            else -> null
        }
        var mediator: androidx.lifecycle.MediatorLiveData<List<AppItem>>? = null
        if (source != null) {
            val transformation = ItemsUpdater(viewModel, 1)
            mediator = androidx.lifecycle.MediatorLiveData()
            // MediatorLiveData calls the listener for each change of source only while the
            // mediator has active observers; the listener gets ItemsUpdater(viewModel, 1) and the
            // mediator itself.
            mediator.addSource(source, BindingChangeListener(transformation, mediator))
        }
        // Precondition: selectedCategory must be 1, 2 or 3, otherwise mediator is still null here
        // and !! throws NullPointerException.
        viewModel.appsForCategory = mediator!!
        return Unit
    }
}
