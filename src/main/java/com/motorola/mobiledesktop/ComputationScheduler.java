/*
 * Holds a worker pool in an atomic reference, where the EMPTY pool means no pool is active. The
 * constructor builds a pool of MAX_THREADS cores and installs it with compare-and-set. Shutdown
 * swaps EMPTY back in and terminates the cores of the pool it removed, so repeated shutdown calls
 * do nothing.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.atomic.AtomicReference;

public final class ComputationScheduler extends DeviceIdProvider implements Shutdownable {
   public final AtomicReference state;
   public static final int MAX_THREADS;
   public static final WorkerPool EMPTY;


   public ComputationScheduler(ThreadPolicy factory) {  
      this.state = new AtomicReference(EMPTY);
      WorkerPool update = new WorkerPool(factory, MAX_THREADS);
      
      // If a different pool is already installed, the new pool's cores are terminated and the new
      // pool is dropped.
      while(!this.state.compareAndSet(EMPTY, update)) {
         if(this.state.get() != EMPTY) {
            ThreadPoolCore[] cores = update.cores;
            for(ThreadPoolCore s : cores) {
               s.terminate();
            }
            return;
         }
      }
      
   }

   @Override
   public final void shutdown() {
      while(true) {
         AtomicReference reference = this.state;
         WorkerPool current = (WorkerPool)reference.get();
         if(current == EMPTY) {
            return;
         }
         // Retries the swap while the same pool is still current, and if the pool has changed, the
         // outer loop reads it again.
         do {
            if(reference.compareAndSet(current, EMPTY)) {
               ThreadPoolCore[] cores = current.cores;
               for(ThreadPoolCore s : cores) {
                  s.terminate();
               }
               return;
            }
         } while(reference.get() == current);
      }
   }

   static {
      int maxThreads = Integer.getInteger("rx.scheduler.max-computation-threads", 0).intValue();
      int cpuCount = Runtime.getRuntime().availableProcessors();
      // The property applies only within 1 to the CPU count. With 8 CPUs, 4 gives 4, while 16 or
      // an unset property (0) gives 8.
      if(maxThreads > 0 && maxThreads <= cpuCount) {
         MAX_THREADS = maxThreads;
      } else {
         MAX_THREADS = cpuCount;
      }

      new ThreadPoolCore(ThreadPolicy.DEFAULT).terminate();
      EMPTY = new WorkerPool((ThreadPolicy)null, 0);
   }
}
