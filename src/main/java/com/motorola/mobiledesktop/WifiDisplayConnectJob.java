package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;

  public final class WifiDisplayConnectJob extends LambdaWithArity implements BinaryInvoker {
   public final MotoWifiDisplay display;
   public final ConnectDeviceTool scope;

   public WifiDisplayConnectJob(ConnectDeviceTool scope, MotoWifiDisplay display, Continuation2 completion) {
      this.scope = scope;
      this.display = display;
      super(2, completion);
   }

   @Override
   public final Continuation2 create(Object value, Continuation2 completion) {
      return new WifiDisplayConnectJob(this.scope, this.display, completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      // Builds a fresh job bound to the given completion, then runs it at once with a unit result.
      return ((WifiDisplayConnectJob)this.create((JobScope)value, (Continuation2)completion)).invokeSuspend(UnitValue.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
      // A failed earlier result is rethrown before any connect attempt.
      ResultChecks.throwOnFailure(result);
      // Connects with both flags false; this body never suspends.
      this.scope.deviceManager.connect(this.display, false, false);
      return UnitValue.INSTANCE;
   }
}
