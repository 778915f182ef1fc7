package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.readyfor.dashboard.AIRootFragment;

import java.util.function.Consumer;

/**
 * Consumer chosen by kind. Kind 0 (AIRootFragment.initView, over its part views): each part view
 * gets the fragment as its AI activity navigation.
 */
public final class ChildViewConsumer implements Consumer {
    public final Object target;
    public final int kind;

    public ChildViewConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                AIRootFragment.dispatchAttachAiNavigation((AIRootFragment) this.target, (View) obj);
                return;
        }
    }
}
