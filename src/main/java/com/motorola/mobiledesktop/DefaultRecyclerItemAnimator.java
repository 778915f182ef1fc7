/*
 * Animates RecyclerView item moves and changes with view translation and alpha. Work sits in
 * pending queues, grouped lists and running lists, and f() reports whether any list still holds
 * some. a() queues a change, or a move through animateMove when both holders are the same, after
 * offsetting the views so they appear where they were drawn. d() ends everything tracked for one
 * holder and e() ends everything; both restore alpha and translation and call c() for each ended
 * entry. prepareForAnimation must run before a view is offset, since it clears that holder's
 * earlier entries through d().
 */
package com.motorola.mobiledesktop;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;

public final class DefaultRecyclerItemAnimator extends androidx.recyclerview.widget.n {
    /**
     * Shared by every instance; set once, on the first prepareForAnimation call, from a new
     * ValueAnimator.
     */
    public static TimeInterpolator defaultInterpolator;
    public boolean isChangePending;
    /**
     * pendingRemovals and pendingAdditions hold bare holders, pendingMoves holds MoveAnimationInfo
     * from animateMove, and pendingChanges holds ChangeAnimationInfo from a().
     */
    public ArrayList pendingRemovals;
    public ArrayList pendingAdditions;
    public ArrayList pendingMoves;
    public ArrayList pendingChanges;
    /**
     * changeAnimations holds groups of holders whose alpha is restored when ended,
     * additionAnimations holds groups of ChangeAnimationInfo, and moveAnimations holds groups of
     * MoveAnimationInfo.
     */
    public ArrayList changeAnimations;
    public ArrayList moveAnimations;
    public ArrayList additionAnimations;
    /**
     * Flat lists of holders: d() drops one holder from them, and e() cancels each holder's view
     * animation through cancelAll.
     */
    public ArrayList addAnimations;
    public ArrayList removeAnimations;
    public ArrayList viewHolderAnimations;
    public ArrayList remainingAnimations;

    /**
     * Cancels the view animation of each holder from last to first; the list itself is left
     * unchanged.
     */
    public static void cancelAll(ArrayList list) {
        for (int size = list.size() - 1; size >= 0; size--) {
            ((androidx.recyclerview.widget.RecyclerView.ViewHolder) list.get(size)).itemView.animate().cancel();
        }
    }

    /**
     * Returns whether an animation was queued. The same holder on both sides becomes a move
     * through animateMove; otherwise a ChangeAnimationInfo is queued and true is returned.
     */
    @Override // androidx.recyclerview.widget.n
    public final boolean a(androidx.recyclerview.widget.RecyclerView.ViewHolder oldHolder, androidx.recyclerview.widget.RecyclerView.ViewHolder newHolder, HolderPositionInfo preInfo, HolderPositionInfo postInfo) {
        int toTop;
        int toLeft;
        boolean started;
        int fromLeft = preInfo.left;
        int fromTop = preInfo.top;
        // An ignored new holder gets its start position as its target, so a same-holder move has
        // zero delta and animateMove returns false.
        if (newHolder.shouldIgnore()) {
            toLeft = preInfo.left;
            toTop = preInfo.top;
        } else {
            toLeft = postInfo.left;
            toTop = postInfo.top;
        }
        if (oldHolder == newHolder) {
            started = animateMove(oldHolder, fromLeft, fromTop, toLeft, toTop);
        } else {
            // The old view's offsets and alpha are read before prepareForAnimation, which can
            // reset them through d(), and are then put back so the old view does not jump.
            float translationX = oldHolder.itemView.getTranslationX();
            float translationY = oldHolder.itemView.getTranslationY();
            float alpha = oldHolder.itemView.getAlpha();
            prepareForAnimation(oldHolder);
            oldHolder.itemView.setTranslationX(translationX);
            oldHolder.itemView.setTranslationY(translationY);
            oldHolder.itemView.setAlpha(alpha);
            prepareForAnimation(newHolder);
            // Offsets the new view so it appears where the old one is drawn. With fromLeft 0,
            // toLeft 40 and old translationX 10 the result is -(40 - 10) = -30, so a view laid out
            // at 40 shows at 10. The int cast drops any fraction.
            newHolder.itemView.setTranslationX(-((int) ((toLeft - fromLeft) - translationX)));
            newHolder.itemView.setTranslationY(-((int) ((toTop - fromTop) - translationY)));
            newHolder.itemView.setAlpha(0.0f);
            ChangeAnimationInfo info = new ChangeAnimationInfo();
            info.oldHolder = oldHolder;
            info.newHolder = newHolder;
            info.fromX = fromLeft;
            info.fromY = fromTop;
            info.toX = toLeft;
            info.toY = toTop;
            this.pendingChanges.add(info);
            started = true;
        }
        return started;
    }

    /**
     * Cancels the holder's view animation and removes it from every pending, grouped and running
     * list. Each entry found gets its translation or alpha restored and c(holder) called, and
     * dispatchIfDone runs last in case this was the final animation.
     */
    @Override // androidx.recyclerview.widget.n
    public final void d(androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        view.animate().cancel();
        ArrayList moves = this.pendingMoves;
        // Lists are walked from the end so that remove(index) never shifts an element not yet
        // visited.
        for (int index = moves.size() - 1; index >= 0; index--) {
            if (((MoveAnimationInfo) moves.get(index)).holder == holder) {
                view.setTranslationY(0.0f);
                view.setTranslationX(0.0f);
                c(holder);
                moves.remove(index);
            }
        }
        // Clears only this holder's side of each change entry; an entry stays until both of its
        // holders are gone.
        removeFromList(this.pendingChanges, holder);
        if (this.pendingRemovals.remove(holder)) {
            view.setAlpha(1.0f);
            c(holder);
        }
        if (this.pendingAdditions.remove(holder)) {
            view.setAlpha(1.0f);
            c(holder);
        }
        // A group of ChangeAnimationInfo that is emptied here is dropped.
        ArrayList changeGroups = this.additionAnimations;
        for (int group = changeGroups.size() - 1; group >= 0; group--) {
            ArrayList changes = (ArrayList) changeGroups.get(group);
            removeFromList(changes, holder);
            if (changes.isEmpty()) {
                changeGroups.remove(group);
            }
        }
        ArrayList moveGroups = this.moveAnimations;
        for (int group = moveGroups.size() - 1; group >= 0; group--) {
            ArrayList groupMoves = (ArrayList) moveGroups.get(group);
            for (int index = groupMoves.size() - 1; index >= 0; index--) {
                if (((MoveAnimationInfo) groupMoves.get(index)).holder == holder) {
                    view.setTranslationY(0.0f);
                    view.setTranslationX(0.0f);
                    c(holder);
                    groupMoves.remove(index);
                    if (groupMoves.isEmpty()) {
                        moveGroups.remove(group);
                    }
                    // At most one entry per group is removed for this holder, and the break stops
                    // the group from being read after it may have been dropped.
                    break;
                }
            }
        }
        // These groups hold bare holders and are handled like pendingAdditions, with alpha set
        // back to 1.
        ArrayList additionGroups = this.changeAnimations;
        for (int group = additionGroups.size() - 1; group >= 0; group--) {
            ArrayList additions = (ArrayList) additionGroups.get(group);
            if (additions.remove(holder)) {
                view.setAlpha(1.0f);
                c(holder);
                if (additions.isEmpty()) {
                    additionGroups.remove(group);
                }
            }
        }
        this.viewHolderAnimations.remove(holder);
        this.addAnimations.remove(holder);
        this.remainingAnimations.remove(holder);
        this.removeAnimations.remove(holder);
        dispatchIfDone();
    }

    /**
     * Ends every animation. The pending queues are always drained first. Only when f() still
     * reports work are the grouped lists emptied and the running lists cancelled, after which the
     * inherited list b is checked as in dispatchIfDone.
     */
    @Override // androidx.recyclerview.widget.n
    public final void e() {
        ArrayList moves = this.pendingMoves;
        for (int index = moves.size() - 1; index >= 0; index--) {
            MoveAnimationInfo info = (MoveAnimationInfo) moves.get(index);
            View view = info.holder.itemView;
            view.setTranslationY(0.0f);
            view.setTranslationX(0.0f);
            c(info.holder);
            moves.remove(index);
        }
        ArrayList removals = this.pendingRemovals;
        for (int index = removals.size() - 1; index >= 0; index--) {
            c((androidx.recyclerview.widget.RecyclerView.ViewHolder) removals.get(index));
            removals.remove(index);
        }
        ArrayList additions = this.pendingAdditions;
        for (int index = additions.size() - 1; index >= 0; index--) {
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = (androidx.recyclerview.widget.RecyclerView.ViewHolder) additions.get(index);
            holder.itemView.setAlpha(1.0f);
            c(holder);
            additions.remove(index);
        }
        ArrayList changes = this.pendingChanges;
        for (int index = changes.size() - 1; index >= 0; index--) {
            ChangeAnimationInfo info2 = (ChangeAnimationInfo) changes.get(index);
            androidx.recyclerview.widget.RecyclerView.ViewHolder oldHolder = info2.oldHolder;
            if (oldHolder != null) {
                endChangeAnimation(info2, oldHolder);
            }
            androidx.recyclerview.widget.RecyclerView.ViewHolder newHolder = info2.newHolder;
            if (newHolder != null) {
                endChangeAnimation(info2, newHolder);
            }
        }
        changes.clear();
        // Returns here when no grouped or running work remains.
        if (!f()) {
            return;
        }
        ArrayList moveGroups = this.moveAnimations;
        for (int group = moveGroups.size() - 1; group >= 0; group--) {
            ArrayList groupMoves = (ArrayList) moveGroups.get(group);
            for (int index = groupMoves.size() - 1; index >= 0; index--) {
                MoveAnimationInfo info3 = (MoveAnimationInfo) groupMoves.get(index);
                View view2 = info3.holder.itemView;
                view2.setTranslationY(0.0f);
                view2.setTranslationX(0.0f);
                c(info3.holder);
                groupMoves.remove(index);
                if (groupMoves.isEmpty()) {
                    // Removal is by object because the loop index belongs to the inner list.
                    moveGroups.remove(groupMoves);
                }
            }
        }
        ArrayList additionGroups = this.changeAnimations;
        for (int group = additionGroups.size() - 1; group >= 0; group--) {
            ArrayList groupAdditions = (ArrayList) additionGroups.get(group);
            for (int index = groupAdditions.size() - 1; index >= 0; index--) {
                androidx.recyclerview.widget.RecyclerView.ViewHolder holder2 = (androidx.recyclerview.widget.RecyclerView.ViewHolder) groupAdditions.get(index);
                holder2.itemView.setAlpha(1.0f);
                c(holder2);
                groupAdditions.remove(index);
                if (groupAdditions.isEmpty()) {
                    additionGroups.remove(groupAdditions);
                }
            }
        }
        ArrayList changeGroups = this.additionAnimations;
        for (int group = changeGroups.size() - 1; group >= 0; group--) {
            ArrayList groupChanges = (ArrayList) changeGroups.get(group);
            for (int index = groupChanges.size() - 1; index >= 0; index--) {
                ChangeAnimationInfo info4 = (ChangeAnimationInfo) groupChanges.get(index);
                androidx.recyclerview.widget.RecyclerView.ViewHolder oldHolder2 = info4.oldHolder;
                if (oldHolder2 != null) {
                    endChangeAnimation(info4, oldHolder2);
                }
                androidx.recyclerview.widget.RecyclerView.ViewHolder newHolder2 = info4.newHolder;
                if (newHolder2 != null) {
                    endChangeAnimation(info4, newHolder2);
                }
                if (groupChanges.isEmpty()) {
                    changeGroups.remove(groupChanges);
                }
            }
        }
        // cancelAll only cancels the view animations and does not take the holders out of these
        // lists.
        cancelAll(this.viewHolderAnimations);
        cancelAll(this.removeAnimations);
        cancelAll(this.addAnimations);
        cancelAll(this.remainingAnimations);
        ArrayList listeners = this.b;
        if (listeners.size() > 0) {
            // fail() never returns normally
            ThrowHelper.fail(listeners.get(0));
            throw null;
        }
        listeners.clear();
    }

    /**
     * Returns true while any of the eleven pending, grouped or running lists is non-empty, and
     * false once all of them are empty.
     */
    @Override // androidx.recyclerview.widget.n
    public final boolean f() {
        return (this.pendingAdditions.isEmpty() && this.pendingChanges.isEmpty() && this.pendingMoves.isEmpty() && this.pendingRemovals.isEmpty() && this.removeAnimations.isEmpty() && this.viewHolderAnimations.isEmpty() && this.addAnimations.isEmpty() && this.remainingAnimations.isEmpty() && this.moveAnimations.isEmpty() && this.changeAnimations.isEmpty() && this.additionAnimations.isEmpty()) ? false : true;
    }

    /**
     * Queues a move and returns true, or ends the holder at once and returns false when neither
     * axis changes. The start is the layout position plus the current translation, so an
     * interrupted move resumes from where the view is drawn. For example, fromX 100 with
     * translationX 20 and toX 150 gives a start of 120, deltaX 30 and a translation of -30, which
     * keeps the view at 120 after layout to 150.
     */
    public final boolean animateMove(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        int translationX = fromX + (int) view.getTranslationX();
        int translationY = fromY + (int) holder.itemView.getTranslationY();
        // Called after the start is read, because it may reset the translation.
        prepareForAnimation(holder);
        int deltaX = toX - translationX;
        int deltaY = toY - translationY;
        if (deltaX == 0 && deltaY == 0) {
            c(holder);
            return false;
        }
        if (deltaX != 0) {
            view.setTranslationX(-deltaX);
        }
        if (deltaY != 0) {
            view.setTranslationY(-deltaY);
        }
        MoveAnimationInfo info = new MoveAnimationInfo();
        info.holder = holder;
        info.fromX = translationX;
        info.fromY = translationY;
        info.toX = toX;
        info.toY = toY;
        this.pendingMoves.add(info);
        return true;
    }

    /**
     * Acts only when f() reports nothing left: a non-empty inherited list b goes to
     * ThrowHelper.fail, and an empty one is cleared.
     */
    public final void dispatchIfDone() {
        if (!f()) {
            ArrayList listeners = this.b;
            if (listeners.size() > 0) {
                // fail() never returns normally
                ThrowHelper.fail(listeners.get(0));
                throw null;
            }
            listeners.clear();
        }
    }

    /**
     * Ends item's side of each change entry and drops an entry only once both of its holders are
     * null.
     */
    public final void removeFromList(ArrayList list, androidx.recyclerview.widget.RecyclerView.ViewHolder item) {
        for (int size = list.size() - 1; size >= 0; size--) {
            ChangeAnimationInfo info = (ChangeAnimationInfo) list.get(size);
            if (endChangeAnimation(info, item) && info.oldHolder == null && info.newHolder == null) {
                list.remove(info);
            }
        }
    }

    /**
     * Detaches holder from whichever side of info it occupies, checking newHolder first, then
     * restores alpha 1 and zero translation and calls c(holder). Returns false and changes nothing
     * when holder is on neither side.
     */
    public final boolean endChangeAnimation(ChangeAnimationInfo info, androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
        if (info.newHolder == holder) {
            info.newHolder = null;
        } else {
            if (info.oldHolder != holder) {
                return false;
            }
            info.oldHolder = null;
        }
        holder.itemView.setAlpha(1.0f);
        holder.itemView.setTranslationX(0.0f);
        holder.itemView.setTranslationY(0.0f);
        c(holder);
        return true;
    }

    /**
     * Sets the shared interpolator on the view, then calls d(), which cancels and forgets whatever
     * was already tracked for the holder before a new entry is queued.
     */
    public final void prepareForAnimation(androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
        if (defaultInterpolator == null) {
            defaultInterpolator = new ValueAnimator().getInterpolator();
        }
        holder.itemView.animate().setInterpolator(defaultInterpolator);
        d(holder);
    }
}
