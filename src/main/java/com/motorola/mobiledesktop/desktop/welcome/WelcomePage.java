package com.motorola.mobiledesktop.desktop.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.motorola.mobiledesktop.FragmentWelcomeBinding;

/**
 * One page of WelcomeActivity's pager: an illustration, a title and a description
 * (fragment_welcome). Each page names its three resources.
 */
public abstract class WelcomePage extends Fragment {
    public FragmentWelcomeBinding binding;

    public abstract int getImageRes();

    public abstract int getTitleRes();

    public abstract CharSequence getDescription();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = FragmentWelcomeBinding.inflate(inflater, container, false);
        binding.welcomeLav.setImageResource(getImageRes());
        binding.welcomeTitleTv.setText(getTitleRes());
        binding.welcomeDescTv.setText(getDescription());
        return binding.getRoot();
    }
}
