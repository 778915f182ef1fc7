/*
 * Shows one image of the cable guide. newInstance stores a drawable resource ID in the arguments
 * and onCreate reads it back. onCreateView inflates the layout and binds its ImageView, and
 * onViewCreated puts the image into it.
 */
package com.motorola.readyfor.pairing.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.motorola.mobiledesktop.FragmentCableGuideBinding;
import com.motorola.mobiledesktop.R;
import androidx.viewbinding.ViewBindings;

public class CableGuideFragment extends Fragment {

    private static final String ARG_IMGID = "imgId";

    private int mImgId;

    private FragmentCableGuideBinding mBinding;

    /**
     * The ID goes into the arguments bundle because the fragment manager keeps arguments when it
     * recreates a fragment, while values set only in fields would be lost.
     */
    public static CableGuideFragment newInstance(int imgId) {
        CableGuideFragment fragment = new CableGuideFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_IMGID, imgId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mImgId keeps its default of 0.
        if (getArguments() != null) {
            mImgId = getArguments().getInt(ARG_IMGID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = getLayoutInflater().inflate(R.layout.fragment_cable_guide, null, false);
        int id = R.id.cable_guide_iv;
        ImageView cableGuideIv = (ImageView) ViewBindings.findChildViewById(inflate, id);
        if (cableGuideIv != null) {
            mBinding = new FragmentCableGuideBinding((LinearLayout) inflate, cableGuideIv);
            return inflate;
        } else {
            String missingId = inflate.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so mBinding is already set here.
        mBinding.cableGuideIv.setImageResource(mImgId);
    }
}
