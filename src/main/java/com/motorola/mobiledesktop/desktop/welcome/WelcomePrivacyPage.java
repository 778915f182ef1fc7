package com.motorola.mobiledesktop.desktop.welcome;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.R;

/**
 * Last welcome page: the privacy agreement. Where an agreement is required, a check box sets
 * WelcomeActivity.agreed, which enables the Agree (next) button.
 */
public final class WelcomePrivacyPage extends WelcomePage {
    @Override
    public int getImageRes() {
        return R.drawable.ic_illustration_welcome_page_4;
    }

    @Override
    public int getTitleRes() {
        return R.string.menu_privacy_policy;
    }

    @Override
    public CharSequence getDescription() {
        return getString(R.string.privacy_agreement, getString(R.string.app_name));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!FeatureFlags.isAgreementRequired()) {
            return;
        }
        CheckBox agreeBox = new CheckBox(requireContext());
        agreeBox.setText(R.string.agree);
        agreeBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (getActivity() instanceof WelcomeActivity) {
                WelcomeActivity activity = (WelcomeActivity) getActivity();
                activity.agreed = isChecked;
                activity.updateBottomButtons();
            }
        });
        ((ViewGroup) binding.welcomeTitleTv.getParent()).addView(agreeBox);
    }
}
