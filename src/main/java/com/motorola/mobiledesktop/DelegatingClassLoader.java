package com.motorola.mobiledesktop;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.function.Supplier;

/**
 * A class loader that delegates to a list of supplied class loaders, in order.
 */
public final class DelegatingClassLoader extends ClassLoader {

    /** The suppliers of the class loaders delegated to, in order. */
    public final List<Supplier<ClassLoader>> loaders;

    /**
     * Create a new delegating class loader from a list of suppliers.
     *
     * @param loaders a list of class loader suppliers.
     */
    public DelegatingClassLoader(List<Supplier<ClassLoader>> loaders) {
        // The no-argument super constructor makes the system class loader the parent, but none of
        // the overrides below consult it.
        super();
        this.loaders = loaders;
    }

    @Override
    public final URL getResource(String name) {
        URL resource;
        // The suppliers are called again on every lookup and null loaders are skipped. The first
        // non-null resource wins.
        for (Supplier<ClassLoader> supplier : loaders) {
            ClassLoader loader = supplier.get();
            if ((loader != null) && ((resource = loader.getResource(name)) != null)) {
                return resource;
            }
        }
        return null;
    }

    @Override
    public final Enumeration<URL> getResources(String name) throws IOException {
        // Concatenates the results in list order and keeps duplicates when several loaders find
        // the same resource.
        ArrayList<URL> result = new ArrayList<>();
        for (Supplier<ClassLoader> supplier : loaders) {
            ClassLoader loader = supplier.get();
            if (loader != null) {
                result.addAll(Collections.list(loader.getResources(name)));
            }
        }
        return Collections.enumeration(result);
    }

    @Override
    public final Class<?> loadClass(String name) {
        // Rethrows the last ClassNotFoundException seen, or this one if no loader was available.
        // Other exceptions escape at once.
        ClassNotFoundException lastFailure = new ClassNotFoundException(name);
        for (Supplier<ClassLoader> supplier : loaders) {
            ClassLoader loader = supplier.get();
            if (loader != null) {
                try {
                    return loader.loadClass(name);
                } catch (ClassNotFoundException exception) {
                    lastFailure = exception;
                }
            }
        }
        // sneakyThrow never returns; its return type only lets this line compile as a throw.
        throw sneakyThrow(lastFailure);
    }

    /** Throws a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
