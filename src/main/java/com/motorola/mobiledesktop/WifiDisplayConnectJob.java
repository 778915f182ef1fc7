/*
 * A coroutine body that asks the connect tool's device manager to connect one Wi-Fi display, then
 * completes with Unit. It has no suspension point, so one invokeSuspend call runs it to the end.
 * The coroutine machinery calls create or invoke to get a fresh instance before running it.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

  public final class WifiDisplayConnectJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public final MotoWifiDisplay display;
   public final ConnectDeviceTool scope;

   public WifiDisplayConnectJob(ConnectDeviceTool scope, MotoWifiDisplay display, Continuation completion) {
      super(2, completion);
      this.scope = scope;
      this.display = display;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // Each launch gets a fresh instance that carries the same tool and display, so the coroutine
      // state of one run is never shared with another.
      return new WifiDisplayConnectJob(this.scope, this.display, completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      // Builds a new instance for the given scope and completion, then starts it directly with
      // Unit as the resume value.
      return ((WifiDisplayConnectJob)this.create((CoroutineScope)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if the coroutine was resumed with a failure, before any connect call is made.
      ResultKt.throwOnFailure(result);
      this.scope.deviceManager.connectDisplay(this.display, false, false);
      return Unit.INSTANCE;
   }
}
