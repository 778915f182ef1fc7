/*
 * Settles a back-stack pop request given by name and id. For a request with no name and a negative
 * id, when the manager's x field holds a fragment, that fragment's child manager gets K(-1, 0)
 * first, and a true answer makes matches return false. Otherwise the manager's L receives the
 * record lists, name, id and flag 1, and its answer is returned.
 */
package com.motorola.mobiledesktop;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public final class BackStackFilter implements PairMatcher {
    public final FragmentManager fragmentManager;
    public final String name;
    public final int id;


    public BackStackFilter(final FragmentManager fragmentManager, final String name, final int id) {
        this.fragmentManager = fragmentManager;
        this.name = name;
        this.id = id;
    }

    @Override
    public final boolean matches(final ArrayList records, final ArrayList isRecordPop) {
        popped:
        {
            Fragment primaryNav = this.fragmentManager.x;
            if (primaryNav != null && this.id < 0 && this.name == null) {
                FragmentManager childManager = primaryNav.getChildFragmentManager();
                if (childManager.K(-1, 0)) {
                    break popped;
                }
            }

            return this.fragmentManager.L(records, isRecordPop, this.name, this.id, 1);
        }

        return false;
    }
}
