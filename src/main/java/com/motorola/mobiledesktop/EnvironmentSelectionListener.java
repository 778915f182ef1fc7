/*
 * Spinner listener that sets IotJsonManager's static environment to the CloudConfig entry at the
 * selected position.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.AdapterView;

import com.motorola.mobiledesktop.iot.IotJsonManager;
import com.motorola.motocloudaccount.environment.Environment;

public final class EnvironmentSelectionListener implements AdapterView.OnItemSelectedListener {
   @Override
   public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      // Positions outside 0..size-1 are ignored and leave the previous environment in place; with
      // an empty list no position passes.
      if (position >= 0 && position <= CloudConfig.environments.size() - 1) {
         IotJsonManager.environment = (Environment)CloudConfig.environments.get(position);
      }

   }

   @Override
   public final void onNothingSelected(AdapterView<?> parent) {
   }
}
