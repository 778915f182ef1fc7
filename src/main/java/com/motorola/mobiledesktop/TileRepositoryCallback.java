package com.motorola.mobiledesktop;

import androidx.lifecycle.ViewModel;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public final class TileRepositoryCallback implements DashboardUpdateListener {
   public final int kind;
   public final ViewModel target;

   public TileRepositoryCallback(ViewModel target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * DashboardRepository hands each changed tile list to its listeners; dispatch routes it by kind.
    */
   @Override
   public final void onUpdate(ArrayList tiles) {
      dispatch(tiles);
   }

   /**
    * Kind 0 publishes the list in ConnectionViewModel.liveData; kind 1 pushes it into the view model's items. Other kinds hand it to the dashboard
    * executor.
    */
   public final void dispatch(ArrayList list) {
      switch(this.kind){ 
         case 0:
            ((ConnectionViewModel) this.target).liveData.update(list);
            return;
         case 1:
            ((ModeViewModel) this.target).items.update(list);
            return;
         default:
            VrDashboardViewModel viewModel = (VrDashboardViewModel) this.target;
            ExecutorService executor = viewModel.executor;
            // A shut-down executor would reject the task, so the list is dropped with a warning
            // instead.
            if (!executor.isShutdown()) {
               executor.execute(new TaskRunnable8(viewModel, list, 2));
            } else {
               MotoDesktopLog.warnNoDetail("VRDashboardViewModel", "DashBoardTileListener isShutdown");
            }
            return;
      }
   }
}
