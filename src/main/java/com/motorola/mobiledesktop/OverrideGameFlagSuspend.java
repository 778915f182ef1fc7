/*
 * Coroutine body that reads the override_game_default boolean from the AppInfoManager's
 * preferences, passing true as the default, and returns it boxed as the result. create builds a
 * fresh instance with the same settings for each run, and invoke builds that instance and runs it
 * at once with Unit.
 */
package com.motorola.mobiledesktop;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class OverrideGameFlagSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
  public final AppInfoManager settings;

  public OverrideGameFlagSuspend(AppInfoManager settings, Continuation completion) {
    super(2, completion);
    this.settings = settings;
  }

  @Override
  public final Continuation create(Object value, Continuation completion) {
    return new OverrideGameFlagSuspend(this.settings, completion);
  }

  @Override
  public final Object invoke(Object coroutineScope, Object completion) {
    return ((OverrideGameFlagSuspend) this.create((CoroutineScope) coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    // Rethrows if the coroutine was resumed with a failure; the read itself never suspends, so the
    // body finishes in one step.
    ResultKt.throwOnFailure($result);
    return this.settings.getPrefs().getBoolean("override_game_default", true);
  }
}
