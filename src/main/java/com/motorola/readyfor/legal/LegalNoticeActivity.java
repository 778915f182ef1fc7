/*
 * Builds a legal acceptance screen with terms, privacy and help checkboxes plus a continue
 * control, using one of two layouts: a VR layout when CommonUtils.isQuestDevice returns true and a
 * standard layout otherwise. onCreate inflates the chosen layout and checks that every required
 * child view exists. It keeps the views it needs in fields and, for the standard layout only, in
 * mgsBinding. It then attaches LegalNoticeClickListener instances, each given this activity and an
 * integer code, to whichever views that layout supplied. Accepted states live in the
 * "legal_privacy_notice" preferences behind prefs, and refreshCheckStates, run from onResume,
 * copies them onto the checkboxes and the continue control.
 */
package com.motorola.readyfor.legal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.motorola.mobiledesktop.ActivityLegalNoticeBinding;
import com.motorola.mobiledesktop.CommonUtils;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.LegalNoticeClickListener;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SharedPrefsHelper;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.Utils;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyfor.base.BaseAppCompatActivity;

/**
 * Fields split by layout: backLayout, helpLayout, termsLayout and privacyLayout are assigned only
 * on the VR path, while termsDetail, privacyDetail, helpDetail and mgsBinding are assigned only on
 * the standard path. The checkboxes and continueButton are set on both paths, and prefs is set
 * after both. Code after inflation therefore null-checks the layout-specific fields before using
 * them.
 */
public class LegalNoticeActivity extends BaseAppCompatActivity {
    /**
     * Declared as TextView so it can hold either the Button from the VR layout or the TextView
     * from the standard layout; setEnabled in refreshCheckStates works on both.
     */
    public TextView continueButton;

    public CheckBox helpCheckBox;

    public ConstraintLayout helpLayout;

    /**
     * Wraps the "legal_privacy_notice" preferences file; created in onCreate only after the views
     * are bound, so it is null before that point.
     */
    public SharedPrefsHelper prefs;

    public TextView privacyDetail;

    public CheckBox privacyCheckBox;

    public ConstraintLayout privacyLayout;

    public CheckBox termsCheckBox;

    public ConstraintLayout termsLayout;

    public TextView termsDetail;

    public LinearLayout backLayout;

    /**
     * Non-null only for the standard layout; the VR path never builds it, so every use below sits
     * behind a null check.
     */
    public ActivityLegalNoticeBinding mgsBinding;

    public TextView helpDetail;

    public static final int NO_VALUE = 0;

    // Continue is only enabled once both terms and privacy have been accepted
    public final void refreshCheckStates() {
        // Missing keys read as false, so before anything is stored both boxes show unchecked and
        // continue is disabled. Example: terms true and privacy false gives a checked terms box,
        // an unchecked privacy box, and continue disabled because true && false is false.
        boolean termsAccepted = this.prefs.getBoolean("terms_and_conditions", false);
        boolean privacyAccepted = this.prefs.getBoolean("motorola_privacy", false);
        this.termsCheckBox.setChecked(termsAccepted);
        this.privacyCheckBox.setChecked(privacyAccepted);
        this.continueButton.setEnabled(termsAccepted && privacyAccepted);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned only on a path that reaches break bind; every other path ends in a throw, so
        // root is definitely set by the time setContentView uses it.
        ConstraintLayout root;
        // Labeled block: a complete lookup jumps out with break bind to setContentView, while any
        // missing view falls out of the nested ifs to the throw at the end of its branch.
        bind: {
            // VR devices use their own layout without the detail links
            if (CommonUtils.isQuestDevice()) {
                // -1 is SCREEN_ORIENTATION_UNSPECIFIED, which leaves the orientation choice to the
                // system.
                setRequestedOrientation(-1);
                // Inflated without a parent (null, false), so the view tree is attached only later
                // by setContentView.
                View rootView = getLayoutInflater().inflate(R.layout.activity_vr_legal_notice, null, false);
                // id always holds the ID just looked up, so when a lookup returns null the
                // exception below names that exact view; for example, a layout lacking helpCb
                // throws with helpCb's resource name.
                int id = R.id.backCv;
                LinearLayout backCv = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (backCv != null) {
                    id = R.id.changeRl;
                    // Several views, like this one, are only checked for presence and their
                    // references are not kept; a missing one still aborts onCreate with the
                    // exception.
                    if (((RelativeLayout) ViewBindings.findChildViewById(rootView, id)) != null) {
                        id = R.id.helpCb;
                        CheckBox helpCb = (CheckBox) ViewBindings.findChildViewById(rootView, id);
                        if (helpCb != null) {
                            id = R.id.helpCbLayout;
                            if (((ConstraintLayout) ViewBindings.findChildViewById(rootView, id)) != null) {
                                id = R.id.helpContent;
                                if (((ConstraintLayout) ViewBindings.findChildViewById(rootView, id)) != null) {
                                    id = R.id.helpLayout;
                                    ConstraintLayout helpLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (helpLayout != null) {
                                        id = R.id.helpSummary;
                                        if (((TextView) ViewBindings.findChildViewById(rootView, id)) != null) {
                                            id = R.id.helpTitle;
                                            if (((TextView) ViewBindings.findChildViewById(rootView, id)) != null) {
                                                id = R.id.legalContinue;
                                                Button legalContinue = (Button) ViewBindings.findChildViewById(rootView, id);
                                                if (legalContinue != null) {
                                                    id = R.id.privacyCb;
                                                    CheckBox privacyCb = (CheckBox) ViewBindings.findChildViewById(rootView, id);
                                                    if (privacyCb != null) {
                                                        id = R.id.privacyCbLayout;
                                                        if (((ConstraintLayout) ViewBindings.findChildViewById(rootView, id)) != null) {
                                                            id = R.id.privacyContent;
                                                            if (((ConstraintLayout) ViewBindings.findChildViewById(rootView, id)) != null) {
                                                                id = R.id.privacyLayout;
                                                                ConstraintLayout privacyLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (privacyLayout != null) {
                                                                    id = R.id.privacySummary;
                                                                    if (((TextView) ViewBindings.findChildViewById(rootView, id)) != null) {
                                                                        id = R.id.privacyTitle;
                                                                        if (((TextView) ViewBindings.findChildViewById(rootView, id)) != null) {
                                                                            id = R.id.sub_summary;
                                                                            if (((TextView) ViewBindings.findChildViewById(rootView, id)) != null) {
                                                                                id = R.id.summary;
                                                                                if (((TextView) ViewBindings.findChildViewById(rootView, id)) != null) {
                                                                                    id = R.id.termsCb;
                                                                                    CheckBox termsCb = (CheckBox) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (termsCb != null) {
                                                                                        id = R.id.termsCbLayout;
                                                                                        if (((ConstraintLayout) ViewBindings.findChildViewById(rootView, id)) != null) {
                                                                                            id = R.id.termsContent;
                                                                                            if (((ConstraintLayout) ViewBindings.findChildViewById(rootView, id)) != null) {
                                                                                                id = R.id.termsLayout;
                                                                                                ConstraintLayout termsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (termsLayout != null) {
                                                                                                    id = R.id.termsSummary;
                                                                                                    if (((TextView) ViewBindings.findChildViewById(rootView, id)) != null) {
                                                                                                        id = R.id.termsTitle;
                                                                                                        if (((TextView) ViewBindings.findChildViewById(rootView, id)) != null) {
                                                                                                            // The inflated root must be a ConstraintLayout; any
                                                                                                            // other root type fails this cast with a
                                                                                                            // ClassCastException.
                                                                                                            root = (ConstraintLayout) rootView;
                                                                                                            // Only the views used later are copied into fields;
                                                                                                            // no binding object is created on this path.
                                                                                                            this.termsCheckBox = termsCb;
                                                                                                            this.helpCheckBox = helpCb;
                                                                                                            this.privacyCheckBox = privacyCb;
                                                                                                            this.continueButton = legalContinue;
                                                                                                            this.backLayout = backCv;
                                                                                                            this.helpLayout = helpLayout;
                                                                                                            this.termsLayout = termsLayout;
                                                                                                            this.privacyLayout = privacyLayout;
                                                                                                            break bind;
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
                // Reached only when a lookup in the VR layout returned null; getResourceName turns
                // the int ID into its resource name for the message.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
            }
            // Standard path, reached only when isQuestDevice returned false, since the VR branch
            // always ends in break bind or a throw.
            View rootView = getLayoutInflater().inflate(R.layout.activity_legal_notice, null, false);
            int id = R.id.helpCb;
            CheckBox helpCb = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (helpCb != null) {
                id = R.id.helpCbLayout;
                if (((ConstraintLayout) ViewBindings.findChildViewById(rootView, id)) != null) {
                    id = R.id.helpContent;
                    if (((ConstraintLayout) ViewBindings.findChildViewById(rootView, id)) != null) {
                        id = R.id.helpDetail;
                        TextView helpDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (helpDetail != null) {
                            id = R.id.helpLayout;
                            ConstraintLayout helpLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                            if (helpLayout != null) {
                                id = R.id.helpSummary;
                                if (((TextView) ViewBindings.findChildViewById(rootView, id)) != null) {
                                    id = R.id.helpTitle;
                                    if (((TextView) ViewBindings.findChildViewById(rootView, id)) != null) {
                                        id = R.id.legalContinue;
                                        // Looked up as a TextView here, while the VR layout
                                        // supplies a Button under the same ID.
                                        TextView legalContinue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (legalContinue != null) {
                                            // Required because onCreate later passes this scroll
                                            // view to applyDefaultLargeScreenPadding.
                                            id = R.id.nestedScroll;
                                            NestedScrollView nestedScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
                                            if (nestedScroll != null) {
                                                id = R.id.privacyCb;
                                                CheckBox privacyCb = (CheckBox) ViewBindings.findChildViewById(rootView, id);
                                                if (privacyCb != null) {
                                                    id = R.id.privacyContent;
                                                    if (((ConstraintLayout) ViewBindings.findChildViewById(rootView, id)) != null) {
                                                        id = R.id.privacyDescs;
                                                        // privacyDescs and termsDescs are kept only inside
                                                        // mgsBinding, where they later receive click codes 7
                                                        // and 0.
                                                        ConstraintLayout privacyDescs = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (privacyDescs != null) {
                                                            id = R.id.privacyDetail;
                                                            TextView privacyDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (privacyDetail != null) {
                                                                id = R.id.privacyGuideline;
                                                                if (((Guideline) ViewBindings.findChildViewById(rootView, id)) != null) {
                                                                    id = R.id.privacySummary;
                                                                    if (((TextView) ViewBindings.findChildViewById(rootView, id)) != null) {
                                                                        id = R.id.privacyTitle;
                                                                        if (((TextView) ViewBindings.findChildViewById(rootView, id)) != null) {
                                                                            id = R.id.summary;
                                                                            if (((TextView) ViewBindings.findChildViewById(rootView, id)) != null) {
                                                                                id = R.id.termsCb;
                                                                                CheckBox termsCb = (CheckBox) ViewBindings.findChildViewById(rootView, id);
                                                                                if (termsCb != null) {
                                                                                    id = R.id.termsContent;
                                                                                    if (((ConstraintLayout) ViewBindings.findChildViewById(rootView, id)) != null) {
                                                                                        id = R.id.termsDescs;
                                                                                        ConstraintLayout termsDescs = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (termsDescs != null) {
                                                                                            id = R.id.termsGuideline;
                                                                                            if (((Guideline) ViewBindings.findChildViewById(rootView, id)) != null) {
                                                                                                id = R.id.termsSummary;
                                                                                                if (((TextView) ViewBindings.findChildViewById(rootView, id)) != null) {
                                                                                                    id = R.id.termsTitle;
                                                                                                    if (((TextView) ViewBindings.findChildViewById(rootView, id)) != null) {
                                                                                                        id = R.id.termsViewDetail;
                                                                                                        TextView termsViewDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (termsViewDetail != null) {
                                                                                                            root = (ConstraintLayout) rootView;
                                                                                                            // Packs the root and eleven child views into the
                                                                                                            // binding; several are also copied into fields
                                                                                                            // below, so the binding and the fields refer to the
                                                                                                            // same views.
                                                                                                            this.mgsBinding = new ActivityLegalNoticeBinding(root, helpCb, helpDetail, helpLayout, legalContinue, nestedScroll, privacyCb, privacyDescs, privacyDetail, termsCb, termsDescs, termsViewDetail);
                                                                                                            this.termsCheckBox = termsCb;
                                                                                                            this.helpCheckBox = helpCb;
                                                                                                            this.privacyCheckBox = privacyCb;
                                                                                                            this.termsDetail = termsViewDetail;
                                                                                                            this.privacyDetail = privacyDetail;
                                                                                                            this.helpDetail = helpDetail;
                                                                                                            this.continueButton = legalContinue;
                                                                                                            break bind;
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
            // Thrown on the standard path when any required view is absent, naming the last ID
            // tried.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Both paths meet here with root set to the inflated layout.
        setContentView(root);
        if (!CommonUtils.isQuestDevice()) {
            // The label is set only for the standard layout; the VR path sets none here.
            setLabel(getString(R.string.legal_notice_label));
        }
        // prefs must exist before refreshCheckStates runs; onResume follows onCreate in the
        // activity lifecycle, so this order holds.
        this.prefs = new SharedPrefsHelper(this, "legal_privacy_notice");
        ActivityLegalNoticeBinding binding = this.mgsBinding;
        // Only the standard layout has a binding, so these two row listeners are skipped on the VR
        // path.
        if (binding != null) {
            // Each LegalNoticeClickListener receives this activity and an integer code; across
            // onCreate the codes run from 0 to 12. Device checks choose between 9 and 10, and
            // between the pair 11 and 12 and code 1.
            binding.termsDescs.setOnClickListener(new LegalNoticeClickListener(this, 0));
            this.mgsBinding.privacyDescs.setOnClickListener(new LegalNoticeClickListener(this, 7));
        }
        // The boxes take no focus and get no listener here; their checked state is set by
        // refreshCheckStates.
        this.termsCheckBox.setFocusable(false);
        this.helpCheckBox.setFocusable(false);
        this.privacyCheckBox.setFocusable(false);
        if (this.termsDetail != null) {
            // The accessibility description joins the view-details string and the terms title with
            // a space, so a screen reader announces which section the link opens.
            this.termsDetail.setContentDescription(getString(R.string.legal_view_details) + " " + getString(R.string.legal_terms_conditions_title));
            this.termsDetail.setOnClickListener(new LegalNoticeClickListener(this, 8));
        }
        if (this.privacyDetail != null) {
            this.privacyDetail.setContentDescription(getString(R.string.legal_view_details) + " " + getString(R.string.legal_motorola_privacy_title));
            // Utils.isFcntDevice decides whether the privacy detail gets code 9 or code 10.
            if (Utils.isFcntDevice()) {
                this.privacyDetail.setOnClickListener(new LegalNoticeClickListener(this, 9));
            } else {
                this.privacyDetail.setOnClickListener(new LegalNoticeClickListener(this, 10));
            }
        }
        if (this.mgsBinding != null) {
            // Both checks must pass for codes 11 and 12; otherwise the help row gets code 1 and
            // helpDetail gets no listener at all.
            if (Utils.isTablet(this) && DeviceFeatures.isTabletPrivacyPolicyExists(this)) {
                this.mgsBinding.helpLayout.setOnClickListener(new LegalNoticeClickListener(this, 11));
                if (this.helpDetail != null) {
                    this.helpDetail.setOnClickListener(new LegalNoticeClickListener(this, 12));
                }
            } else {
                this.mgsBinding.helpLayout.setOnClickListener(new LegalNoticeClickListener(this, 1));
            }
        }
        // Attached on both layouts; whether the control can be pressed is governed by setEnabled
        // in refreshCheckStates.
        this.continueButton.setOnClickListener(new LegalNoticeClickListener(this, 2));
        // termsLayout, privacyLayout, helpLayout and backLayout are assigned only on the VR path,
        // so these four listeners (codes 3 to 6) are attached only there.
        if (this.termsLayout != null) {
            this.termsLayout.setOnClickListener(new LegalNoticeClickListener(this, 3));
        }
        if (this.privacyLayout != null) {
            this.privacyLayout.setOnClickListener(new LegalNoticeClickListener(this, 4));
        }
        if (this.helpLayout != null) {
            this.helpLayout.setOnClickListener(new LegalNoticeClickListener(this, 5));
        }
        if (this.backLayout != null) {
            this.backLayout.setOnClickListener(new LegalNoticeClickListener(this, 6));
        }
        if (this.mgsBinding != null) {
            // Passes the scroll view and the inherited collapsing toolbar to
            // applyDefaultLargeScreenPadding; skipped on the VR path, which has no binding.
            DashboardUtils.applyDefaultLargeScreenPadding(this, this.mgsBinding.nestedScroll, getCollapsingToolbarLayout());
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Order matters: refreshCheckStates runs next and sets the privacy box again from the
        // stored motorola_privacy flag, so that flag decides its final checked state.
        this.privacyCheckBox.setChecked(Utils.isDataCollectEnabled(this));
        // Re-reading on every resume brings the boxes and the continue control back in line with
        // the stored flags each time the screen returns to the foreground.
        refreshCheckStates();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the Up button in the app bar.
        if (item.getItemId() == android.R.id.home) {
            // The VR path only closes the activity and leaves preferences untouched.
            if (CommonUtils.isQuestDevice()) {
                finish();
            } else {
                // apply() updates memory at once and writes to disk in the
                // background.
                SharedPreferences.Editor editor = getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
                // Writes to the "mobile_desktop" file, not to the "legal_privacy_notice" file that
                // prefs wraps.
                editor.putBoolean("legal_privacy_check", false);
                editor.apply();
                onBackPressed();
            }
        }
        // super is called in every case, even after finish or onBackPressed, and its result is
        // returned, so the home case does not return true by itself.
        return super.onOptionsItemSelected(item);
    }
}
