/*
 * Converter that returns a new SerialExecutorFactory only when given a null ClassProvider. Any
 * non-null provider is rejected with an IllegalArgumentException naming its simple class name.
 */
package com.motorola.mobiledesktop;

public final class PooledExecutionServiceFactory implements Converter {
    @Override
    public final Class getType() {
        return SerialExecutorFactory.class;
    }

    @Override
    public final BaseCallback convert(ClassProvider classProvider) {
        if (classProvider == null) {
            return new SerialExecutorFactory();
        }
        String simpleName = classProvider.getClass().getSimpleName();
        throw new IllegalArgumentException("Expected a configuration of type PooledExecutionServiceConfiguration but got ".concat(simpleName));
    }
}
