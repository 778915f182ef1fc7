/*
 * Binds the activity_qrcode_connecting layout to typed view references. The static inflate method
 * builds the view tree with no parent and looks up every required child ID in a fixed order. It
 * returns a fully populated binding only if all 27 lookups succeed; otherwise it throws with the
 * name of the first missing ID. The constructor only stores the references it is given. Callers
 * use rootView as the content to show and reach children through the public fields.
 */
package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.motorola.readyfor.view.ProgressBarAnimationView;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is public final and is assigned once in the constructor, so the references never
 * change after construction, although the views they point to stay mutable.
 */
public final class QrCodeConnectingBinding {
    /**
     * The inflated root. When built by inflate it is the same object as rootLayout, and it is the
     * view a caller must attach or set as content, because inflate leaves it detached.
     */
    public final LinearLayout rootView;
    /**
     * When the binding comes from inflate, every child field from here on is non-null, because
     * inflate returns only after each lookup has found its view. Calling the constructor directly
     * skips that check.
     */
    public final TextView accountAddDeviceTv;
    public final TextView accountConnectedDesTv;
    public final TextView accountConnectedDeviceName;
    public final LinearLayout accountConnectedLl;
    public final TextView accountGetStartTv;
    public final LinearLayout cableFailButtonLl;
    public final TextView cableOkTv;
    public final TextView cancelTv;
    public final LinearLayout connectErrorLl;
    public final TextView connectedDesTv;
    public final TextView connectedDeviceName;
    public final LinearLayout connectedLl;
    public final TextView connectingDesTv;
    public final TextView connectingDeviceName;
    /**
     * The only field of the custom ProgressBarAnimationView type. The layout must declare that
     * class for the view with ID connectingIv, or the cast in inflate fails.
     */
    public final ProgressBarAnimationView connectingIv;
    public final LinearLayout connectingLl;
    public final TextView failReasonTv;
    public final TextView failTitleTv;
    public final TextView getStartTv;
    public final TextView pairdDesTv;
    public final LinearLayout pairedLl;
    public final LinearLayout qrCodeFailButtonLl;
    /**
     * Comes from casting the root itself, not from a child lookup, so it always refers to the same
     * object as rootView when built by inflate.
     */
    public final LinearLayout rootLayout;
    public final TextView tryAgainTv;
    public final TextView useACableTv;
    public final TextView viewDeviceTv;

    /**
     * Each lookup is nested inside the previous one's null check, so the first missing view ends
     * the chain. Control then falls through to the exception at the bottom instead of returning a
     * partial binding.
     */
    public static QrCodeConnectingBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the tree stays detached and the root
        // element's layout attributes are not resolved against any parent. The caller supplies the
        // parent when adding it.
        final View rootView = inflater.inflate(R.layout.activity_qrcode_connecting, null, false);
        // i always holds the ID of the lookup in progress and is reassigned before each find.
        // After a fall-through it names the view that came back null. For example, if cancelTv is
        // absent, the chain stops with i equal to R.id.cancelTv, and that name appears in the
        // message.
        int i = R.id.accountAddDeviceTv;
        // findChildViewById searches the subtree under rootView. If a view exists but has an
        // incompatible class, the cast throws ClassCastException rather than yielding null.
        TextView accountAddDeviceTv = (TextView) ViewBindings.findChildViewById(rootView, i);
        if (accountAddDeviceTv != null) {
            i = R.id.accountConnectedDesTv;
            TextView accountConnectedDesTv = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (accountConnectedDesTv != null) {
                i = R.id.accountConnectedDeviceName;
                TextView accountConnectedDeviceName = (TextView) ViewBindings.findChildViewById(rootView, i);
                if (accountConnectedDeviceName != null) {
                    // The view with this ID must be present for inflate to succeed, although the
                    // binding keeps no field for it. Removing it from the layout makes inflate
                    // throw.
                    i = R.id.accountConnectedIv;
                    ImageView accountConnectedIv = (ImageView) ViewBindings.findChildViewById(rootView, i);
                    if (accountConnectedIv != null) {
                        i = R.id.accountConnectedLl;
                        LinearLayout accountConnectedLl = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                        if (accountConnectedLl != null) {
                            i = R.id.accountGetStartTv;
                            TextView accountGetStartTv = (TextView) ViewBindings.findChildViewById(rootView, i);
                            if (accountGetStartTv != null) {
                                i = R.id.cableFailButtonLl;
                                LinearLayout cableFailButtonLl = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                if (cableFailButtonLl != null) {
                                    i = R.id.cableOkTv;
                                    TextView cableOkTv = (TextView) ViewBindings.findChildViewById(rootView, i);
                                    if (cableOkTv != null) {
                                        i = R.id.cancelTv;
                                        TextView cancelTv = (TextView) ViewBindings.findChildViewById(rootView, i);
                                        if (cancelTv != null) {
                                            i = R.id.connectErrorLl;
                                            LinearLayout connectErrorLl = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                            if (connectErrorLl != null) {
                                                i = R.id.connectedDesTv;
                                                TextView connectedDesTv = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                if (connectedDesTv != null) {
                                                    i = R.id.connectedDeviceName;
                                                    TextView connectedDeviceName = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                    if (connectedDeviceName != null) {
                                                        // Like accountConnectedIv, this image view is
                                                        // required to exist but is not handed to the
                                                        // constructor.
                                                        i = R.id.connectedIv;
                                                        ImageView connectedIv = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                                        if (connectedIv != null) {
                                                            i = R.id.connectedLl;
                                                            LinearLayout connectedLl = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                                            if (connectedLl != null) {
                                                                i = R.id.connectingDesTv;
                                                                TextView connectingDesTv = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                if (connectingDesTv != null) {
                                                                    i = R.id.connectingDeviceName;
                                                                    TextView connectingDeviceName = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                    if (connectingDeviceName != null) {
                                                                        i = R.id.connectingIv;
                                                                        // The cast ties this ID to ProgressBarAnimationView.
                                                                        // Changing the view class in the layout requires
                                                                        // changing this cast and the field type together.
                                                                        ProgressBarAnimationView connectingIv = (ProgressBarAnimationView) ViewBindings.findChildViewById(rootView, i);
                                                                        if (connectingIv != null) {
                                                                            i = R.id.connectingLl;
                                                                            LinearLayout connectingLl = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                                                            if (connectingLl != null) {
                                                                                i = R.id.failReasonTv;
                                                                                TextView failReasonTv = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                if (failReasonTv != null) {
                                                                                    i = R.id.failTitleTv;
                                                                                    TextView failTitleTv = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                    if (failTitleTv != null) {
                                                                                        i = R.id.getStartTv;
                                                                                        TextView getStartTv = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                        if (getStartTv != null) {
                                                                                            i = R.id.pairdDesTv;
                                                                                            TextView pairdDesTv = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                            if (pairdDesTv != null) {
                                                                                                i = R.id.pairedLl;
                                                                                                LinearLayout pairedLl = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                                                                                if (pairedLl != null) {
                                                                                                    i = R.id.qrCodeFailButtonLl;
                                                                                                    LinearLayout qrCodeFailButtonLl = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                                                                                    if (qrCodeFailButtonLl != null) {
                                                                                                        // The root is used directly, so there is no null
                                                                                                        // check and i is not updated. A root that is not a
                                                                                                        // LinearLayout raises ClassCastException here.
                                                                                                        LinearLayout rootLayout = ((LinearLayout) rootView);

                                                                                                        i = R.id.tryAgainTv;
                                                                                                        TextView tryAgainTv = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                        if (tryAgainTv != null) {
                                                                                                            i = R.id.useACableTv;
                                                                                                            TextView useACableTv = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                            if (useACableTv != null) {
                                                                                                                i = R.id.viewDeviceTv;
                                                                                                                TextView viewDeviceTv = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                if (viewDeviceTv != null) {
                                                                                                                    // Reached only when all 27 lookups succeeded.
                                                                                                                    // Arguments are positional and many adjacent
                                                                                                                    // parameters share the TextView type, so a
                                                                                                                    // reordering still compiles but binds the wrong
                                                                                                                    // views. The root is passed twice, once as the first
                                                                                                                    // argument and once as rootLayout.
                                                                                                                    return new QrCodeConnectingBinding(((LinearLayout) rootView), accountAddDeviceTv,
                                                                                                                                                    accountConnectedDesTv, accountConnectedDeviceName, accountConnectedLl, accountGetStartTv,
                                                                                                                                                    cableFailButtonLl, cableOkTv, cancelTv, connectErrorLl, connectedDesTv,
                                                                                                                                                    connectedDeviceName, connectedLl, connectingDesTv, connectingDeviceName, connectingIv, connectingLl,
                                                                                                                                                    failReasonTv, failTitleTv, getStartTv, pairdDesTv, pairedLl, qrCodeFailButtonLl, rootLayout,
                                                                                                                                                    tryAgainTv, useACableTv, viewDeviceTv);
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only by falling out of the nested checks. getResourceName turns the numeric ID
        // held in i into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(i);
        // Failing with an exception means no caller ever receives a binding whose required fields
        // are null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Purely stores references and performs no checks. Note that the first parameter fills the
     * rootView field, while the parameter named rootView fills the rootLayout field.
     */
    public QrCodeConnectingBinding(LinearLayout rootLayout, TextView accountAddDeviceTv,
                                    TextView accountConnectedDesTv, TextView accountConnectedDeviceName, LinearLayout accountConnectedLl,
                                    TextView accountGetStartTv, LinearLayout cableFailButtonLl, TextView cableOkTv,
                                    TextView cancelTv, LinearLayout connectErrorLl, TextView connectedDesTv,
                                    TextView connectedDeviceName, LinearLayout connectedLl, TextView connectingDesTv,
                                    TextView connectingDeviceName, ProgressBarAnimationView connectingIv, LinearLayout connectingLl,
                                    TextView failReasonTv, TextView failTitleTv, TextView getStartTv, TextView pairdDesTv,
                                    LinearLayout pairedLl, LinearLayout qrCodeFailButtonLl, LinearLayout rootView,
                                    TextView tryAgainTv, TextView useACableTv, TextView viewDeviceTv) {
        // The first parameter, named rootLayout, becomes rootView; inflate passes the cast root
        // here.
        this.rootView = rootLayout;
        this.accountAddDeviceTv = accountAddDeviceTv;
        this.accountConnectedDesTv = accountConnectedDesTv;
        this.accountConnectedDeviceName = accountConnectedDeviceName;
        this.accountConnectedLl = accountConnectedLl;
        this.accountGetStartTv = accountGetStartTv;
        this.cableFailButtonLl = cableFailButtonLl;
        this.cableOkTv = cableOkTv;
        this.cancelTv = cancelTv;
        this.connectErrorLl = connectErrorLl;
        this.connectedDesTv = connectedDesTv;
        this.connectedDeviceName = connectedDeviceName;
        this.connectedLl = connectedLl;
        this.connectingDesTv = connectingDesTv;
        this.connectingDeviceName = connectingDeviceName;
        this.connectingIv = connectingIv;
        this.connectingLl = connectingLl;
        this.failReasonTv = failReasonTv;
        this.failTitleTv = failTitleTv;
        this.getStartTv = getStartTv;
        this.pairdDesTv = pairdDesTv;
        this.pairedLl = pairedLl;
        this.qrCodeFailButtonLl = qrCodeFailButtonLl;
        // The parameter named rootView becomes rootLayout. inflate passes the same root object for
        // both, so the two fields agree.
        this.rootLayout = rootView;
        this.tryAgainTv = tryAgainTv;
        this.useACableTv = useACableTv;
        this.viewDeviceTv = viewDeviceTv;
    }
}
