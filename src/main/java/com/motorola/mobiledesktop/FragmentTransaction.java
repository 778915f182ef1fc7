/*
 * Base for a fragment transaction that records operations and back-stack settings. `add` and
 * `replace` delegate to the subclass's `doAddOp` with command 1 or 2. The subclass is expected to
 * build an op and pass it to `addOp`, which stamps it with the current animation fields.
 */
package com.motorola.mobiledesktop;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public abstract class FragmentTransaction {
    public final ArrayList mOps = new ArrayList<>();
    public int mEnterAnim;
    public int mExitAnim;
    public int mPopEnterAnim;
    public int mPopExitAnim;
    public boolean mAddToBackStack;
    public boolean mAllowAddToBackStack = true;
    public CharSequence mBreadCrumbShortTitle;
    public int mBreadCrumbShortTitleRes;
    public CharSequence mBreadCrumbTitle;
    public int mBreadCrumbTitleRes;
    public boolean mCommitted = false;
    public String mName;
    public ArrayList<String> mSharedElementSourceNames;
    public ArrayList<String> mSharedElementTargetNames;
    public int mTransition;

    public FragmentTransaction() {
    }

    public final void add(Fragment fragment, int containerViewId) {
        doAddOp(containerViewId, fragment, null, 1);
    }

    /**
     * Copies the four animation values in effect right now into the op. Changing the animation
     * fields afterwards does not alter ops already added.
     */
    public final void addOp(FragmentOp op) {
        this.mOps.add(op);
        op.enterAnim = this.mEnterAnim;
        op.exitAnim = this.mExitAnim;
        op.popEnterAnim = this.mPopEnterAnim;
        op.popExitAnim = this.mPopExitAnim;
    }

    /**
     * `mAllowAddToBackStack` starts true; once cleared, this throws `IllegalStateException`.
     * Calling it again overwrites the stored name.
     */
    public final void addToBackStack(String name) {
        if (!this.mAllowAddToBackStack) {
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        this.mAddToBackStack = true;
        this.mName = name;
    }

    /**
     * `opcmd` is 1 for `add` and 2 for `replace`. `add` always passes a null tag.
     */
    public abstract void doAddOp(int containerViewId, Fragment fragment, String tag, int opcmd);

    public final void replace(int containerViewId, Fragment fragment, String tag) {
        // Only `replace` rejects a zero container id; `add` forwards any id unchecked.
        if (containerViewId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        doAddOp(containerViewId, fragment, tag, 2);
    }
}
