package com.motorola.mobiledesktop;

import kotlinx.coroutines.CoroutineScope;

/**
 * Combines a coroutine scope with ResultTransformer and declares no members of its own.
 */
public interface ScreenShareConnection extends CoroutineScope, ResultTransformer {
}
