package com.motorola.mobiledesktop.start;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner for a test class whose tests each take their own sandbox (they read the app's singletons), with
 * a sandbox of its own for each run of the class: surefire's rerun of a failed test (a new runner in the same JVM)
 * then starts in a new sandbox, as a new process would, not in the one whose singletons the failed run left.
 */
public class FreshSandboxRunner extends RobolectricTestRunner {
    private static final AtomicInteger RUNS = new AtomicInteger();
    private final int run = RUNS.incrementAndGet();

    public FreshSandboxRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .addInstrumentedPackage(method.getDeclaringClass().getName() + ".run" + run).build();
    }
}
