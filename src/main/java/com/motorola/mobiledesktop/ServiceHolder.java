/*
 * Holds one FeaturesServiceHelper reference, set in the constructor and never replaced.
 */
package com.motorola.mobiledesktop;

import com.motorola.smartconnect.connectivity.services.FeaturesServiceHelper;

public final class ServiceHolder {
   public final FeaturesServiceHelper connectionService;

   public ServiceHolder(FeaturesServiceHelper connectionService) {
      this.connectionService = connectionService;
   }
}
