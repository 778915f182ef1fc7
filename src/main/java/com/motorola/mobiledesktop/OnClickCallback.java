package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.mobiledesktop.XiaoTianCards.CardViewFactory;

public final class OnClickCallback implements View.OnClickListener {
    public final int mode;
    public final CardViewFactory factory;

    public OnClickCallback(CardViewFactory cardViewFactory, int i) {
        this.mode = i;
        this.factory = cardViewFactory;
    }

    @Override
    public final void onClick(View view) {
        // Each mode routes the click to one CardViewFactory handler of the factory, passing the
        // view. Any mode outside 0 to 4, negatives included, goes to onEmptyViewLinkClicked.
        switch (this.mode) {
            case 0:
                this.factory.onEmptyViewGoClicked(view);
                return;
            case 1:
                this.factory.onCardViewClicked(view);
                return;
            case 2:
                this.factory.onCardViewButtonClicked(view);
                return;
            case 3:
                this.factory.onCheckMoreClicked(view);
                return;
            case 4:
                this.factory.onJumpTitleClicked(view);
                return;
            default:
                this.factory.onEmptyViewLinkClicked(view);
                return;
        }
    }
}
