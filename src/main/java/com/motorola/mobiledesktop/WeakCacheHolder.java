/*
 * Process-wide map with weakly held keys, so an entry disappears once its key is unreachable; each
 * call synchronizes on the wrapper.
 */
package com.motorola.mobiledesktop;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class WeakCacheHolder {
  public static final Map<Object, Object> cache = Collections.synchronizedMap(new WeakHashMap());
}
