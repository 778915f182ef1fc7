/*
 * Handles hover events for several screens from one class, with kind choosing the behaviour and
 * owner and holder cast to match it. Kind 0 is a contact row. On enter it tells the view model,
 * plays an "active" animator and shows the contact's number as a tooltip when its key appears
 * twice in the view model's list. On exit it plays a "passive" animator. Kinds 1 and 2 move focus
 * to a manage-apps or manage-contacts card and toggle hover effects on its parts. Kind 3 scales an
 * image while an anchor view is enabled. Other kinds hand off to the value-prop fragments.
 */
package com.motorola.mobiledesktop;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.motorola.leanbacklauncher.ui.ValuePropFirstFragment;
import com.motorola.leanbacklauncher.ui.ValuePropSecondFragment;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class HoverListener2 implements View.OnHoverListener {
    public final int kind;
    public final Object owner;
    /**
     * Kinds 0–2 use this as a list index. Kind 3 uses it as a pivot Y. Kinds 4 and up pass it to
     * the fragment.
     */
    public final int position;
    public final Object holder;

    /**
     * Used for fragment buttons, kinds 4 and up, where owner is the fragment and holder is the
     * button.
     */
    public HoverListener2(Fragment fragment, int position, ImageButton imageButton, int kind) {
        this.kind = kind;
        this.owner = fragment;
        this.position = position;
        this.holder = imageButton;
    }

    /**
     * Used for adapter rows, where owner is the adapter and holder is that row's view holder or
     * binding.
     */
    public HoverListener2(androidx.recyclerview.widget.RecyclerView.Adapter owner, Object holder, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final boolean onHover(View v, MotionEvent event) {
        // Set on the first key match. A later match means the contact is listed twice.
        boolean manageAppsListener = false;
        switch (this.kind) {
            case 0:
                int action = event.getAction();
                DesktopViewHolder desktopViewHolder = (DesktopViewHolder) this.holder;
                if (action == MotionEvent.ACTION_HOVER_ENTER) {
                    ContactAdapter contactAdapter = (ContactAdapter) this.owner;
                    AppsViewModel appsViewModel = contactAdapter.navigator;
                    Context rowContext = contactAdapter.context;
                    FocusRequest mTarget = contactAdapter.focusTarget;
                    // tool type 3 is a mouse
                    appsViewModel.onRowFocusChanged(rowContext, mTarget, v, event.getToolType(0) == 3);
                    View mLayout = desktopViewHolder.mainLayout;
                    Intrinsics.checkNotNullExpressionValue(mLayout, "mainLayout");
                    int mAnimatorId = com.motorola.leanbacklauncher.R.animator.desktop_mode_single_app_active;
                    Context mContext = mLayout.getContext();
                    Intrinsics.checkNotNullExpressionValue(mContext, "getContext(...)");
                    Animator mAnimator = AnimatorInflater.loadAnimator(mContext, mAnimatorId);
                    mAnimator.setTarget(mLayout);
                    mAnimator.start();
                    List list = contactAdapter.contacts;
                    int i = this.position;
                    // position must be a valid index into contacts, or get throws
                    // IndexOutOfBoundsException.
                    ContactInfo mllContactsItem = (ContactInfo) list.get(i);
                    AppsViewModel rowContext5 = contactAdapter.navigator;
                    Intrinsics.checkNotNullParameter(mllContactsItem, "mllContactsItem");
                    // Two contacts count as the same when name, lookupKey and accountType all
                    // match.
                    ContactKey contactKey = new ContactKey(mllContactsItem.name, mllContactsItem.lookupKey, mllContactsItem.accountType);
                    // A null state value skips the duplicate check, so no tooltip is set.
                    List it = (List) rowContext5.getContactItemsState().getValue();
                    if (it != null) {
                        // Example: if the state list is [A, B, A2] and A2 has the same key as
                        // hovered A, then A sets the flag and A2 sets the tooltip and returns. If
                        // only A matches, the loop ends without a tooltip.
                        for (Object elem : it) {
                            ContactKey state = new ContactKey(((ContactInfo) elem).name, ((ContactInfo) elem).lookupKey, ((ContactInfo) elem).accountType);
                            if (state.equals(contactKey)) {
                                // The first match is the hovered contact itself; a second one is a duplicate.
                                if (!manageAppsListener) {
                                    manageAppsListener = true;
                                } else {
                                    boolean alreadyContains = BuildFlags.isDevBuild;
                                    if (alreadyContains) {
                                        String msg = "Already contains: " + state;
                                        Log.d(rowContext5.getTAG(), msg);
                                    }
                                    ContactInfo item = contactAdapter.contacts.get(i);
                                    // The duplicate is told apart by its number.
                                    String content = item.number;
                                    desktopViewHolder.getRoot().setTooltipText(content);
                                    return false;
                                }
                            }
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                    View mLayout2 = desktopViewHolder.mainLayout;
                    Intrinsics.checkNotNullExpressionValue(mLayout2, "mainLayout");
                    int mAnimatorId2 = com.motorola.leanbacklauncher.R.animator.desktop_mode_single_app_passive;
                    Context mContext2 = mLayout2.getContext();
                    Intrinsics.checkNotNullExpressionValue(mContext2, "getContext(...)");
                    Animator mAnimator2 = AnimatorInflater.loadAnimator(mContext2, mAnimatorId2);
                    mAnimator2.setTarget(mLayout2);
                    mAnimator2.start();
                }
                // Returning false leaves the event unconsumed, so it still reaches other handlers.
                return false;
            case 1: {
                // Throws NullPointerException at once if the framework passed a null event or
                // view.
                Intrinsics.checkNotNull(event);
                Intrinsics.checkNotNull(v);
                ManageAppsAdapter manageAppsAdapter = (ManageAppsAdapter) this.owner;
                int appAction = event.getAction();
                CardBinding cardBinding = (CardBinding) this.holder;
                int appPosition = this.position;
                String tag = manageAppsAdapter.tag;
                if (appAction == MotionEvent.ACTION_HOVER_ENTER) {
                    if (BuildFlags.isDevBuild) {
                        Log.d(tag, "Action- enter. Position:" + appPosition + "," + cardBinding.appName.getText());
                    }
                    // Focus is requested only when the card does not already hold it.
                    if (!v.hasFocus()) {
                        v.requestFocus();
                    }
                    RelativeLayout appIconLayout = cardBinding.appIconLayout;
                    HoverEffects.applyHover(appIconLayout, true);
                    TextView appName = cardBinding.appName;
                    HoverEffects.applyHover(appName, true);
                    RelativeLayout manageTickLayout = cardBinding.manageTickLayout;
                    // The tick area uses its own effect, not applyHover.
                    HoverEffects.applyTickHover(manageTickLayout, true);
                } else if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                    if (BuildFlags.isDevBuild) {
                        Log.d(tag, "Action- exit. Position:" + appPosition + "," + cardBinding.appName.getText());
                    }
                    RelativeLayout appIconLayout = cardBinding.appIconLayout;
                    HoverEffects.applyHover(appIconLayout, false);
                    TextView appName = cardBinding.appName;
                    HoverEffects.applyHover(appName, false);
                    RelativeLayout manageTickLayout = cardBinding.manageTickLayout;
                    // Exit calls the same three effects with false to undo the enter state.
                    HoverEffects.applyTickHover(manageTickLayout, false);
                }
                return false;
            }
            // Does the same as kind 1, but on the contact card's photo, name and check views.
            case 2: {
                Intrinsics.checkNotNull(event);
                Intrinsics.checkNotNull(v);
                ContactListAdapter manageContactsAdapter = (ContactListAdapter) this.owner;
                int contactAction = event.getAction();
                ManageContactsLayoutBinding appCardBinding = (ManageContactsLayoutBinding) this.holder;
                int contactPosition = this.position;
                String tag = manageContactsAdapter.getLogTag();
                if (contactAction == MotionEvent.ACTION_HOVER_ENTER) {
                    if (BuildFlags.isDevBuild) {
                        Log.d(tag, "Action- enter. Position:" + contactPosition + "," + appCardBinding.nameView.getText());
                    }
                    if (!v.hasFocus()) {
                        v.requestFocus();
                    }
                    RelativeLayout contactIconLayout = appCardBinding.photoContainer;
                    HoverEffects.applyHover(contactIconLayout, true);
                    TextView contactName = appCardBinding.nameView;
                    HoverEffects.applyHover(contactName, true);
                    RelativeLayout manageTickLayout = appCardBinding.checkContainer;
                    HoverEffects.applyTickHover(manageTickLayout, true);
                } else if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                    if (BuildFlags.isDevBuild) {
                        Log.d(tag, "Action- exit. Position:" + contactPosition + "," + appCardBinding.nameView.getText());
                    }
                    RelativeLayout contactIconLayout = appCardBinding.photoContainer;
                    HoverEffects.applyHover(contactIconLayout, false);
                    TextView contactName = appCardBinding.nameView;
                    HoverEffects.applyHover(contactName, false);
                    RelativeLayout manageTickLayout = appCardBinding.checkContainer;
                    HoverEffects.applyTickHover(manageTickLayout, false);
                }
                return false;
            }
            case 3:
                View it2 = ((AppListAdapter) this.owner).anchorView;
                // While the anchor view is null or disabled, hovering changes nothing.
                if (it2 != null && it2.isEnabled()) {
                    int action2 = event.getAction();
                    ImageView imageView = (ImageView) ((ClipboardDao) this.holder).cacheHolder;
                    if (action2 != MotionEvent.ACTION_HOVER_ENTER) {
                        if (action2 == MotionEvent.ACTION_HOVER_EXIT) {
                            imageView.setScaleX(1.0f);
                            imageView.setScaleY(1.0f);
                            // Integer division truncates. For example, position 121 puts the pivot
                            // at 120 on enter and 60 on exit, while the scale goes 1.083 then back
                            // to 1.0.
                            imageView.setPivotY(this.position / 2);
                        }
                    } else {
                        imageView.setScaleX(1.083f);
                        imageView.setScaleY(1.083f);
                        imageView.setPivotY(this.position);
                    }
                }
                return false;
            case 4:
                // The fragment's handler decides whether the event is consumed.
                return ValuePropFirstFragment.onButtonHover((ValuePropFirstFragment) this.owner, this.position, (ImageButton) this.holder, v, event);
            default:
                return ValuePropSecondFragment.onButtonHover((ValuePropSecondFragment) this.owner, this.position, (ImageButton) this.holder, v, event);
        }
    }
}
