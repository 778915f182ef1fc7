/*
 * Runs the onboarding welcome screen. onCreate binds the layout, then either shows a permission
 * dialog or reveals welcomeLl, builds three parallel page lists (image, title, description) for a
 * ViewPager2, adjusts the layout for tablets and large foldables, and wires click handlers.
 * WelcomeViewModel's currentPage is shared state: it restores the pager position after recreation
 * and is observed for page changes. gotoLegalOrDashboard forwards the launching intent's extras to
 * either the legal notice or the dashboard. The page-change callback registered in onCreate is
 * removed again in onDestroy.
 */
package com.motorola.readyfor.welcome;

import com.motorola.mobiledesktop.DebugLog;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import com.motorola.mobiledesktop.ActivityWelcomeFeatureBinding;
import com.motorola.mobiledesktop.ActionDispatcher;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.WelcomeClickHandler;
import androidx.lifecycle.ViewModelProvider;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.FeatureFlags2;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.IntPropertyExtractor;
import com.motorola.mobiledesktop.LinkClickSpan;
import com.motorola.mobiledesktop.LiveDataObserver;
import com.motorola.mobiledesktop.LogMessageBuilder;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.PageChangeDispatcher;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.PrivacyAgreementDialog2;
import androidx.lifecycle.ViewModelStoreOwner;
import com.motorola.mobiledesktop.StringRes;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.WelcomeFragmentAdapter;
import com.motorola.mobiledesktop.WelcomeViewModel;
import com.motorola.readyfor.base.BaseAppCompatActivity;
import com.motorola.readyfor.dashboard.ui.DashBoardActivity;
import com.motorola.readyfor.legal.LegalNoticeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

public class WelcomeFeatureActivity extends BaseAppCompatActivity {
    private static final String TAG = "WelcomeFeatureActivity";

    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    public WelcomeViewModel mViewModel;
    public ActivityWelcomeFeatureBinding mBinding;

    /**
     * Copied from the "extra_start_from" extra at the end of onCreate and forwarded by
     * gotoLegalOrDashboard; it stays null until onCreate reaches that step.
     */
    public String mStartFrom;

    /**
     * The three lists are parallel: index i of each supplies the image, title and description of
     * page i. Any removal must hit all three at the same index.
     */
    public ArrayList mImageList = new ArrayList<>();
    public ArrayList mTitleList = new ArrayList<>();
    public ArrayList mDescList = new ArrayList<>();

    /**
     * Evaluated once, when the activity is constructed. onCreate uses it as one of the conditions
     * for showing the permission dialog.
     */
    public final boolean isLargeScreen = Utils.isGoogleServicesAvailable();

    /**
     * Built with this activity. It is registered on the pager in onCreate and unregistered in
     * onDestroy.
     */
    public final PageChangeDispatcher pageChangeCallback = new PageChangeDispatcher(this, 12);

    /**
     * Opens LegalNoticeActivity while Utils.isLegalPrivacyChecked returns false, and
     * DashBoardActivity otherwise. triggerBy records which branch was taken, and it decides below
     * whether this activity finishes.
     */
    public final void gotoLegalOrDashboard() {
        int triggerBy = 0;
        Intent intent;
        if (!Utils.isLegalPrivacyChecked(this)) {
            intent = new Intent(this, LegalNoticeActivity.class);
            triggerBy = 1;
        } else {
            intent = new Intent(this, DashBoardActivity.class);
        }
        Intent legacyIntent = getIntent();
        if (legacyIntent != null) {
            intent.setAction(legacyIntent.getAction());
            // putExtras copies every extra from the launching intent. The three puts that follow
            // then guarantee the keys exist with defaults. For example, a launch without
            // feature_id forwards feature_id = -1, and a launch without launch_feature_id forwards
            // 0.
            intent.putExtras(legacyIntent);
            intent.putExtra("feature_id", legacyIntent.getIntExtra("feature_id", -1));
            intent.putExtra("target_tab", legacyIntent.getIntExtra("target_tab", -1));
            intent.putExtra("launch_feature_id", legacyIntent.getIntExtra("launch_feature_id", 0));
            // Set after putExtras, so the value read in onCreate replaces any copied
            // extra_start_from.
            intent.putExtra("extra_start_from", mStartFrom);
        }
        MotoDesktopLog.debug(TAG, "gotoLegalOrDashboard, startFrom: " + mStartFrom);
        startActivity(intent);
        // Only the dashboard path finishes this activity. On the legal-notice path (triggerBy 1)
        // the welcome screen stays on the back stack under LegalNoticeActivity.
        if (triggerBy == 0) {
            finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // "keyguard" is the value of Context.KEYGUARD_SERVICE. If the lock screen is up when the
        // activity resumes, dismissal is requested with no callback, so the result is not
        // observed.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService("keyguard");
        if (keyguardManager.isKeyguardLocked()) {
            MotoDesktopLog.debug(TAG, "onResume requestDismissKeyguard");
            keyguardManager.requestDismissKeyguard(this, null);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent. Each required child is then looked up in turn, and id always
        // holds the ID of the lookup in progress. If any lookup returns null, control falls
        // through to the throw at the end, which names that view.
        View inflate = getLayoutInflater().inflate(R.layout.activity_welcome_feature, null, false);
        int id = R.id.backCv;
        LinearLayout backCv = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
        if (backCv != null) {
            id = R.id.backgroundIv;
            ImageView backgroundIv = (ImageView) ViewBindings.findChildViewById(inflate, id);
            if (backgroundIv != null) {
                id = R.id.changeRl;
                RelativeLayout changeRl = (RelativeLayout) ViewBindings.findChildViewById(inflate, id);
                if (changeRl != null) {
                    id = R.id.contentLl;
                    LinearLayout contentLl = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
                    if (contentLl != null) {
                        id = R.id.contentNsv;
                        NestedScrollView contentNsv = (NestedScrollView) ViewBindings.findChildViewById(inflate, id);
                        if (contentNsv != null) {
                            id = R.id.deviceIndicatorLl;
                            LinearLayout deviceIndicatorLl = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
                            if (deviceIndicatorLl != null) {
                                id = R.id.get_start_btn;
                                LinearLayout getStartBtn = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
                                if (getStartBtn != null) {
                                    id = R.id.mode_phone_btn;
                                    Button modePhoneBtn = (Button) ViewBindings.findChildViewById(inflate, id);
                                    if (modePhoneBtn != null) {
                                        id = R.id.mode_tablet_btn;
                                        Button modeTabletBtn = (Button) ViewBindings.findChildViewById(inflate, id);
                                        if (modeTabletBtn != null) {
                                            id = R.id.nextCv;
                                            CardView nextCv = (CardView) ViewBindings.findChildViewById(inflate, id);
                                            if (nextCv != null) {
                                                id = R.id.nextIv;
                                                ImageView nextIv = (ImageView) ViewBindings.findChildViewById(inflate, id);
                                                if (nextIv != null) {
                                                    id = R.id.skipLl;
                                                    LinearLayout skipLl = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
                                                    if (skipLl != null) {
                                                        id = R.id.skip_tv;
                                                        // skip_tv only has to exist; it is not kept and is
                                                        // not passed to the binding.
                                                        if ((TextView) ViewBindings.findChildViewById(inflate, id) != null) {
                                                            id = R.id.titleTv;
                                                            TextView titleTv = (TextView) ViewBindings.findChildViewById(inflate, id);
                                                            if (titleTv != null) {
                                                                id = R.id.viewPager;
                                                                ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(inflate, id);
                                                                if (viewPager2 != null) {
                                                                    id = R.id.welcomeLayout;
                                                                    LinearLayout welcomeLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
                                                                    if (welcomeLayout != null) {
                                                                        id = R.id.welcomeLl;
                                                                        RelativeLayout welcomeLl = (RelativeLayout) ViewBindings.findChildViewById(inflate, id);
                                                                        if (welcomeLl != null) {
                                                                            this.mBinding = new ActivityWelcomeFeatureBinding((LinearLayout) inflate, backCv, backgroundIv, changeRl, contentLl, contentNsv, deviceIndicatorLl, getStartBtn, modePhoneBtn, modeTabletBtn, nextCv, nextIv, skipLl, titleTv, viewPager2, welcomeLayout, welcomeLl);
                                                                            // The view model is scoped to this activity through
                                                                            // ViewModelProvider, so it outlives
                                                                            // configuration-change recreation. That is why
                                                                            // currentPage can restore the pager below.
                                                                            this.mViewModel = new ViewModelProvider((ViewModelStoreOwner) this).get(WelcomeViewModel.class);
                                                                            setContentView(this.mBinding.root);
                                                                            setLabel(getString(R.string.welcome_prc_permission_title_60));
                                                                            // welcomeLl is made VISIBLE unless all three
                                                                            // hold: the flag above is true, the activity is on
                                                                            // display 0, and isFirstTimeRequestOtherPermission
                                                                            // returns false. In that case the permission dialog
                                                                            // is shown instead and welcomeLl keeps its layout
                                                                            // visibility.
                                                                            if (!this.isLargeScreen || getDisplay().getDisplayId() != 0 || Utils.isFirstTimeRequestOtherPermission(this)) {
                                                                                this.mBinding.welcomeLl.setVisibility(View.VISIBLE);
                                                                            } else {
                                                                                // permission code -> description string resource
                                                                                HashMap hashMap = new HashMap<>();
                                                                                // Fills the permission-code-to-string map through
                                                                                // chained putAndReturnNext calls. Each call stores
                                                                                // the current key and yields the next one. Trace:
                                                                                // 1001→internet, 1002→location, 1038→query app, then
                                                                                // 1033, 1013, 1014, 1018, 1017 (1018 and 1017 share
                                                                                // the manage-all-files text), 1016, 1034, 1028,
                                                                                // 1023, 1009→SMS/MMS. The innermost call on the last
                                                                                // line stores 1019→phone number and returns 1004,
                                                                                // which the outer put maps to contacts. The result
                                                                                // is 15 entries.
                                                                                Integer key = 1001;
                                                                                key = putAndReturnNext(R.string.welcome_prc_permission_internet_60, hashMap, key, 1002);
                                                                                key = putAndReturnNext(R.string.welcome_prc_permission_location_information_60, hashMap, key, 1038);
                                                                                key = putAndReturnNext(R.string.welcome_prc_permission_query_app_60, hashMap, key, 1033);
                                                                                key = putAndReturnNext(R.string.welcome_prc_permission_wlan_60, hashMap, key, 1013);
                                                                                key = putAndReturnNext(R.string.welcome_prc_permission_camera_60, hashMap, key, 1014);
                                                                                key = putAndReturnNext(R.string.welcome_prc_permission_microphone_60, hashMap, key, 1018);
                                                                                key = putAndReturnNext(R.string.welcome_prc_permission_manage_all_files_60, hashMap, key, 1017);
                                                                                key = putAndReturnNext(R.string.welcome_prc_permission_manage_all_files_60, hashMap, key, 1016);
                                                                                key = putAndReturnNext(R.string.welcome_prc_permission_read_write_audio_60, hashMap, key, 1034);
                                                                                key = putAndReturnNext(R.string.welcome_prc_permission_ble_60, hashMap, key, 1028);
                                                                                key = putAndReturnNext(R.string.welcome_prc_permission_unique_code_60, hashMap, key, 1023);
                                                                                key = putAndReturnNext(R.string.welcome_prc_permission_sensor_60, hashMap, key, 1009);
                                                                                key = putAndReturnNext(R.string.welcome_prc_permission_read_sms_mms_90, hashMap, key, 1019);
                                                                                hashMap.put(putAndReturnNext(R.string.welcome_prc_permission_read_phone_num_90, hashMap, key, 1004), R.string.welcome_prc_permission_read_contact_90);
                                                                                String string = getString(R.string.welcome_prc_permission_des_start_60);
                                                                                int indexOf;
                                                                                int lastIndexOf;
                                                                                String replace;
                                                                                // Countries TW, HK and MO mark the link text with
                                                                                // corner brackets 「」; every other country uses
                                                                                // straight double quotes. Only the markers are
                                                                                // removed; the text between them stays.
                                                                                if (!Locale.getDefault().getCountry().equalsIgnoreCase("TW") && !Locale.getDefault().getCountry().equalsIgnoreCase("HK") && !Locale.getDefault().getCountry().equalsIgnoreCase("MO")) {
                                                                                    indexOf = string.indexOf("\"");
                                                                                    // The end index is shifted down by one because
                                                                                    // removing the opening marker moves every later
                                                                                    // character one place left. Example: in Read
                                                                                    // "Privacy" now, indexOf = 5 and lastIndexOf = 13,
                                                                                    // giving 12. In the stripped Read Privacy now, index
                                                                                    // 5 is 'P' and exclusive end 12 covers exactly
                                                                                    // "Privacy".
                                                                                    lastIndexOf = string.lastIndexOf("\"") - 1;
                                                                                    replace = string.replace("\"", "");
                                                                                } else {
                                                                                    indexOf = string.indexOf("\u300c");
                                                                                    lastIndexOf = string.lastIndexOf("\u300d") - 1;
                                                                                    replace = string.replace("\u300c", "").replace("\u300d", "");
                                                                                }
                                                                                SpannableString spannableString = new SpannableString(replace);
                                                                                LinkClickSpan linkClickSpan = new LinkClickSpan(this, 2);
                                                                                // When a marker is missing, indexOf is -1 and the
                                                                                // end is -2, so no span is set. Flag 18 is
                                                                                // Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
                                                                                if (indexOf > 0 && lastIndexOf > 0) {
                                                                                    spannableString.setSpan(linkClickSpan, indexOf, lastIndexOf, 18);
                                                                                }
                                                                                // The dialog's fields are filled one by one before
                                                                                // show(): app name, icon, title, the linked privacy
                                                                                // text and supplementary text. Each map entry goes,
                                                                                // in the order given by the IntPropertyExtractor
                                                                                // comparator, to an ActionDispatcher bound to the
                                                                                // dialog. Then come the bottom message, and the
                                                                                // agree and decline callbacks with the decline
                                                                                // label.
                                                                                PrivacyAgreementDialog2 spanStyle = new PrivacyAgreementDialog2(this);
                                                                                spanStyle.appName = spanStyle.getContext().getString(R.string.app_name);
                                                                                spanStyle.iconRes = R.mipmap.ic_smart_connect;
                                                                                spanStyle.title = spanStyle.getContext().getString(R.string.welcome_prc_permission_title_60);
                                                                                spanStyle.privacySpannable = spannableString;
                                                                                spanStyle.supplementText = spanStyle.getContext().getString(R.string.welcome_prc_permission_des_end);
                                                                                hashMap.entrySet().stream().sorted(Comparator.comparingInt(new IntPropertyExtractor(10))).forEach(new ActionDispatcher(spanStyle, 19));
                                                                                spanStyle.buttonMessage = spanStyle.getContext().getString(R.string.welcome_prc_permission_bottom_message);
                                                                                spanStyle.agreeCallback = new StringRes(this, 0);
                                                                                StringRes declineListener = new StringRes(this, 1);
                                                                                spanStyle.disagreeText = spanStyle.getContext().getString(R.string.welcome_prc_permission_decline);
                                                                                spanStyle.disagreeCallback = declineListener;
                                                                                spanStyle.show();
                                                                            }
                                                                            lightSystemUIIconTextColor();
                                                                            // Each Arrays.asList result is wrapped in an
                                                                            // ArrayList because the list from asList is
                                                                            // fixed-size, and the remove calls below would
                                                                            // otherwise throw UnsupportedOperationException.
                                                                            this.mImageList = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.welcome_img_list)));
                                                                            this.mTitleList = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.welcome_title_list)));
                                                                            this.mDescList = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.welcome_desc_list)));
                                                                            int size = this.mImageList.size();
                                                                            // On an Fcnt device the last page is dropped. The
                                                                            // index comes from the image list's size, so this
                                                                            // relies on all three arrays having the same length.
                                                                            if (Utils.isFcntDevice() && size > 0) {
                                                                                this.mImageList.remove(size - 1);
                                                                                this.mTitleList.remove(size - 1);
                                                                                this.mDescList.remove(size - 1);
                                                                            }
                                                                            // The first page's description is chosen by feature
                                                                            // support. With both cc and app stream, the text
                                                                            // from the array stays. With cc only it is
                                                                            // welcome_desc_6, with app stream only
                                                                            // welcome_desc_5, and with neither welcome_desc_7.
                                                                            // FeatureFlags.overrideWelcomeDesc, checked
                                                                            // afterwards, replaces any of these with
                                                                            // welcome_desc_4.
                                                                            boolean supportCc = DeviceFeatures.isFeatureSupported(9) || DeviceFeatures.isFeatureSupported(11);
                                                                            boolean supportAppStream = DeviceFeatures.isFeatureSupported(1);
                                                                            if (supportCc) {
                                                                                if (!supportAppStream) {
                                                                                    this.mDescList.set(0, getString(R.string.welcome_desc_6));
                                                                                }
                                                                            } else if (supportAppStream) {
                                                                                this.mDescList.set(0, getString(R.string.welcome_desc_5));
                                                                            } else {
                                                                                this.mDescList.set(0, getString(R.string.welcome_desc_7));
                                                                            }
                                                                            MotoDesktopLog.info(TAG, "is support cc： " + supportCc + "; is support app stream: " + supportAppStream);
                                                                            if (FeatureFlags.overrideWelcomeDesc) {
                                                                                this.mDescList.set(0, getString(R.string.welcome_desc_4));
                                                                            }
                                                                            // Drops the second page when the flag is off. It
                                                                            // runs after the Fcnt trim, so at least two pages
                                                                            // must remain at this point, or remove(1) throws
                                                                            // IndexOutOfBoundsException.
                                                                            if (!FeatureFlags2.showSecondWelcomePage) {
                                                                                this.mImageList.remove(1);
                                                                                this.mTitleList.remove(1);
                                                                                this.mDescList.remove(1);
                                                                            }
                                                                            WelcomeFragmentAdapter welcomeFragmentAdapter = new WelcomeFragmentAdapter(getSupportFragmentManager(), getLifecycle(), this.mImageList, this.mTitleList, this.mDescList);
                                                                            this.mBinding.viewPager.setAdapter(welcomeFragmentAdapter);
                                                                            this.mBinding.viewPager.registerOnPageChangeCallback(this.pageChangeCallback);
                                                                            // The pager does not save or restore its own
                                                                            // position with the view hierarchy. Its page comes
                                                                            // only from the view model's currentPage, applied
                                                                            // just below.
                                                                            this.mBinding.viewPager.setSaveFromParentEnabled(false);
                                                                            Integer page = this.mViewModel.currentPage.getValue();
                                                                            // A null or negative currentPage leaves the pager on
                                                                            // its first page. Otherwise it jumps straight to the
                                                                            // stored page with no scroll animation.
                                                                            if (page != null && page.intValue() > -1) {
                                                                                this.mBinding.viewPager.setCurrentItem(page, false);
                                                                            }
                                                                            if (Utils.isTablet(getApplicationContext())) {
                                                                                this.mBinding.backgroundIv.setImageResource(R.drawable.ic_sc3_pad_onboarding);
                                                                                if (isFreeformWindow()) {
                                                                                    ((LinearLayout.LayoutParams) this.mBinding.changeRl.getLayoutParams()).setMargins(getResources().getDimensionPixelSize(R.dimen.dp_32), getResources().getDimensionPixelSize(R.dimen.dp_12), getResources().getDimensionPixelSize(R.dimen.dp_32), getResources().getDimensionPixelSize(R.dimen.dp_40));
                                                                                    this.mBinding.changeRl.requestLayout();
                                                                                }
                                                                            }
                                                                            // Runs after the tablet branch, so on a device
                                                                            // matching both, this background and these changeRl
                                                                            // margins win. The layout turns horizontal:
                                                                            // the content scroll view takes
                                                                            // width 0 with weight 1 to fill the space beside the
                                                                            // pager. Phone button is GONE, tablet button
                                                                            // VISIBLE, and the start button wraps its
                                                                            // content (-2).
                                                                            if (DashboardUtils.isOnLargeFoldable2(this)) {
                                                                                this.mBinding.backgroundIv.setImageResource(R.drawable.ic_sc3_horizon_onboarding);
                                                                                this.mBinding.titleTv.setTextSize(48.0f);
                                                                                this.mBinding.titleTv.setTypeface(Typeface.DEFAULT_BOLD);
                                                                                this.mBinding.modePhoneBtn.setVisibility(View.GONE);
                                                                                this.mBinding.modeTabletBtn.setVisibility(View.VISIBLE);
                                                                                this.mBinding.welcomeLayout.setOrientation(LinearLayout.HORIZONTAL);
                                                                                this.mBinding.getStartBtn.getLayoutParams().width = -2;
                                                                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.mBinding.contentNsv.getLayoutParams();
                                                                                layoutParams.weight = 1.0f;
                                                                                layoutParams.width = 0;
                                                                                // A 48 dp left margin separates the content from the
                                                                                // pager. setLayoutParams then applies the changed
                                                                                // weight and width.
                                                                                layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_48), 0, 0, 0);
                                                                                this.mBinding.contentNsv.setLayoutParams(layoutParams);
                                                                                ((LinearLayout.LayoutParams) this.mBinding.viewPager.getLayoutParams()).setMargins(getResources().getDimensionPixelSize(R.dimen.dp_40), 0, getResources().getDimensionPixelSize(R.dimen.dp_40), 0);
                                                                                ((LinearLayout.LayoutParams) this.mBinding.changeRl.getLayoutParams()).setMargins(getResources().getDimensionPixelSize(R.dimen.dp_72), getResources().getDimensionPixelSize(R.dimen.dp_12), getResources().getDimensionPixelSize(R.dimen.dp_72), getResources().getDimensionPixelSize(R.dimen.dp_24));
                                                                            }
                                                                            // currentPage changes are delivered to a
                                                                            // LiveDataObserver bound to this activity. The
                                                                            // observation is tied to this activity's lifecycle.
                                                                            this.mViewModel.currentPage.observe(this, new LiveDataObserver(this, 18));
                                                                            this.mBinding.skipLl.setOnClickListener(new WelcomeClickHandler(this, 0));
                                                                            // The phone and tablet mode buttons share one
                                                                            // handler instance. Skip, back and next each get
                                                                            // their own WelcomeClickHandler, with modes 0, 2 and
                                                                            // 3.
                                                                            WelcomeClickHandler clickHandler = new WelcomeClickHandler(this, 1);
                                                                            this.mBinding.modePhoneBtn.setOnClickListener(clickHandler);
                                                                            this.mBinding.modeTabletBtn.setOnClickListener(clickHandler);
                                                                            this.mBinding.backCv.setOnClickListener(new WelcomeClickHandler(this, 2));
                                                                            this.mBinding.nextCv.setOnClickListener(new WelcomeClickHandler(this, 3));
                                                                            // Records the legacy update education as shown by
                                                                            // storing "SC3.0" under legacy_update_edu_showed.
                                                                            // apply() writes
                                                                            // asynchronously.
                                                                            SharedPreferences.Editor edit = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
                                                                            edit.putString("legacy_update_edu_showed", "SC3.0");
                                                                            edit.apply();
                                                                            // getIntent() is the intent that started this
                                                                            // activity, and it is assumed non-null here.
                                                                            // gotoLegalOrDashboard later forwards this value.
                                                                            this.mStartFrom = getIntent().getStringExtra("extra_start_from");
                                                                            DebugLog.appendAndLog(new StringBuilder("onCreate, startFromName: "), this.mStartFrom, TAG);
                                                                            return;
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
        // Reached only when a required view lookup above returned null. getResourceName turns id
        // into the resource name of the first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public final void adaptBottomNavHeight(View view) {
        // The view argument is ignored. The base-class adjustment is applied to welcomeLayout and
        // then to contentLl.
        super.adaptBottomNavHeight(this.mBinding.welcomeLayout);
        super.adaptBottomNavHeight(this.mBinding.contentLl);
    }

    @Override
    public final void onDestroy() {
        // Unregistering before super.onDestroy pairs with the registration in onCreate, so the
        // pager no longer holds the callback bound to this activity.
        this.mBinding.viewPager.unregisterOnPageChangeCallback(this.pageChangeCallback);
        super.onDestroy();
    }

    /**
     * Puts resId under key and hands back next, the key of the following entry.
     */
    private static Integer putAndReturnNext(int resId, HashMap map, Integer key, int next) {
        map.put(key, resId);
        return next;
    }

    @Override
    public final boolean isOnboardingPage() {
        // Always true, which marks this activity as an onboarding page for the base class.
        return true;
    }
}
