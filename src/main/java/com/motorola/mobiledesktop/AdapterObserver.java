/*
 * Reacts to adapter change notifications in one of two ways, chosen by kind4 at construction.
 */
package com.motorola.mobiledesktop;

import androidx.viewpager2.widget.ViewPager2;

public final class AdapterObserver extends ChangeObserver {
    public final int kind4;
    public final Object owner;

    public AdapterObserver(Object obj, int i) {
        super(1);
        this.kind4 = i;
        this.owner = obj;
    }

    @Override
    public final void onChanged() {
        switch (this.kind4) {
            case 0:
                // Kind 0 needs a ViewPager2 owner and sets its e and m.i fields to true. Any other
                // kind needs an ItemBinding owner.
                ViewPager2 viewPager2 = (ViewPager2) this.owner;
                viewPager2.e = true;
                viewPager2.m.i = true;
                return;
            default:
                ((ItemBinding) this.owner).configurePageAccessibility();
                return;
        }
    }
}
