package com.motorola.mobiledesktop.start;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner for a test class whose tests take their own sandbox (they read the app's singletons): a later run
 * of the class in the same JVM (surefire's rerun of a failed test, a new runner) takes new sandboxes, as a new process
 * would, not the ones whose singletons the failed run left; the first run's sandboxes are Robolectric's own.
 */
public class FreshSandboxRunner extends RobolectricTestRunner {
    private static final Map<String, Integer> RUNS = new ConcurrentHashMap<>();
    private final int run;

    public FreshSandboxRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        run = RUNS.merge(testClass.getName(), 1, Integer::sum);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration config = super.createClassLoaderConfig(method);
        // a package named after no other (the builder drops one that lies inside another, e.g. the test class's own)
        return run <= 1 ? config : new InstrumentationConfiguration.Builder(config)
                .addInstrumentedPackage("run" + run + "." + method.getDeclaringClass().getName()).build();
    }
}
