package com.motorola.mobiledesktop;

public final class ContextHolder {
    public final RestartableTask channel;
    public final KeyedContext coroutineContext;

    public ContextHolder(RestartableTask restartableTask, KeyedContext context) {
        ev4.o(context, "context");
        this.channel = restartableTask;
        // The stored context is the given one combined with the main dispatcher's immediate
        // variant.
        this.coroutineContext = context.plus(((DispatcherWrapper) DispatcherProvider.main).immediate);
    }
}
