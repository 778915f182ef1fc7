package com.motorola.vr.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ViewBundle;
import androidx.viewbinding.ViewBindings;

/**
 * VR Content Fragment
 */
public class WelcomeVRRightFragment extends Fragment {
    /**
     * Argument keys under which newCommonInstance stores the three texts and the VR container
     * flag, and onCreate reads them back.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_DESC = "desc";
    private static final String ARG_SUBDESC = "subdesc";
    private static final String ARG_SHOW_VR_CONTAINER = "show_vr_container";

    private String mTitle;
    private String mDesc;
    private String mSubDesc;
    /**
     * Defaults to true, so an instance built by the framework through the empty constructor shows
     * the VR container. Common instances also keep the flag in the arguments.
     */
    private boolean mShowVrContainer = true;
    private ViewBundle mBinding;

    public WelcomeVRRightFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of this fragment using the provided parameters.
     *
     * @return A new instance of fragment WelcomeVRRightFragment.
     */
    public static WelcomeVRRightFragment newCommonInstance(String title, String desc, String subDesc) {
        WelcomeVRRightFragment fragment = new WelcomeVRRightFragment();
        // The texts and the hide flag go into the arguments, which survive recreation.
        fragment.setShowVrContainer(false);
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_VR_CONTAINER, false);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_DESC, desc);
        args.putString(ARG_SUBDESC, subDesc);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Use this factory method to create a new instance of this fragment that shows the VR container.
     *
     * @return A new instance of fragment WelcomeVRRightFragment.
     */
    public static WelcomeVRRightFragment newVrContainerInstance() {
        WelcomeVRRightFragment fragment = new WelcomeVRRightFragment();
        fragment.setShowVrContainer(true);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newVrContainerInstance sets no arguments, so the three texts stay null for it.
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_TITLE);
            mDesc = getArguments().getString(ARG_DESC);
            mSubDesc = getArguments().getString(ARG_SUBDESC);
            mShowVrContainer = getArguments().getBoolean(ARG_SHOW_VR_CONTAINER, mShowVrContainer);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootview = getLayoutInflater()
                .inflate(R.layout.fragment_welcome_vr_right, null, false);
        // Bind the child views; the id of the first missing one is reported
        int id = R.id.linearLayout;
        // Each lookup sets id before searching, so when a view is missing the exception names that
        // view. The outer linear layout is only checked for presence and is not kept.
        if ((LinearLayout) ViewBindings.findChildViewById(rootview, id) != null) {
            id = R.id.welcome_vr_content;
            TextView content = (TextView) ViewBindings.findChildViewById(rootview, id);
            if (content != null) {
                id = R.id.welcome_vr_content2;
                TextView subContent = (TextView) ViewBindings.findChildViewById(rootview, id);
                if (subContent != null) {
                    id = R.id.welcome_vr_content_container;
                    LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(rootview, id);
                    if (contentContainer != null) {
                        id = R.id.welcome_vr_title;
                        TextView title = (TextView) ViewBindings.findChildViewById(rootview, id);
                        if (title != null) {
                            // The cast requires the layout's root to be a RelativeLayout, or a
                            // ClassCastException is thrown.
                            RelativeLayout root = (RelativeLayout) rootview;
                            mBinding = new ViewBundle(root, content, subContent, contentContainer, title);
                            return root;
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(rootview.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only common instances fill in the texts. The VR container instance keeps the layout as
        // inflated.
        if (!mShowVrContainer) {
            // mBinding is set here because onCreateView either sets it or throws.
            mBinding.container.setVisibility(View.GONE);
            mBinding.titleView.setVisibility(View.VISIBLE);
            mBinding.subtitleView.setVisibility(View.VISIBLE);
            mBinding.actionView.setText(mTitle);
            mBinding.titleView.setText(mDesc);
            mBinding.subtitleView.setText(mSubDesc);
        }
    }

    public void setShowVrContainer(boolean show) {
        mShowVrContainer = show;
    }
}
