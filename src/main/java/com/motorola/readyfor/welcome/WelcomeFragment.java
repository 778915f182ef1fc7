/*
 * Shows one welcome page: a Lottie animation, a title and a description. newInstance stores the
 * three strings in the fragment arguments, and onCreate reads them back into fields. onCreateView
 * inflates and binds the layout, failing with the name of any missing view. onViewCreated fills
 * the views and, on tablets, sizes the animation. onDestroyView stops the animation and drops the
 * binding.
 */
package com.motorola.readyfor.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.FragmentWelcomeBinding;
import com.motorola.mobiledesktop.R;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyfor.display.ui.BaseFragment;

public class WelcomeFragment extends BaseFragment {

    private static final String ARG_IMGFILENAME = "imgFileName";
    private static final String ARG_TITLE = "title";
    private static final String ARG_DESC = "desc";

    private String mImgFileName;
    private String mTitle;
    private String mDesc;

    private FragmentWelcomeBinding mBinding;

    /**
     * The framework recreates fragments through this no-argument constructor. Page content must
     * therefore travel in the arguments Bundle and not as constructor parameters.
     */
    public WelcomeFragment() {
        // Required empty public constructor
    }

    /**
     * Because the strings are stored as arguments, they are restored when the framework rebuilds
     * the fragment, for example after a configuration change.
     */
    public static WelcomeFragment newInstance(String imgFileName, String title, String desc) {
        WelcomeFragment fragment = new WelcomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IMGFILENAME, imgFileName);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_DESC, desc);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three fields stay null, and the views later receive null text and
        // a null file name.
        if (getArguments() != null) {
            mImgFileName = getArguments().getString(ARG_IMGFILENAME);
            mTitle = getArguments().getString(ARG_TITLE);
            mDesc = getArguments().getString(ARG_DESC);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflate = getLayoutInflater().inflate(R.layout.fragment_welcome, null, false);
        // i tracks the ID being looked up, so the exception below names the first view that is
        // missing. The inflater and container parameters are not used; the layout is inflated
        // without a parent.
        int i = R.id.welcome_desc_tv;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, i);
        if (textView != null) {
            i = R.id.welcome_lav;
            LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(inflate, i);
            if (lottieAnimationView != null) {
                i = R.id.welcome_title_tv;
                TextView textView1 = (TextView) ViewBindings.findChildViewById(inflate, i);
                if (textView1 != null) {
                    this.mBinding = new FragmentWelcomeBinding((ScrollView) inflate, textView, lottieAnimationView, textView1);
                    return (ScrollView) inflate;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The animation is cleared before the binding is released. Setting mBinding to null lets
        // the destroyed view hierarchy be released while the fragment itself lives on.
        if (mBinding != null) {
            mBinding.welcomeLav.clearAnimation();
        }
        mBinding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mBinding is non-null here because onCreateView has just set it. The animation's file
        // name comes from the arguments read in onCreate.
        Utils.playLottieAnimation(mBinding.welcomeLav,
                getContext().getAssets().toString(), mImgFileName);
        mBinding.welcomeTitleTv.setText(mTitle);
        mBinding.welcomeDescTv.setText(mDesc);

        if (Utils.isTablet(getContext())) {
            ViewGroup.LayoutParams params = mBinding.welcomeLav.getLayoutParams();
            // On tablets the animation is 540×540 dp in a normal window and 200×200 dp in a
            // freeform window. Either way it gets 32 dp left and right margins.
            if (!isFreeformWindow()) {
                params.width = getResources().getDimensionPixelSize(R.dimen.dp_540);
                params.height = getResources().getDimensionPixelSize(R.dimen.dp_540);
            } else {
                params.width = getResources().getDimensionPixelSize(R.dimen.dp_200);
                params.height = getResources().getDimensionPixelSize(R.dimen.dp_200);
            }
            ((LinearLayout.LayoutParams) params).setMargins(
                    getResources().getDimensionPixelSize(R.dimen.dp_32), 0,
                    getResources().getDimensionPixelSize(R.dimen.dp_32), 0);
            // The cast above assumes the animation's parent is a LinearLayout. setLayoutParams
            // applies the new size and margins.
            mBinding.welcomeLav.setLayoutParams(params);
        }
    }
}
