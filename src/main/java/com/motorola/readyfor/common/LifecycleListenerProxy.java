/*
 * Wraps a listener in a dynamic proxy that is tied to a lifecycle owner. createProxy builds the
 * proxy over the interfaces the listener's class declares and registers the handler as an observer
 * of the owner. Calls on the proxy pass through invoke to the held listener. onDestroy drops that
 * reference and unregisters, so later calls still succeed but never reach the listener.
 */
package com.motorola.readyfor.common;

import com.motorola.mobiledesktop.LifecycleDefaults;
import androidx.lifecycle.LifecycleOwner;
import com.motorola.readyfor.lenovoid.LenovoIdManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class LifecycleListenerProxy implements InvocationHandler, LifecycleDefaults {
    /**
     * Volatile because the proxy can be called from any thread while onDestroy clears it. Null
     * means the listener has been released.
     */
    public volatile LenovoIdManager.OnUkiInfoListener listener;

    public static Object createProxy(LenovoIdManager.OnUkiInfoListener listener, LifecycleOwner owner) {
        // getInterfaces returns only the interfaces this exact class declares, not those of its
        // superclasses, so the proxy can be cast only to those.
        Class<?>[] interfaces = listener.getClass().getInterfaces();
        if (interfaces.length == 0) {
            throw new IllegalArgumentException("Target must implement at least one interface.");
        }
        ClassLoader classLoader = listener.getClass().getClassLoader();
        LifecycleListenerProxy handler = new LifecycleListenerProxy();
        handler.listener = listener;
        // The handler, not the proxy, is the observer, so the owner's lifecycle holds the handler
        // until onDestroy removes it.
        owner.getLifecycle().addObserver(handler);
        return Proxy.newProxyInstance(classLoader, interfaces, handler);
    }

    // Forwards calls to the listener until the owner is destroyed, then answers with default values
    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Read once into a local so the null check and the call use the same reference even if
        // onDestroy runs in between.
        LenovoIdManager.OnUkiInfoListener l = this.listener;
        if (l != null) {
            try {
                return method.invoke(l, args);
            } catch (InvocationTargetException e) {
                // Rethrows the listener's own exception instead of the reflection wrapper, so
                // callers see what the listener threw.
                throw e.getCause();
            }
        } else {
            Class<?> returnType = method.getReturnType();
            // Primitive return types need a typed zero, because returning null for them makes the
            // proxy throw NullPointerException on unboxing. Object methods such as hashCode also
            // arrive here and return 0, or false for equals.
            if (returnType == void.class) return null;
            if (returnType == boolean.class) return false;
            if (returnType == int.class) return 0;
            if (returnType == long.class) return 0L;
            if (returnType == float.class) return 0f;
            if (returnType == double.class) return 0d;
            if (returnType == short.class) return (short) 0;
            if (returnType == byte.class) return (byte) 0;
            if (returnType == char.class) return '\0';
            return null;
        }
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        this.listener = null;
        owner.getLifecycle().removeObserver(this);
    }
}
