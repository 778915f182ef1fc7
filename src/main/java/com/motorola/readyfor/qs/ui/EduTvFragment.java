/*
 * One tutorial page that shows only a text. newInstance stores it as an argument, and onCreate
 * copies it into mDescTv. onCreateView binds the single edu_tv view and throws if it is absent.
 * onViewCreated sets the text, and onDestroyView drops the binding.
 */
package com.motorola.readyfor.qs.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.motorola.mobiledesktop.R;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.FragmentEduTvBinding;

public class EduTvFragment extends Fragment {
    private static final String ARG_DESCTV = "descTv";
    private FragmentEduTvBinding mBinding;
    private String mDescTv;

    public static EduTvFragment newInstance(String desc) {
        EduTvFragment eduTvFragment = new EduTvFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_DESCTV, desc);
        eduTvFragment.setArguments(bundle);
        return eduTvFragment;
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments mDescTv stays null and the view shows no text.
        if (getArguments() != null) {
            this.mDescTv = getArguments().getString(ARG_DESCTV);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with no parent. The FrameLayout cast assumes the layout's root is a
        // FrameLayout.
        View root = getLayoutInflater().inflate(R.layout.fragment_edu_tv, null, false);
        int id = R.id.edu_tv;
        TextView textView = (TextView) ViewBindings.findChildViewById(root, id);
        if (textView != null) {
            this.mBinding = new FragmentEduTvBinding((FrameLayout) root, textView);
            return root;
        }
        // Reached only when edu_tv is missing from the layout. The message names that id's
        // resource.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment holds no views between onDestroyView and the next onCreateView.
        this.mBinding = null;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.mBinding.eduTv.setText(this.mDescTv);
    }
}
