/*
 * One guide page that plays a Lottie animation above a description. newInstance stores the
 * description and animation file name as arguments, and onCreate copies them into fields.
 * onCreateView requires the description text view and the animation view, and throws naming
 * whichever is absent. onViewCreated starts the animation, widens the top margin on tablets and
 * sets the text. The binding exists only from onCreateView to onDestroyView.
 */
package com.motorola.readyfor.qs.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.motorola.mobiledesktop.FragmentEduGuideBinding;
import com.motorola.mobiledesktop.R;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.Utils;

public class EduGuideFragment extends Fragment {
    private static final String ARG_DESCTV = "descTv";
    private static final String ARG_IMGFILENAME = "imgFileName";
    private FragmentEduGuideBinding mBinding;
    private String mDescTv;
    private String mImgFileName;

    /**
     * The description comes first and the file name second. This order is the reverse of
     * DragDropEduFragment.newInstance.
     */
    public static EduGuideFragment newInstance(String desc, String imgFileName) {
        EduGuideFragment eduGuideFragment = new EduGuideFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_DESCTV, desc);
        bundle.putString(ARG_IMGFILENAME, imgFileName);
        eduGuideFragment.setArguments(bundle);
        return eduGuideFragment;
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments both fields stay null, so no text is shown and a null file name
        // reaches playLottieAnimation.
        if (getArguments() != null) {
            this.mDescTv = getArguments().getString(ARG_DESCTV);
            this.mImgFileName = getArguments().getString(ARG_IMGFILENAME);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = getLayoutInflater().inflate(R.layout.fragment_edu_guide, null, false);
        // id follows each lookup, so the exception names the first missing view.
        int id = R.id.edu_desc_tv;
        TextView textView = (TextView) ViewBindings.findChildViewById(root, id);
        if (textView != null) {
            id = R.id.edu_lav;
            LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(root, id);
            if (lottieAnimationView != null) {
                this.mBinding = new FragmentEduGuideBinding((LinearLayout) root, textView, lottieAnimationView);
                return root;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view hierarchy. onViewCreated relies on this field having been set again by
        // onCreateView.
        this.mBinding = null;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Utils.playLottieAnimation(this.mBinding.eduLav, getContext().getAssets().toString(), this.mImgFileName);
        // On tablets the description gets a dp_12 top margin. This happens only when its layout
        // params are LinearLayout params; otherwise the margin is left unchanged.
        if (Utils.isTablet(getContext())) {
            ViewGroup.LayoutParams layoutParams = this.mBinding.textView.getLayoutParams();
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
                params.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_12);
                // The params are set again so the layout picks up the changed margin.
                this.mBinding.textView.setLayoutParams(params);
            }
        }
        this.mBinding.textView.setText(this.mDescTv);
    }
}
