/*
 * Hosts the AI screens in a window that animates in and out. onCreate requests the window feature
 * and sets the enter and return transitions before any content exists, then inflates and checks
 * the root layout, binds it and installs an insets handler. onDestroy cancels every Glide request
 * kept in the shared ObjectHolder list.
 */
package com.motorola.readyfor.dashboard.ui;

import android.os.Bundle;
import android.transition.Fade;
import android.transition.Slide;
import android.transition.TransitionSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.ObjectHolder;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.RootViewBinding;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.WindowInsetsHandler;
import com.motorola.readyfor.base.BaseAppCompatActivity;

import java.util.ArrayList;

public class AIRootActivity extends BaseAppCompatActivity {
    public RootViewBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call precedes the
        // inflation below.
        getWindow().requestFeature(13);
        // With overlap disabled, this activity's enter transition waits until the calling
        // activity's exit transition has finished.
        getWindow().setAllowEnterTransitionOverlap(false);
        getWindow().setEnterTransition(createTransition(true));
        getWindow().setReturnTransition(createTransition(false));
        View view = getLayoutInflater().inflate(R.layout.activity_ai_root, null, false);
        int main = R.id.main;
        // The layout must contain the container R.id.main; if it is absent, this throws an
        // exception naming the missing resource.
        if ((FragmentContainerView) ViewBindings.findChildViewById(view, main) == null) {
            String resourceName = view.getResources().getResourceName(main);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        FrameLayout root = (FrameLayout) view;
        binding = new RootViewBinding(root, 2);
        setContentView(root);

        addWindowInsetsListener(new WindowInsetsHandler(this, 0));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancel all glide requests
        ArrayList<com.bumptech.glide.request.Request> glideRequestArrayList = (ArrayList<com.bumptech.glide.request.Request>) ObjectHolder.getInstance().value;
        MotoDesktopLog.debug("AISearchGlideRequestCacheManager", "cancelAllRequest() size " + glideRequestArrayList.size());
        // Each request is cleared first, and then the shared list is emptied so the same requests
        // are not cleared again later.
        for (com.bumptech.glide.request.Request glideRequest : glideRequestArrayList) {
            glideRequest.clear();
        }
        glideRequestArrayList.clear();
    }

    public static TransitionSet createTransition(boolean isEnter) {
        // The fade has no targets, so it covers every view, while the slides move only the named
        // views. For example, on entry everything fades in while backIv and threeDotsRl slide from
        // the end edge and rootRl from the bottom, all at once.
        int mode = isEnter ? Fade.IN : Fade.OUT;
        return new TransitionSet()
                .addTransition(new Fade(mode))
                .addTransition(new Slide(Gravity.END).addTarget(R.id.backIv).addTarget(R.id.threeDotsRl))
                .addTransition(new Slide(Gravity.BOTTOM).addTarget(R.id.rootRl))
                .setOrdering(TransitionSet.ORDERING_TOGETHER);
    }
}
