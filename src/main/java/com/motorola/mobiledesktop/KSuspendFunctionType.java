/*
 * Single shared name for the class KSuspendFunction in the package given by
 * SettingsRegistry.PACKAGE_NAME.
 */
package com.motorola.mobiledesktop;

public final class KSuspendFunctionType extends NumberedClassName {
   public static final KSuspendFunctionType INSTANCE = new KSuspendFunctionType(SettingsRegistry.PACKAGE_NAME, "KSuspendFunction");

   public KSuspendFunctionType(FqName packageName, String className) {
      super(packageName, className);
   }
}
