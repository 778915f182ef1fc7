package com.motorola.mobiledesktop;

import kotlinx.coroutines.CoroutineScope;

/**
 * The owner of a ShareStarter: the coroutine scope the shared collection runs in (TaskDispatcher2
 * kind 22 launches it there). A reading: only getScope is called in the tree.
 */
public interface ShareController {
    CoroutineScope getScope();
}
