/*
 * Forwards each click to PanelView's learn-more handler, along with the visibility flag fixed when
 * the listener was created.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import com.lenovo.hec.vault.views.PanelView;

public final class PanelClickListener2 implements View.OnClickListener {
   public final boolean visible;

   public PanelClickListener2(boolean visible) {
      this.visible = visible;
   }

   @Override
   public final void onClick(View view) {
      PanelView.onLearnMoreClick(view, this.visible);
   }
}
