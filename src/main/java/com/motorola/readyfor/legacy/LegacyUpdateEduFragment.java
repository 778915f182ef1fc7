/*
 * Displays one education page: a Lottie animation, a title and a scrollable description.
 * newInstance stores the three strings in the fragment's arguments, and onCreate reads them back
 * into fields. onCreateView builds the binding and onViewCreated fills the views, so the binding
 * must exist before onViewCreated uses it.
 */
package com.motorola.readyfor.legacy;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.FragmentLegacyUpdateEduBinding;
import com.motorola.mobiledesktop.R;
import androidx.viewbinding.ViewBindings;

public class LegacyUpdateEduFragment extends Fragment {

    private static final String IMG = "img";
    private static final String DES = "des";
    private static final String TITLE = "title";
    private FragmentLegacyUpdateEduBinding mBinding;
    private String mImg;
    private String mDes;
    private String mTitle;

    public LegacyUpdateEduFragment() {
        // Required empty public constructor
    }

    /**
     * Fragment arguments are kept by the framework and handed back when the fragment is recreated,
     * so the strings travel in a Bundle rather than through a constructor.
     */
    public static LegacyUpdateEduFragment newInstance( String img,  String des, String title) {
        LegacyUpdateEduFragment fragment = new LegacyUpdateEduFragment();
        Bundle args = new Bundle();
        args.putString(IMG, img);
        args.putString(DES, des);
        args.putString(TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the three fields stay null.
        if (getArguments() != null) {
            mImg = getArguments().getString(IMG);
            mDes = getArguments().getString(DES);
            mTitle = getArguments().getString(TITLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout parameters are not applied at
        // inflation.
        View view = getLayoutInflater().inflate(R.layout.fragment_legacy_update_edu, null, false);
        // Every view of the layout must be present; the first missing one is reported by name
        int missingId = R.id.eduLav;
        LottieAnimationView eduLav = (LottieAnimationView) ViewBindings.findChildViewById(view, missingId);
        if (eduLav != null) {
            missingId = R.id.text;
            TextView text = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (text != null) {
                missingId = R.id.title;
                TextView title = (TextView) ViewBindings.findChildViewById(view, missingId);
                if (title != null) {
                    LinearLayout root = (LinearLayout) view;
                    mBinding = new FragmentLegacyUpdateEduBinding(root, text, title, eduLav);
                    return root;
                }
            }
        }
        // Reached only if a lookup above returned null; the message names that view's resource.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Utils.playLottieAnimation(mBinding.eduLav, getContext().getAssets().toString(), mImg);
        // The scrolling movement method lets a description longer than the text view scroll inside
        // it.
        mBinding.text.setMovementMethod(ScrollingMovementMethod.getInstance());
        mBinding.text.setText(mDes);
        mBinding.title.setText(mTitle);
    }
}
