/*
 * Lists four smart actions (connect display, app streaming, mirror phone and cross control) and
 * opens a tutorial screen when one is tapped. onCreate binds the layout, sets tryOut once from
 * Utils.isSmartActionsReady and gives each row a SmartActionsClickListener with that row's index.
 * openSmartAction turns an index into a target activity and a starting page. When tryOut is false,
 * the screen shows quick-try content instead: refreshQuickTry sets the label, description, video
 * block, row visibility and bottom button. It runs in onCreate and again on every resume, so login
 * or quick-try changes made elsewhere are picked up.
 */
package com.motorola.readyfor.gestures.actions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.motorola.mobiledesktop.ActivitySmartActionsBinding;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.MySmartActionsContext;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SmartActionsClickListener;
import com.motorola.mobiledesktop.Utils;
import com.motorola.readyfor.base.BaseAppCompatActivity;
import com.motorola.readyfor.lenovoid.LenovoIdManager;

import java.util.Locale;
import androidx.viewbinding.ViewBindings;

import java.util.Arrays;

public class SmartActionsActivity extends BaseAppCompatActivity {
    public static final int defaultIndex = 0;

    /**
     * Holds the eleven views later code uses; it is built only when all twenty-six lookups in
     * onCreate succeed.
     */
    public ActivitySmartActionsBinding binding;
    /**
     * Starts true, but onCreate overwrites it before any listener is attached. It is never
     * recomputed, so a change in readiness shows only after the activity is created again.
     */
    public boolean tryOut = true;

    /**
     * The target is chosen at click time from tryOut: the try-out screen when it is true,
     * otherwise the quick-try education screen. index is the row's action (connect display 0, app
     * streaming 1, mirror phone 2, cross control 3); intent_extra_smart_action carries its page of
     * the tour: app streaming 0, screen sharing 1, connect display 2 (the try-out's, and the quick
     * tour's on a phone) and flex control last. Without a connect display page that row opens page 0.
     */
    public final void openSmartAction(int index) {
        Intent intent = null;
        if (tryOut) {
            intent = new Intent(this, SmartActionsTryOutActivity.class);
        } else {
            intent = new Intent(this, SmartActionsEduQTActivity.class);
        }
        // connectPage is always true for the try-out screen. For the quick-try screen it is true
        // only when the form factor is 1.
        boolean connectPage = tryOut || DeviceFeatures.getFormFactor(getApplicationContext()) == 1;
        // With connectPage true, rows 0, 1, 2 and 3 map to pages 2, 0, 1 and 3; with it false they
        // map to 0, 0, 1 and 2. For example, row 3 on the quick-try screen with form factor 2 has
        // connectPage false and gets page 2. Row 2 always gets 2 - 1 = 1.
        int page = index == 0 ? (connectPage ? 2 : 0) : index == 3 ? (connectPage ? 3 : 2) : index - 1;
        intent.putExtra("intent_extra_smart_action", page);
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.activity_smart_actions, null, false);

        // Bind the required views; the first missing one fails with its resource name
        CoordinatorLayout root = null;
        int id = R.id.appStream;
        RelativeLayout appStream = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (appStream != null) {
            id = R.id.appStreamDesc;
            if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                id = R.id.appStreamIcon;
                if ((ImageView) ViewBindings.findChildViewById(view, id) != null) {
                    id = R.id.appStreamJump;
                    if ((ImageView) ViewBindings.findChildViewById(view, id) != null) {
                        id = R.id.appStreamTitle;
                        if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                            id = R.id.connectDisplay;
                            RelativeLayout connectDisplay = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                            if (connectDisplay != null) {
                                id = R.id.connectDisplayDesc;
                                if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                    id = R.id.connectDisplayIcon;
                                    if ((ImageView) ViewBindings.findChildViewById(view, id) != null) {
                                        id = R.id.connectDisplayJump;
                                        if ((ImageView) ViewBindings.findChildViewById(view, id) != null) {
                                            id = R.id.connectDisplayTitle;
                                            if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                                id = R.id.crossControl;
                                                RelativeLayout crossControl = (RelativeLayout) ViewBindings
                                                        .findChildViewById(view, id);
                                                if (crossControl != null) {
                                                    id = R.id.crossControlDesc;
                                                    TextView crossControlDesc = (TextView) ViewBindings
                                                            .findChildViewById(view, id);
                                                    if (crossControlDesc != null) {
                                                        id = R.id.crossControlIcon;
                                                        if ((ImageView) ViewBindings.findChildViewById(view, id) != null) {
                                                            id = R.id.crossControlJump;
                                                            if ((ImageView) ViewBindings.findChildViewById(view, id) != null) {
                                                                id = R.id.crossControlTitle;
                                                                if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                                                    id = R.id.mirrorPhone;
                                                                    RelativeLayout mirrorPhone = (RelativeLayout) ViewBindings
                                                                            .findChildViewById(view, id);
                                                                    if (mirrorPhone != null) {
                                                                        id = R.id.mirrorPhoneDesc;
                                                                        if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                                                            id = R.id.mirrorPhoneIcon;
                                                                            if ((ImageView) ViewBindings.findChildViewById(view, id) != null) {
                                                                                id = R.id.mirrorPhoneJump;
                                                                                if ((ImageView) ViewBindings.findChildViewById(view, id) != null) {
                                                                                    id = R.id.mirrorPhoneTitle;
                                                                                    if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                                                                        id = R.id.nestedScroll;
                                                                                        NestedScrollView nestedScroll = (NestedScrollView) ViewBindings
                                                                                                .findChildViewById(view, id);
                                                                                        if (nestedScroll != null) {
                                                                                            id = R.id.smart_actions_btn;
                                                                                            LinearLayout smartActionsBtn = (LinearLayout) ViewBindings
                                                                                                    .findChildViewById(view, id);
                                                                                            if (smartActionsBtn != null) {
                                                                                                id = R.id.smart_actions_btn_img;
                                                                                                ImageView smartActionsBtnImage = (ImageView) ViewBindings
                                                                                                        .findChildViewById(view, id);
                                                                                                if (smartActionsBtnImage != null) {
                                                                                                    id = R.id.smart_actions_btn_title;
                                                                                                    TextView smartActionsBtnTitle = (TextView) ViewBindings
                                                                                                            .findChildViewById(view, id);
                                                                                                    if (smartActionsBtnTitle != null) {
                                                                                                        id = R.id.smart_actions_desc;
                                                                                                        TextView smartActionsDesc = (TextView) ViewBindings
                                                                                                                .findChildViewById(view, id);
                                                                                                        if (smartActionsDesc != null) {
                                                                                                            id = R.id.smart_actions_edu;
                                                                                                            LinearLayout smartActionsEdu = (LinearLayout) ViewBindings
                                                                                                                    .findChildViewById(view, id);
                                                                                                            if (smartActionsEdu != null) {
                                                                                                                // The cast needs the layout root to be a
                                                                                                                // CoordinatorLayout. Of the twenty-six views
                                                                                                                // checked, only the eleven passed to
                                                                                                                // ActivitySmartActionsBinding are kept; the
                                                                                                                // descriptions, icons, jump arrows and titles only
                                                                                                                // have to exist, except crossControlDesc, which is
                                                                                                                // kept.
                                                                                                                root = (CoordinatorLayout) view;
                                                                                                                binding = new ActivitySmartActionsBinding(root,
                                                                                                                        appStream, connectDisplay, crossControl,
                                                                                                                        crossControlDesc, mirrorPhone, nestedScroll,
                                                                                                                        smartActionsBtn, smartActionsBtnImage,
                                                                                                                        smartActionsBtnTitle, smartActionsDesc,
                                                                                                                        smartActionsEdu);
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
        if (root == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        setContentView(root);

        /*
            Init Smart Actions try out
         */
        tryOut = Utils.isSmartActionsReady(this);
        // When tryOut is false this label is replaced shortly afterwards, because refreshQuickTry
        // calls setLabel with smart_actions_title.
        setLabel(getResources().getString(R.string.actions_and_gestures_title_smart_actions));

        // All four row listeners are attached in both modes. Only refreshQuickTry changes which
        // rows are visible, and it runs only when tryOut is false.
        binding.connectDisplay.setOnClickListener(new SmartActionsClickListener(this, 0));

        binding.appStream.setOnClickListener(new SmartActionsClickListener(this, 1));

        binding.mirrorPhone.setOnClickListener(new SmartActionsClickListener(this, 2));

        binding.crossControl.setOnClickListener(new SmartActionsClickListener(this, 3));
        DashboardUtils.applyDefaultLargeScreenPadding(this, binding.nestedScroll, getCollapsingToolbarLayout());
        /*
            Init Smart Actions quick try
         */
        if (!tryOut) {
           // On a fresh start refreshQuickTry runs here and again from onResume, which follows
           // onCreate. It writes the same views each time, so the second run gives the same result
           // unless login or quick-try state changed in between.
           refreshQuickTry();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-running on each resume lets a login or a quick-try setting changed in another screen
        // update the button and texts when the user returns. In try-out mode nothing is refreshed.
        if (!tryOut) {
            refreshQuickTry();
        }
    }

    /**
     * Sets the quick-try state of the screen from the current locale, device type, form factor and
     * account state. Every view it touches is set on each call, so repeated calls do not build up
     * changes, with one exception: mirrorPhone is only ever hidden. The description, cross control
     * text and button text each choose a tablet variant from Utils.isTablet.
     */
    public final void refreshQuickTry() {
        setLabel(getResources().getString(R.string.smart_actions_title));
        // Description
        binding.smartActionsDesc.setText(Utils.isTablet(this) ?
                R.string.smart_actions_activity_qt_desc_lenovo :
                R.string.smart_actions_activity_qt_desc);

        // Edu Video
        Locale locale = MobileDesktopApplication.instance
                .getResources().getConfiguration().getLocales().get(0);
        // The locale is the first one in the application instance's configuration, not the
        // activity's. Two tests decide whether the edu video block shows: the bare language for
        // fr, de and it in any region, or the full hyphenated language tag for six exact regional
        // variants.
        String lang = locale.getLanguage();
        String langTag = locale.toLanguageTag();
        boolean isLanEu = Arrays.asList(new String[]{"fr", "de", "it"}).contains(lang);
        boolean isLanUsBrEs = Arrays.asList(
                new String[]{
                        "en-US", "en-GB", "en-IN",
                        "pt-BR", "es-ES", "es-419"
                }).contains(langTag);
        // For example, de-AT passes through its language de and en-US passes through its tag.
        // en-AU and es-MX fail both tests (es-MX is not es-419), so the block is hidden for them.
        if (isLanUsBrEs || isLanEu) {
            binding.smartActionsEdu.setVisibility(View.VISIBLE);
        } else {
            binding.smartActionsEdu.setVisibility(View.GONE);
        }
        // Actions
        if (DeviceFeatures.getFormFactor(this) == 2) {
            // Hidden only for form factor 2, and nothing in this class shows it again, so it stays
            // hidden for the life of the activity. On other form factors its visibility is left as
            // inflated.
            binding.mirrorPhone.setVisibility(View.GONE);
        }
        // Forced visible on every refresh. Tablets get the cross_control_desc text and other
        // devices get the _phone variant.
        binding.crossControl.setVisibility(View.VISIBLE);
        binding.crossControlDesc.setText(Utils.isTablet(this) ?
                R.string.smart_actions_cross_control_desc :
                R.string.smart_actions_cross_control_desc_phone);

        // Button
        binding.smartActionsBtn.setVisibility(View.VISIBLE);

        // The button was just made visible, so each call starts from a shown button and only the
        // disabled branch hides it. Without that reset, a button hidden on an earlier resume would
        // stay hidden after quick try is turned on. There are three outcomes: not logged in gives
        // the get-start text and listener index 4; logged in with quick try off hides the button;
        // logged in with quick try on gives the open-quick-try text and index 5.
        if (!LenovoIdManager.getInstance(this).isLoggedIn()) {
            binding.smartActionsBtn.setBackgroundResource(R.drawable.bg_common_page_bottom_positive_button);
            binding.smartActionsBtnImage.setImageResource(R.drawable.ic_smart_actions_ai_dark);
            String btnText = getString(Utils.isTablet(this) ?
                    R.string.smart_actions_btn_get_start_lenovo :
                    R.string.smart_actions_btn_get_start);
            binding.smartActionsBtnTitle.setText(btnText);
            // The image's content description repeats the title text, so accessibility services
            // read the same label the user sees.
            binding.smartActionsBtnImage.setContentDescription(btnText);
            binding.smartActionsBtnTitle.setTextColor(
                    getResources().getColor(R.color.rf9_surface_background, null));
            // setOnClickListener replaces the listener set on any earlier refresh, so after a
            // login the next resume swaps index 4 for index 5.
            binding.smartActionsBtn.setOnClickListener(new SmartActionsClickListener(this, 4));
        } else if (!MySmartActionsContext.isQuickTryEnabled(getApplicationContext())) {
            // Turn off button
            binding.smartActionsBtn.setVisibility(View.GONE);
        } else {
            // Turn on button
            binding.smartActionsBtn.setBackgroundResource(R.drawable.bg_common_page_bottom_positive_button);
            binding.smartActionsBtnImage.setImageResource(R.drawable.ic_smart_actions_ai_dark);
            String btnText = getString(Utils.isTablet(this) ?
                    R.string.smart_actions_btn_open_qt_lenovo :
                    R.string.smart_actions_btn_open_qt);
            // The same text as in the logged-out branch is applied to both the title and the image
            // description, so the two stay in step when the button changes state.
            binding.smartActionsBtnTitle.setText(btnText);
            binding.smartActionsBtnImage.setContentDescription(btnText);
            binding.smartActionsBtnTitle.setTextColor(
                    getResources().getColor(R.color.rf9_surface_background, null));
            binding.smartActionsBtn.setOnClickListener(new SmartActionsClickListener(this, 5));
        }
    }

}
