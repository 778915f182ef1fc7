/*
 * One guide page that shows a drawable resource above a description. newInstance stores the text
 * and resource id as arguments, and onCreate copies them into fields. onCreateView requires the
 * description text view and the image view, and throws naming whichever is absent. onViewCreated
 * sets the image, adds a tablet-only top margin to the text and fills it in. The binding is
 * cleared in onDestroyView.
 */
package com.motorola.readyfor.qs.ui;

import android.os.Bundle;
import com.motorola.mobiledesktop.FragmentEduImgGuideBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.motorola.mobiledesktop.AppViewHolder4;
import com.motorola.mobiledesktop.R;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.Utils;

public class EduImgGuideFragment extends Fragment {
    private static final String ARG_DESCTV = "descTv";
    private static final String ARG_IMGID = "imgId";
    private FragmentEduImgGuideBinding mBinding;
    private String mDescTv;
    private int mImgId;

    /**
     * imgId must be a drawable resource id, because onViewCreated passes it straight to
     * setImageResource.
     */
    public static EduImgGuideFragment newInstance(String desc, int imgId) {
        EduImgGuideFragment eduImgGuideFragment = new EduImgGuideFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_DESCTV, desc);
        bundle.putInt(ARG_IMGID, imgId);
        eduImgGuideFragment.setArguments(bundle);
        return eduImgGuideFragment;
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments mDescTv stays null and mImgId stays 0.
        if (getArguments() != null) {
            this.mDescTv = getArguments().getString(ARG_DESCTV);
            this.mImgId = getArguments().getInt(ARG_IMGID);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = getLayoutInflater().inflate(R.layout.fragment_edu_img_guide, null, false);
        // id tracks each lookup, so the exception reports the first view that is absent.
        int id = R.id.edu_desc_tv;
        TextView textView = (TextView) ViewBindings.findChildViewById(root, id);
        if (textView != null) {
            id = R.id.edu_iv;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, id);
            if (imageView != null) {
                // The binding constructor takes the image first, then the root, then the text.
                this.mBinding = new FragmentEduImgGuideBinding(imageView, (LinearLayout) root, textView);
                return root;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        this.mBinding = null;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.mBinding.eduIv.setImageResource(this.mImgId);
        // Tablets get a dp_12 top margin on the description, but only if its params are
        // LinearLayout params.
        if (Utils.isTablet(getContext())) {
            ViewGroup.LayoutParams layoutParams = this.mBinding.eduDescTv.getLayoutParams();
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
                params.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_12);
                // Setting the params again makes the layout apply the new margin.
                this.mBinding.eduDescTv.setLayoutParams(params);
            }
        }
        this.mBinding.eduDescTv.setText(this.mDescTv);
    }
}
