/*
 * Returns the same serializer object, StandalonePackageProvider.INSTANCE, on every call.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerProvider15 {
   public final KSerializer serializer() {
      return StandalonePackageProvider.INSTANCE;
   }
}
