/*
 * One click listener class serves many controls of a LegalNoticeActivity, with mode choosing the
 * action. Several modes write a consent value opposite to its checkbox's current state and then
 * call refreshCheckStates. Others open LegalWebViewActivity with a page type, finish the activity,
 * or record acceptance and go on to the dashboard. Modes 0 and 3 share the terms action, 4 and 7
 * the privacy action, and 5 and 11 the data collection action. Any unlisted mode tries to open an
 * external privacy policy activity.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.motorola.mobiledesktop.iot.bean.CompanionAppInfo;
import com.motorola.readyfor.dashboard.ui.DashBoardActivity;
import com.motorola.readyfor.legal.LegalNoticeActivity;
import com.motorola.readyfor.legal.LegalWebViewActivity;

public final class LegalNoticeClickListener implements View.OnClickListener {
    public final int mode;
    public final LegalNoticeActivity activity;

    public LegalNoticeClickListener(LegalNoticeActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                LegalNoticeActivity activity = this.activity;
                // Writes the opposite of the box's current state, so an unchecked box stores true
                // and a checked one false; refreshCheckStates runs only after the write.
                activity.prefs.putBoolean("terms_and_conditions", !activity.termsCheckBox.isChecked());
                activity.refreshCheckStates();
                return;
            case 1:
                LegalNoticeActivity activity2 = this.activity;
                int i = LegalNoticeActivity.NO_VALUE;
                // When a privacy policy exists, the value is written as an int setting, but only
                // with settings permission. Without permission, the policy screen opens instead
                // and nothing is written here.
                if (DeviceFeatures.isPrivacyPolicyExists(activity2)) {
                    if (!FeatureFlags.hasSettingsPermission) {
                        MotoDesktopLog.warnNoDetail("LegalNoticeActivity", "No permission to change improve product value directly!!!");
                        DeviceFeatures.openPrivacyPolicy(activity2);
                    } else {
                        // Unchecked maps to 1 and checked to 0, the int form of the same negation
                        // the other modes use.
                        int improveValue = !activity2.helpCheckBox.isChecked() ? 1 : 0;
                        String appDefault = Utils.defaultStringValue;
                        MotoDesktopCoreManager.getInstance(activity2).putSettingInt(1, "privacy_help_improve_products", improveValue);
                    }
                } else {
                    // With no privacy policy, the lite data collection flag is set to the negated
                    // state instead.
                    Utils.setLiteDataCollect(activity2, !activity2.helpCheckBox.isChecked());
                }
                // The box is re-read from the stored state rather than the click, so it shows what
                // was actually saved, including the no-permission path where nothing changed.
                activity2.helpCheckBox.setChecked(Utils.isDataCollectEnabled(activity2));
                activity2.refreshCheckStates();
                return;
            case 2:
                LegalNoticeActivity activity3 = this.activity;
                int i2 = LegalNoticeActivity.NO_VALUE;
                String defaultValue = Utils.defaultStringValue;
                // Acceptance goes to the mobile_desktop preferences through apply, which saves
                // asynchronously, before either exit path runs.
                SharedPreferences.Editor edit = activity3.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
                edit.putBoolean("legal_privacy_check", true);
                edit.apply();
                // On a Quest device the activity finishes with result code 1000 instead of opening
                // the dashboard.
                if (CommonUtils.isQuestDevice()) {
                    MotoDesktopLog.debug("LegalNoticeActivity", "finishSelfWithResultCode");
                    activity3.setResult(1000);
                    activity3.finish();
                    return;
                }
                Intent intent = new Intent(activity3, DashBoardActivity.class);
                Intent intent3 = activity3.getIntent();
                // With no launching intent, the dashboard starts with no extras at all.
                if (intent3 != null) {
                    intent.setAction(intent3.getAction());
                    // All launching extras are copied first, then the known keys are written again
                    // with explicit defaults: -1 for feature_id and target_tab, 0 for
                    // launch_feature_id. A key missing from the launch intent therefore arrives as
                    // that default.
                    intent.putExtras(intent3);
                    intent.putExtra("feature_id", intent3.getIntExtra("feature_id", -1));
                    intent.putExtra("target_tab", intent3.getIntExtra("target_tab", -1));
                    CompanionAppInfo parcelableExtra = (CompanionAppInfo) intent3.getParcelableExtra("companion_app");
                    // companion_app is put again only when present, so an absent parcel stays
                    // absent.
                    if (parcelableExtra != null) {
                        intent.putExtra("companion_app", parcelableExtra);
                    }
                    intent.putExtra("launch_feature_id", intent3.getIntExtra("launch_feature_id", 0));
                    intent.putExtra("extra_start_from", intent3.getStringExtra("extra_start_from"));
                    MotoDesktopLog.debug("LegalNoticeActivity", "gotoDashboard, startFrom: " + intent3.getStringExtra("extra_start_from"));
                }
                // This branch does not finish the legal activity after starting the dashboard.
                activity3.startActivity(intent);
                return;
            case 3:
                LegalNoticeActivity activity4 = this.activity;
                activity4.prefs.putBoolean("terms_and_conditions", !activity4.termsCheckBox.isChecked());
                activity4.refreshCheckStates();
                return;
            case 4:
                LegalNoticeActivity activity5 = this.activity;
                activity5.prefs.putBoolean("motorola_privacy", !activity5.privacyCheckBox.isChecked());
                activity5.refreshCheckStates();
                return;
            case 5:
                LegalNoticeActivity activity6 = this.activity;
                Utils.setLiteDataCollect(activity6, !activity6.helpCheckBox.isChecked());
                activity6.helpCheckBox.setChecked(Utils.isDataCollectEnabled(activity6));
                activity6.refreshCheckStates();
                return;
            case 6:
                LegalNoticeActivity activity7 = this.activity;
                int i3 = LegalNoticeActivity.NO_VALUE;
                // Closes the screen without changing any preference.
                activity7.finish();
                return;
            case 7:
                LegalNoticeActivity activity8 = this.activity;
                activity8.prefs.putBoolean("motorola_privacy", !activity8.privacyCheckBox.isChecked());
                activity8.refreshCheckStates();
                return;
            case 8:
                LegalNoticeActivity activity9 = this.activity;
                int i4 = LegalNoticeActivity.NO_VALUE;
                Intent intent4 = new Intent(activity9, LegalWebViewActivity.class);
                // Modes 8, 9 and 10 differ only in the r4_web_type they pass to
                // LegalWebViewActivity: 2, 6 and 1.
                intent4.putExtra("r4_web_type", 2);
                activity9.startActivity(intent4);
                return;
            case 9:
                LegalNoticeActivity activity10 = this.activity;
                int i5 = LegalNoticeActivity.NO_VALUE;
                Intent intent5 = new Intent(activity10, LegalWebViewActivity.class);
                intent5.putExtra("r4_web_type", 6);
                activity10.startActivity(intent5);
                return;
            case 10:
                LegalNoticeActivity activity11 = this.activity;
                int i6 = LegalNoticeActivity.NO_VALUE;
                Intent intent6 = new Intent(activity11, LegalWebViewActivity.class);
                intent6.putExtra("r4_web_type", 1);
                activity11.startActivity(intent6);
                return;
            case 11:
                LegalNoticeActivity activity12 = this.activity;
                Utils.setLiteDataCollect(activity12, !activity12.helpCheckBox.isChecked());
                activity12.helpCheckBox.setChecked(Utils.isDataCollectEnabled(activity12));
                activity12.refreshCheckStates();
                return;
            default:
                LegalNoticeActivity activity13 = this.activity;
                int i7 = LegalNoticeActivity.NO_VALUE;
                // The target activity belongs to another package and may be missing. Starting it
                // can throw, and the exception is caught and logged, so the click then does
                // nothing instead of crashing.
                try {
                    Intent intent7 = new Intent();
                    intent7.setClassName("com.lenovo.lenovoprivacy", "com.lenovo.lenovoprivacy.PrivacyPolicyActivity");
                    activity13.startActivity(intent7);
                    return;
                } catch (Exception e3) {
                    MotoDesktopLog.errorWithThrowable("MotoHelpUtils", "openTabletPrivacyPolicy", e3);
                    return;
                }
        }
    }
}
