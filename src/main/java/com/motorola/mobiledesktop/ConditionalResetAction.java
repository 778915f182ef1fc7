/*
 * A deferred action that leaves do-not-disturb mode through its controller, using the controller's
 * own context. It only does so when built with shouldExit true, and it returns Unit in either case
 * to fit Kotlin's no-result function type.
 */
package com.motorola.mobiledesktop;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalResetAction implements Function0 {
    public final boolean shouldExit;
    public final DndModeController dndModeController;

    public ConditionalResetAction(boolean shouldExit, DndModeController dndModeController) {
        this.shouldExit = shouldExit;
        this.dndModeController = dndModeController;
    }

    @Override // com.motorola.mobiledesktop.Invoker
    public final Object invoke() {
        // When false, invoking does nothing beyond returning Unit, so callers can pass this action
        // unconditionally.
        if (this.shouldExit) {
            DndModeController dndModeController = this.dndModeController;
            dndModeController.exitDoNotDisturb(dndModeController.context);
        }
        return Unit.INSTANCE;
    }
}
