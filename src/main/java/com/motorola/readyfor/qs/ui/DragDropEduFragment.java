/*
 * One tutorial page that plays a Lottie animation with a title and a description. newInstance
 * stores the animation file name, title and description as arguments, and onCreate copies them
 * into fields. onCreateView checks for three child views and builds the binding. onViewCreated
 * then starts the animation and fills both texts. onDestroyView drops the binding, so its views
 * are used only between those two callbacks.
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
import com.motorola.mobiledesktop.R;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.FragmentDragDropEduBinding;

public class DragDropEduFragment extends Fragment {
    private static final String ARG_DESC = "desc";
    private static final String ARG_IMG_ID = "imgId";
    private static final String ARG_TITLE = "title";
    private FragmentDragDropEduBinding mBinding;
    private String mDesc;
    private String mImgFileName;
    private String mTitle;

    /**
     * The animation file name is stored under the key "imgId", and onCreate reads it back from the
     * same key.
     */
    public static DragDropEduFragment newInstance(String imgFileName, String title, String desc) {
        DragDropEduFragment dragDropEduFragment = new DragDropEduFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_IMG_ID, imgFileName);
        bundle.putString(ARG_TITLE, title);
        bundle.putString(ARG_DESC, desc);
        dragDropEduFragment.setArguments(bundle);
        return dragDropEduFragment;
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments the three fields stay null, and onViewCreated sets empty text and
        // passes a null file name.
        if (getArguments() != null) {
            this.mImgFileName = getArguments().getString(ARG_IMG_ID);
            this.mTitle = getArguments().getString(ARG_TITLE);
            this.mDesc = getArguments().getString(ARG_DESC);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates through the fragment's own inflater with no parent and ignores the container
        // passed in.
        View root = getLayoutInflater().inflate(R.layout.fragment_drag_drop_edu, null, false);
        // id tracks the current lookup, so the exception reports whichever of descTv, eduLav or
        // titleTv was absent.
        int id = R.id.descTv;
        TextView descView = (TextView) ViewBindings.findChildViewById(root, id);
        if (descView != null) {
            id = R.id.eduLav;
            LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(root, id);
            if (lottieAnimationView != null) {
                id = R.id.titleTv;
                TextView titleView = (TextView) ViewBindings.findChildViewById(root, id);
                if (titleView != null) {
                    this.mBinding = new FragmentDragDropEduBinding((LinearLayout) root, descView, titleView, lottieAnimationView);
                    return root;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding releases the destroyed view hierarchy. It is rebuilt the next time
        // onCreateView runs.
        this.mBinding = null;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Plays the animation named by mImgFileName in eduLav. It needs the binding from
        // onCreateView and a context to be present.
        Utils.playLottieAnimation(this.mBinding.eduLav, getContext().getAssets().toString(), this.mImgFileName);
        // The title string goes into titleTv and the description into descTv. Both setters
        // must change together if the layout changes.
        this.mBinding.titleView.setText(this.mTitle);
        this.mBinding.descTv.setText(this.mDesc);
    }
}
