/*
 * Kotlin suspend lambda that raises a flag on an EventSink and then indexes one file's content
 * through LuceneFileSearcher. create copies the captured searcher, key, name, timestamp and sink
 * into a new instance bound to a completion. invoke builds that instance and runs the body at
 * once. The body never suspends and always yields TRUE.
 */
package com.motorola.mobiledesktop;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RefreshTaskContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public final LuceneFileSearcher searcher;
   public final String key;
   public final String name;
   public final long timestamp;
   public final EventSink state;

   public RefreshTaskContinuation(EventSink state, LuceneFileSearcher searcher, String key, String name, long timestamp, Continuation completion) {
      super(2, completion);
      this.state = state;
      this.searcher = searcher;
      this.key = key;
      this.name = name;
      this.timestamp = timestamp;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      EventSink state = this.state;
      LuceneFileSearcher searcher = this.searcher;
      String key = this.key;
      String name = this.name;
      long timestamp = this.timestamp;
      return new RefreshTaskContinuation(state, searcher, key, name, timestamp, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      ((RefreshTaskContinuation)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
      return Boolean.TRUE;
   }

   @Override
   public final Object invokeSuspend(Object unit) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows when the incoming result is a failure, before any side effect takes place.
      kotlin.ResultKt.throwOnFailure(unit);
      // The flag is set before the indexing call, which runs directly on the calling thread.
      this.state.value = true;
      LuceneFileSearcher.indexFileContent(this.searcher, this.key, this.name, this.timestamp);
      return Boolean.TRUE;
   }
}
