/*
 * Value key that pairs a Resources object with a theme for hash-based lookups. equals calls
 * resources.equals directly, so resources must be non-null, while a null theme is allowed.
 * hashCode combines both fields.
 */
package com.motorola.mobiledesktop;

import android.content.res.Resources;

import java.util.Objects;

public final class ResourcesThemeKey {
   public final Resources resources;
   public final Resources.Theme theme;

   public ResourcesThemeKey(Resources resources, Resources.Theme theme) {
      this.resources = resources;
      this.theme = theme;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && ResourcesThemeKey.class == other.getClass()) {
         ResourcesThemeKey key = (ResourcesThemeKey) other;
         return this.resources.equals(key.resources) && Objects.equals(this.theme, key.theme);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return Objects.hash(this.resources, this.theme);
   }
}
