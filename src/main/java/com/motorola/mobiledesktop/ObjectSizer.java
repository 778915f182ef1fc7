/*
 * Sets up an object-size estimator. It combines two built-in size filters, takes the first usable
 * engine among agent, direct and reflection, and measures two fixed samples once. Each sizeOf call
 * walks the given object together with its store entry and adds both stored sample sizes to the
 * result.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ServiceLoader;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.SneakyThrows;

public final class ObjectSizer implements ObjectSizeEstimator {
    public final JsonMessageHandler sizeOf;
    public final long baseSize;
    public final long refSize;

    public ObjectSizer() {
        CopyOnWriteArrayList filters = new CopyOnWriteArrayList<>();
        filters.add(new DefaultSizeFilter());
        filters.add(new CustomSizeFilter());
        // Only the two built-in filters are kept, and the constructor stops here if the
        // ServiceLoader yields any SizeFilterProvider.
        Iterator providers = ServiceLoader.load(SizeFilterProvider.class, MarkerInterface9.class.getClassLoader()).iterator();
        if (providers.hasNext()) {
            throw CommonHelpers.unexpectedElement(providers);
        }
        ArrayList filterList = new ArrayList<>(filters);
        SizeFilter[] filterArray = (SizeFilter[]) filterList.toArray(new SizeFilter[filterList.size()]);
        CombinedSizeFilter combinedFilter = new CombinedSizeFilter(filterArray);
        // Prefer the agent-based engine, then fall back to the direct one and finally to reflection.
        JsonMessageHandler engine;
        try {
            engine = new AgentSizeCalculator(combinedFilter);
            // A constructed agent engine still counts as unusable when the agent is not available.
            // The throw sends control to the same catch as a construction failure.
            if (!AgentSizeCalculator.agentAvailable) {
                throw new UnsupportedOperationException("Agent not available or loadable");
            }
        } catch (UnsupportedOperationException agentError) {
            try {
                engine = new DirectSizeCalculator(combinedFilter);
            } catch (UnsupportedOperationException directError) {
                ReflectionSizeCalculator reflectionEngine;
                try {
                    reflectionEngine = new ReflectionSizeCalculator(combinedFilter);
                    JvmInfo jvmInfo = JvmInfo.CURRENT;
                    // On a JVM that reflection sizing does not fully support, the reflection
                    // engine is still used and only a warning is logged.
                    if (!jvmInfo.supportsReflectionSizing()) {
                        String message = "ReflectionSizeOf is not always accurate on the JVM (" + jvmInfo.getDescription()
                                + ").  Please consider enabling AgentSizeOf.";
                        ReflectionSizeCalculator.LOG.warn(message);
                    }
                } catch (UnsupportedOperationException reflectionError) {
                    // Construction fails only when all three engines fail, with a message quoting
                    // each of the three errors.
                    throw new UnsupportedOperationException("A suitable SizeOf engine could not be loaded: " + agentError
                            + ", " + directError + ", " + reflectionError);
                }
                engine = reflectionEngine;
            }
        }
        this.sizeOf = engine;
        Object[] samples = {new EntryHolder(new Object(), new IdentityFunction())};
        GraphWalker walker = (GraphWalker) this.sizeOf.walker;
        // Both baselines are walked once with a null listener and stored, so later sizeOf calls
        // reuse them without walking the samples again.
        this.baseSize = walker.walk(null, samples);
        this.refSize = walker.walk(null, ConcurrentMapImpl.SAMPLE);
    }

    @Override // com.motorola.mobiledesktop.ObjectSizeEstimator
    @SneakyThrows
    public long sizeOf(Object obj, SizedStoreEntry sizedStoreEntry) {
        try {
            // For example, a walk result of 40 with baseSize 24 and refSize 16 returns 80.
            return ((GraphWalker) this.sizeOf.walker).walk(new WalkListener(), new Object[]{obj, sizedStoreEntry}) + this.refSize + this.baseSize;
        } catch (AppRuntimeException e) {
            // The AppRuntimeException is replaced by a MessageException2 built from its message
            // alone, so the original exception is not attached.
            throw new MessageException2(e.getMessage());
        }
    }
}
