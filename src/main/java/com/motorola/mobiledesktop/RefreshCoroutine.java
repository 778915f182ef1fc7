package com.motorola.mobiledesktop;

/**
 * Coroutine body with arity 2 (scope and continuation) that only refreshes the tool's device
 * manager.
 */
public final class RefreshCoroutine extends LambdaWithArity implements BinaryInvoker {
    public final ConnectDeviceTool tool;

    public RefreshCoroutine(ConnectDeviceTool tool, TaskContinuation continuation) {
        super(2, continuation);
        this.tool = tool;
    }

    @Override
    public final TaskContinuation create(Object obj, TaskContinuation continuation) {
        // The scope argument is ignored, and each call gets a fresh instance bound to the new
        // continuation.
        return new RefreshCoroutine(this.tool, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body at once and returns Unit; it never suspends.
        RefreshCoroutine coroutine = (RefreshCoroutine) create((TaskScope) obj, (TaskContinuation) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown before the refresh runs.
        ResultChecks.throwOnFailure(obj);
        this.tool.deviceManager.refresh();
        return UnitValue.INSTANCE;
    }
}
