/*
 * Creates one class loader at class initialization, inside AccessController.doPrivileged, from
 * DelegatingClassLoader's own class loader.
 */
package com.motorola.mobiledesktop;

import java.security.AccessController;

public abstract class ClassLoaderHolder2 {
    public static final ClassLoader classLoader = ((ClassLoader) AccessController.doPrivileged(new PrivilegedTask(new CallbackDispatcher(10), new ClassLoader[]{DelegatingClassLoader.class.getClassLoader()}, 0)));
}
