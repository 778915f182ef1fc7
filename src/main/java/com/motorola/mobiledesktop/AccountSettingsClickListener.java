/*
 * Handles clicks on the account settings screen, with a kind fixed at construction choosing the
 * action. Kind 0 opens AccountActivity, kind 1 shows the account page or starts login based on the
 * activity's lastLoggedIn flag, and every other kind opens a logout confirmation dialog. The
 * listener works only through the activity it holds, which supplies the context, the login manager
 * and the layout inflater.
 */
package com.motorola.mobiledesktop;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import com.motorola.readyfor.account.AccountActivity;
import com.motorola.readyfor.account.AccountSettingsActivity;

public final class AccountSettingsClickListener implements View.OnClickListener {
   public final int kind;
   public final AccountSettingsActivity activity;

   public AccountSettingsClickListener(AccountSettingsActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      // Kinds 0 and 1 return early, and any other value, such as 2 or -1, falls through to the
      // logout dialog.
      switch(this.kind){ 
         case 0:
            int initialState = AccountSettingsActivity.INITIAL_STATE;
            
            ContextWrapper receive = this.activity;
            receive.startActivity(new Intent(receive, AccountActivity.class));
            return;
         case 1:
            initialState = AccountSettingsActivity.INITIAL_STATE;
            
            int permissionState = CommonUtils.overlayPermissionState;
            boolean isPrc = Utils.isGoogleServicesAvailable();
            boolean loggedIn = this.activity.lastLoggedIn;
            MotoDesktopLog.debug("AccountSettingsActivity", "onclick isLogin:" + loggedIn + ", isPrc:" + isPrc);
            // Whatever lastLoggedIn holds at click time decides the branch, so each click reads it
            // again.
            if (this.activity.lastLoggedIn) {
               this.activity.lenovoIdManager.showAccountPage(this.activity);
            } else {
               this.activity.lenovoIdManager.login(this.activity);
            }
            return;

         default:
            initialState = AccountSettingsActivity.INITIAL_STATE;
            
            final var binding = NearbyDisplayDialogBinding.inflate(this.activity.getLayoutInflater());
            binding.iconView.setImageResource(R.drawable.ic_sc1_account_logout);
            
            binding.titleText.setText(R.string.log_out_title);
            binding.descText.setVisibility(View.GONE);
            binding.okButton.setText(R.string.log_out);
            binding.cancelButton.setText(R.string.stay_logged_in);

            var builder = new MaterialAlertDialogBuilder(this.activity, R.style.DialogTheme);
            builder.setView(binding.root);
            // Back presses and outside taps do not close the dialog, so the user has to pick one
            // of the two buttons.
            builder.setCancelable(false);
            var dialog = builder.create();
            // Listeners are attached after create() because both need the dialog instance, and
            // show() comes last.
            binding.okButton.setOnClickListener(new ClickActionListener3(this.activity, dialog, 9));
            binding.cancelButton.setOnClickListener(new DismissClickListener(dialog, 0));
            dialog.show();
      }
   }
}
