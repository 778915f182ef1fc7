package com.motorola.mobiledesktop;

import android.widget.Button;

/**
 * Binding adapters of the desktop-mode launcher's data-binding layouts (apps_list_item_last_played,
 * desktop_mode_empty_grid_contacts). Their action buttons take the colour of the selected launcher
 * category, as the launcher fragments colour their own action buttons (setEmptyView).
 */
public final class BindingUtils {

    private BindingUtils() {
    }

    /**
     * Colours the action button's text for the view model's selected category: 1 game, 2 TV, 3 video
     * chat. Nothing is done while no view model is bound; any other category throws, as elsewhere
     * in the launcher.
     */
    public static void setActionButtonWithViewModel(Button button, AppsViewModel viewModel) {
        if (viewModel == null) {
            return;
        }
        int colorRes;
        switch (viewModel.selectedCategory) {
            case 1:
                colorRes = com.motorola.leanbacklauncher.R.color.manage_app_game_done;
                break;
            case 2:
                colorRes = com.motorola.leanbacklauncher.R.color.manage_app_tv_done;
                break;
            case 3:
                colorRes = com.motorola.leanbacklauncher.R.color.manage_app_vc_done;
                break;
            default:
                throw new IllegalArgumentException("setActionButtonWithViewModel -> Invalid Category");
        }
        button.setTextColor(button.getContext().getColor(colorRes));
    }
}
