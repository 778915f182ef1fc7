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
        // Each mode routes the click to one CardViewFactory handler, passing the factory and the
        // view. Any mode outside 0 to 4, negatives included, goes to onEmptyViewLinkClicked.
        switch (this.mode) {
            case 0:
                CardViewFactory.onEmptyViewGoClicked(this.factory, view);
                return;
            case 1:
                CardViewFactory.onCardViewClicked(this.factory, view);
                return;
            case 2:
                CardViewFactory.onCardViewButtonClicked(this.factory, view);
                return;
            case 3:
                CardViewFactory.onCheckMoreClicked(this.factory, view);
                return;
            case 4:
                CardViewFactory.onJumpTitleClicked(this.factory, view);
                return;
            default:
                CardViewFactory.onEmptyViewLinkClicked(this.factory, view);
                return;
        }
    }
}
