/*
 * Builds the Rx scheduler set and keeps a single shared instance in instanceRef. The constructor
 * first makes sure RxPlugins holds a computation holder, loading a plugin implementation or
 * falling back to the default. It then creates computation and IO schedulers with named thread
 * factories, plus a trampoline. shutdownSchedulers installs one instance with compare-and-set. A
 * thread that loses the race shuts down the schedulers it built.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.atomic.AtomicReference;

public final class RxSchedulers
{
  public final ComputationScheduler computationScheduler;
  public final IoScheduler ioScheduler;
  public static final AtomicReference instanceRef = new AtomicReference();
  public final df6 trampolineScheduler;


  public RxSchedulers()
  {
    ComputationHolder holder;
    ComputationHolder compHolder;
    Object instance;
    AtomicReference<ComputationHolder> holderRef;
    ComputationHolder computationHolder;
    NamedThreadFactory computationThreadFactory;
    NamedThreadFactory ioThreadFactory;

    holderRef = RxPlugins.instance.holderRef;
    // Each loop below stops once this thread's set succeeds or another thread has stored a holder
    // first, so holderRef is non-null afterward.
    if(holderRef.get() == null)
    {
	    instance = RxPlugins.loadImplementation(ComputationHolder.class, RxPlugins.properties());
	    if(instance == null)
	    {
	      holder = ComputationHolder.INSTANCE;
		  while(!holderRef.compareAndSet(null, holder) && (holderRef.get() == null));
	    }
	    else {
		  compHolder = (ComputationHolder)instance;
		  while(!holderRef.compareAndSet(null, compHolder) && (holderRef.get() == null));
	    }
    }
    computationHolder = holderRef.get();
    // Calling getClass makes a missing holder fail here with NullPointerException.
    computationHolder.getClass();

    computationThreadFactory = new NamedThreadFactory("RxComputationScheduler-");
    computationScheduler = new ComputationScheduler(computationThreadFactory);

    ioThreadFactory = new NamedThreadFactory("RxIoScheduler-");
    ioScheduler = new IoScheduler(ioThreadFactory);

    new NamedThreadFactory("RxNewThreadScheduler-");

    trampolineScheduler = new df6();
  }

  public static void shutdownSchedulers()
  {
    RxSchedulers existing;
    RxSchedulers newSchedulers;

    // Only one built instance is ever stored. Once instanceRef is set, the next pass returns at
    // the null check.
    while(true)
    {
      existing = (RxSchedulers)instanceRef.get();
      if(existing != null)
      {
        return;
      }
      newSchedulers = new RxSchedulers();
      do
      {
        // If another thread stores first, the inner loop exits and the losing instance is shut
        // down.
        if(instanceRef.compareAndSet(null, newSchedulers))
        {
          return;
        }
      } while(instanceRef.get() == null);
      // Another instance won the race: release the schedulers created here.
      synchronized(newSchedulers)
      {
        if(newSchedulers.computationScheduler != null)
        {
          newSchedulers.computationScheduler.shutdown();
        }
        if(newSchedulers.ioScheduler != null)
        {
          newSchedulers.ioScheduler.shutdown();
        }
        // The trampoline is shut down only when it implements Shutdownable.
        if((Object)newSchedulers.trampolineScheduler instanceof Shutdownable)
        {
          ((Shutdownable)(Object)newSchedulers.trampolineScheduler).shutdown();
        }
      }
    }
  }
}
