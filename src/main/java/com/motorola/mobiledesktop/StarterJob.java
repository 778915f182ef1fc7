package com.motorola.mobiledesktop;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body TaskDispatcher2 kind 22 launches for a ShareStarter: runs its collectPending.
 */
public final class StarterJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ShareStarter starter;
    /** 0 before the collection starts, 1 while it is suspended. */
    public int label;

    public StarterJob(ShareStarter starter, Continuation continuation) {
        super(2, continuation);
        this.starter = starter;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StarterJob(this.starter, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StarterJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.label) {
            case 0: {
                ResultKt.throwOnFailure(obj);
                this.label = 1;
                Object result = ShareStarter.collectPending(this.starter, this);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                break;
            }
            case 1:
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
