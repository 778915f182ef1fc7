/*
 * Keys a preference by the shape of its view: its class name, layout resource and widget layout
 * resource. Preferences that share all three compare equal and hash alike, whatever their title or
 * key.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;

import androidx.preference.Preference;

public final class PreferenceKey
{
  public final String className;
  public final int order;
  public final int widgetLayout;

  public PreferenceKey(Preference pref)
  {
    className = pref.getClass().getName();
    // The field named order holds the layout resource, not the preference order.
    order = pref.getLayoutResource();
    widgetLayout = pref.getWidgetLayoutResource();
  }

  @Override
  public final boolean equals(Object o)
  {
    PreferenceKey that;
    boolean prefEqualKey;

    if (!(o instanceof PreferenceKey))
    {
      return false;
    }

    that = (PreferenceKey) o;
    prefEqualKey = ((order == that.order) && (widgetLayout == that.widgetLayout))
        && TextUtils.equals(className, that.className);
    return prefEqualKey;
  }

  @Override
  public final int hashCode()
  {
    int result;
    // 527 is 17 × 31. Example: order 2 and widgetLayout 3 give (527 + 2) × 31 + 3 = 16402, which
    // is then multiplied by 31 and added to the class name's hash.
    result = (527 + order) * 31 + widgetLayout;
    result = (result * 31) + className.hashCode();
    return result;
  }
}
