/*
 * Serves two roles chosen by the constructor argument. Kind 1 builds a registry from method keys
 * to declaring classes, with the untyped fields holding an ArrayList, a HashMap and a
 * StringBuilder. Any other kind captures the application context, the display and window services
 * and a tablet flag. getInstance creates the shared kind-0 instance once, under a class lock.
 * register only works on a kind-1 instance, since it casts windowManager to HashMap and keyBuilder
 * to StringBuilder.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.WindowManager;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicIntegerArray;

public final class MethodRegistry {
  public static MethodRegistry instance;
  /** Turns the dashboard's retained window position off; nothing sets it, so it stays on. */
  public static boolean retainPositionDisabled;

  public final Object context;

  public final Object displayManager;

  public final Object windowManager;

  public boolean tablet;
  public Object listener;
  public final Serializable keyBuilder;

  public MethodRegistry(int kind) {
    switch (kind) {
      case 1:
        this.context = new ArrayList();
        this.displayManager = new HashMap();
        this.windowManager = new HashMap();
        this.keyBuilder = new StringBuilder(128);
        return;
      default: {
        // The service instance gets a two-slot AtomicIntegerArray here instead of a StringBuilder.
        keyBuilder = new AtomicIntegerArray(2);
        listener = new DisplayEventDispatcher2(this, 11);
        Context context = MobileDesktopApplication.instance.getApplicationContext();
        this.context = context;
        this.displayManager = (DisplayManager)context.getSystemService("display");
        this.windowManager = (WindowManager)context.getSystemService("window");
        this.tablet = Utils.isTablet(context);
        return;
      }
    }
  }

  /**
   * The key is methodName>className. The call returns true when the key is new, or when the stored
   * class is the same as or a supertype of the method's declaring class, which then replaces it.
   * Otherwise it puts back the earlier class and returns false. For example, registering a
   * subclass override after its base keeps the subclass, while the reverse order keeps the
   * subclass and returns false.
   */
  public boolean register(Class clazz, Method method) {
    HashMap methods = (HashMap)this.windowManager;
    StringBuilder result = 
      (StringBuilder)keyBuilder;
    // The builder is reused across calls, so it is emptied before each key is built.
    result.setLength(0);
    result.append(method.getName());
    result.append('>');
    result.append(clazz.getName());
    String name = result.toString();
    Class target = method.getDeclaringClass();
     Class m = (Class)methods.put(name, target);
    if (m == null) {
      return true;
    }
    boolean retval;
    if (!m.isAssignableFrom(target)) {
      methods.put(name, m);
      retval = false;
    } else {
      retval = true;
    }
    return retval;
  }
  
  public static MethodRegistry getInstance() {
    if (instance == null)
      synchronized (MethodRegistry.class) {
        if (instance == null)
          instance = new MethodRegistry(0);
      }  
    return instance;
  }
}
