package com.motorola.mobiledesktop;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that clears the "override_game_default" preference OverrideGameFlagSuspend reads,
 * so the game-mode override pass runs once. Written from its use in overrideGameModeEntities (a
 * reading: the tree holds no other flag of that pass).
 */
public final class ResetGameModeFlags extends SuspendLambda implements Function2<Object, Object, Object> {
  public final AppInfoManager settings;

  public ResetGameModeFlags(AppInfoManager settings, Continuation completion) {
    super(2, completion);
    this.settings = settings;
  }

  @Override
  public final Continuation create(Object value, Continuation completion) {
    return new ResetGameModeFlags(this.settings, completion);
  }

  @Override
  public final Object invoke(Object coroutineScope, Object completion) {
    return ((ResetGameModeFlags) this.create((CoroutineScope) coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure($result);
    this.settings.getPrefs().edit().putBoolean("override_game_default", false).apply();
    return Unit.INSTANCE;
  }
}
