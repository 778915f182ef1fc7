/*
 * One hover listener class serves many screens: the kind chosen at construction picks a branch in
 * onHover, and target is cast to the type that branch expects. Kinds 0, 1, 4, 8, 10 and 11 hand
 * the event to a handler on the target. Kinds 2, 3 and 9 share one focus-and-highlight pattern and
 * consume every event, while kinds 5, 6, 7 and any other value react to enter and exit and return
 * false so the view still handles the hover itself.
 */
package com.motorola.mobiledesktop;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.motorola.leanbacklauncher.ui.DesktopModeLauncherAppsFragment;
import com.motorola.leanbacklauncher.ui.DesktopModeLauncherContactFragment;
import com.motorola.leanbacklauncher.ui.ManageAppFragment;
import com.motorola.leanbacklauncher.ui.SettingsFragment;
import com.motorola.leanbacklauncher.ui.TriggerSidebarOptionsFragment;
import com.motorola.leanbacklauncher.ui.manage.contacts.ManageContactsActivity;
import com.motorola.vr.ui.VRDeviceInfoFragment;
import kotlin.jvm.internal.Intrinsics;

public final class HoverDispatcher implements android.view.View.OnHoverListener {
    /**
     * Selects the onHover branch; any value outside 0 to 11 takes the wallpaper branch.
     */
    public final int kind;
    /**
     * Must be of the type the kind's branch casts to, or onHover throws ClassCastException.
     */
    public final Object target;

    public HoverDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Returning true tells the view the hover was consumed, so its own hover handling is skipped;
     * false lets it run.
     */
    @Override // android.view.View.OnHoverListener
    public final boolean onHover(View view, MotionEvent motionEvent) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 pass the event to the fragment's empty-view handler and return its
                // result.
                return ((DesktopModeLauncherAppsFragment) obj).onEmptyViewHover(view, motionEvent);
            case 1:
                return ((DesktopModeLauncherContactFragment) obj).onEmptyViewHover(view, motionEvent);
            case 2:
                // Enter, or a move over a view that is not focused, falls through to focus and
                // highlight the view; a focused move changes nothing; exit clears focus and
                // background; a null event changes nothing. Every path returns true.
                hover2:
                {
                    if (motionEvent == null || motionEvent.getAction() != MotionEvent.ACTION_HOVER_ENTER) {
                        if (motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_HOVER_MOVE) {
                            Boolean focused;
                            if (view != null) {
                                focused = view.isFocused();
                            } else {
                                focused = null;
                            }
                            // A move with a null view fails here with NullPointerException.
                            Intrinsics.checkNotNull(focused);
                            // Moving over a view that lost focus highlights it again
                            if (!focused) {
                                break hover2;
                            }
                        }
                        if (motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                            if (view != null) {
                                view.clearFocus();
                            }
                            if (view != null) {
                                view.setBackground(null);
                                return true;
                            }
                        }
                        // Reached by a focused move, a null event, an exit on a null view, or any
                        // other action.
                        return true;
                    }
                }
                if (view != null) {
                    view.requestFocus();
                }
                if (view != null) {
                    // The highlight is a solid color read from the adapter's activity.
                    ExpandListAdapter expandListAdapter = (ExpandListAdapter) obj;
                    view.setBackgroundColor(expandListAdapter.getActivity()
                            .getColor(com.motorola.leanbacklauncher.R.color.contacts_apps_hover_color));
                }
                return true;
            // Same pattern as kind 2, but the highlight is a border drawable taken from the
            // adapter's context.
            case 3:
                hover3:
                {
                    if (motionEvent == null || motionEvent.getAction() != MotionEvent.ACTION_HOVER_ENTER) {
                        if (motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_HOVER_MOVE) {
                            Boolean focused;
                            if (view != null) {
                                focused = view.isFocused();
                            } else {
                                focused = null;
                            }
                            Intrinsics.checkNotNull(focused);
                            if (!focused) {
                                break hover3;
                            }
                        }
                        if (motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                            if (view != null) {
                                view.clearFocus();
                            }
                            if (view != null) {
                                view.setBackground(null);
                                return true;
                            }
                        }
                        return true;
                    }
                }
                if (view != null) {
                    view.requestFocus();
                }
                if (view != null) {
                    FreeformAppListAdapter freeformAppListAdapter = (FreeformAppListAdapter) obj;
                    view.setBackground(freeformAppListAdapter.getContext()
                            .getDrawable(com.motorola.leanbacklauncher.R.drawable.border_toolkit_button_hover));
                }
                return true;
            case 4:
                // Kinds 4, 8, 10 and 11 delegate to a static handler on the target's class,
                // passing the target first.
                return ManageAppFragment.onManageButtonHover((ManageAppFragment) obj, view, motionEvent);
            case 5:
                boolean pending = ManageContactsActivity.pending;
                // motionEvent must not be null here, nor in kinds 6, 7 and the default branch,
                // since its action is read directly.
                int action = motionEvent.getAction();
                ManageContactsActivity manageContactsActivity = (ManageContactsActivity) obj;
                if (action == MotionEvent.ACTION_HOVER_ENTER) {
                    // The trace line is written only in dev builds.
                    if (BuildFlags.isDevBuild) {
                        Log.d(manageContactsActivity.logTag, "Hover done: ENTER");
                    }
                    ManageContactsActivityBinding binding = manageContactsActivity.binding;
                    if (binding != null) {
                        // Hover enter moves focus to the binding's focusView and exit clears it;
                        // other actions do nothing.
                        binding.focusView.requestFocus();
                    } else {
                        // A binding not yet set throws here, so hover events must not arrive
                        // before the activity sets binding.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else if (motionEvent.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                    if (BuildFlags.isDevBuild) {
                        Log.d(manageContactsActivity.logTag, "Hover done: EXIT");
                    }
                    ManageContactsActivityBinding binding2 = manageContactsActivity.binding;
                    if (binding2 != null) {
                        binding2.focusView.clearFocus();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                return false;
            case 6:
                int action2 = motionEvent.getAction();
                ShareManager imageItemHolder = (ShareManager) obj;
                // Enter scales the image to 1.042, which is 4.2% larger on each axis, and exit
                // sets it back to 1.0; moves leave the scale as it is.
                if (action2 != MotionEvent.ACTION_HOVER_ENTER) {
                    if (action2 == MotionEvent.ACTION_HOVER_EXIT) {
                        ((ImageView) imageItemHolder.second).setScaleX(1.0f);
                        ((ImageView) imageItemHolder.second).setScaleY(1.0f);
                    }
                } else {
                    ((ImageView) imageItemHolder.second).setScaleX(1.042f);
                    ((ImageView) imageItemHolder.second).setScaleY(1.042f);
                }
                return false;
            case 7:
                RfaRdpView rfaRdpView = (RfaRdpView) obj;
                if (motionEvent.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                    // Only radio buttons are tinted, and any other view is ignored; the tint swaps
                    // between two color state lists on enter and exit.
                    if (view instanceof RadioButton) {
                        ((RadioButton) view).setButtonTintList(rfaRdpView.fragment.getResources().getColorStateList(R.color.rf6_primary));
                    }
                } else if (motionEvent.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                    if (view instanceof RadioButton) {
                        ((RadioButton) view).setButtonTintList(rfaRdpView.fragment.getResources().getColorStateList(R.color.rf5_setting_radio_button));
                    }
                }
                return false;
            case 8:
                return SettingsFragment.onHoverEvent((SettingsFragment) obj, view, motionEvent);
            case 9:
                // Same pattern as kind 3, highlighting with the same border drawable taken from
                // the icon adapter's context.
                hover9:
                {
                    if (motionEvent == null || motionEvent.getAction() != MotionEvent.ACTION_HOVER_ENTER) {
                        if (motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_HOVER_MOVE) {
                            Boolean focused;
                            if (view != null) {
                                focused = view.isFocused();
                            } else {
                                focused = null;
                            }
                            Intrinsics.checkNotNull(focused);
                            if (!focused) {
                                break hover9;
                            }
                        }
                        if (motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                            if (view != null) {
                                view.clearFocus();
                            }
                            if (view != null) {
                                view.setBackground(null);
                                return true;
                            }
                        }
                        return true;
                    }
                }
                if (view != null) {
                    view.requestFocus();
                }
                if (view != null) {
                    ToolIconAdapter toolIconAdapter = (ToolIconAdapter) obj;
                    view.setBackground(toolIconAdapter.getContext()
                            .getDrawable(com.motorola.leanbacklauncher.R.drawable.border_toolkit_button_hover));
                }
                return true;
            case 10:
                return TriggerSidebarOptionsFragment.onHover((TriggerSidebarOptionsFragment) obj, view, motionEvent);
            case 11:
                return VRDeviceInfoFragment.relayHoverEvent((VRDeviceInfoFragment) obj, view, motionEvent);
            default:
                // Sets the wallpaper image's hovered state to true on enter and false on exit, and
                // leaves the event unconsumed.
                int actionMasked = motionEvent.getActionMasked();
                WallpaperViewHolder wallpaperViewHolder = (WallpaperViewHolder) obj;
                if (actionMasked != MotionEvent.ACTION_HOVER_ENTER) {
                    if (actionMasked == MotionEvent.ACTION_HOVER_EXIT) {
                        wallpaperViewHolder.wallpaperImage.setHovered(false);
                    }
                } else {
                    wallpaperViewHolder.wallpaperImage.setHovered(true);
                }
                return false;
        }
    }
}
