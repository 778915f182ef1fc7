/*
 * Plays one Lottie animation chosen by an image-name argument. newInstance stores the name in the
 * fragment's arguments, and onCreate reads it back into mImgFileName; because the name comes from
 * the arguments, it is restored when the fragment is recreated. onCreateView inflates the layout
 * and requires the welcome_lav view. onViewCreated passes that view, the asset manager's toString
 * and the name to Utils.playLottieAnimation.
 */
package com.motorola.vr.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.Utils;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.WelcomeLeftBinding;

public class WelcomeVRLeftFragment extends Fragment {

    private WelcomeLeftBinding mBinding;
    private static final String ARG_IMGFILENAME = "imgFileName";
    /**
     * Stays null when the fragment has no arguments, and is passed on to playLottieAnimation as it
     * is.
     */
    private String mImgFileName;

    public static WelcomeVRLeftFragment newInstance(String imgFileName) {
        WelcomeVRLeftFragment fragment = new WelcomeVRLeftFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IMGFILENAME, imgFileName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mImgFileName = getArguments().getString(ARG_IMGFILENAME);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the fragment's own inflater with no parent, so the given inflater and container are
        // not used, and the root's layout_ attributes are not turned into layout params.
        View view = getLayoutInflater().inflate(R.layout.fragment_welcome_vr_left, null, false);
        int welcomeLavId = R.id.welcome_lav;
        LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(view, welcomeLavId);
        if (animationView == null) {
            String resourceName = view.getResources().getResourceName(welcomeLavId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The layout's root must be a RelativeLayout, or this cast throws ClassCastException.
        RelativeLayout rootLayout = (RelativeLayout) view;
        mBinding = new WelcomeLeftBinding(rootLayout, animationView);
        return rootLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getContext is non-null here because the fragment is attached while its view is being
        // created.
        Utils.playLottieAnimation(mBinding.welcomeLav, getContext().getAssets().toString(), mImgFileName);
    }
}
