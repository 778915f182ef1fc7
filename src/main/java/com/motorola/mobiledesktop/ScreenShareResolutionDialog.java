/*
 * Shows a screen-share resolution menu as a RecyclerView of text rows and reports the chosen size
 * to the peer PC through ScreenShareActivity.sendResolutionToPC. onCreate sets up the window and
 * calls initializeRecycleView, which restores the last index, size and switching mode from shared
 * preferences, falling back to ScreenShareConfig, and builds the rows with row 0 as the title.
 * onResolutionClick handles a row position: it moves the check image with updatePosition, relabels
 * rows with updateResolutionText, sends the size and saves it. These methods share
 * previousPosition, selectedPosition, resolutionWidth, resolutionHeight and switchMode; onStop
 * clears all of these except previousPosition.
 */
package com.motorola.mobiledesktop;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.screenshare.ScreenShareActivity;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

final public class ScreenShareResolutionDialog extends AlertDialog {
    public final ScreenShareActivity activity;
    public RecyclerView recyclerView;
    public Window window;
    /**
     * Row whose item_image updatePosition last made visible; -1 until initializeRecycleView loads
     * it, and onStop leaves it as is.
     */
    public int previousPosition;
    /**
     * Current width and height, -1 when unknown; in auto mode they are reused unchanged for the
     * auto row label and for the size sent to the PC.
     */
    public int resolutionWidth;
    public int resolutionHeight;
    /**
     * Index that saveResolutionPreferences stores; it can differ from the clicked row when a
     * malformed entry falls back to the default resolution.
     */
    public int selectedPosition;
    /**
     * Holds "auto" or "manual" once initializeRecycleView or a click has set it; empty after
     * construction and after onStop.
     */
    public String switchMode;
    public Drawable backgroundDrawable;
    public final ReentrantLock resolutionLock =  new ReentrantLock(true);
    /**
     * Fair lock held across updatePosition so hiding the old image, showing the new one and
     * updating previousPosition happen as one step.
     */
    public final ReentrantLock positionLock =  new ReentrantLock(true);
    /**
     * Size of the title row image before it is enlarged; -1 until onWindowFocusChanged first
     * measures it.
     */
    private int titleImageBaseWidth = -1;
    private int titleImageBaseHeight = -1;

    public ScreenShareResolutionDialog(ScreenShareActivity activity) {
        super(activity, R.style.SS_BlurDialogTheme);

        // The -1 and empty values mark everything as not yet loaded; initializeRecycleView
        // replaces them from preferences or config.
        previousPosition = -1;
        recyclerView = null;
        resolutionWidth = -1;
        resolutionHeight = -1;
        selectedPosition = -1;
        switchMode = "";

        if (activity != null) {
            this.activity = activity;
        } else {
            this.activity = null;
        }
    }

    /**
     * Position 0 returns to the main menu, a repeat of the checked row is ignored, and any other
     * row is parsed as the auto item or as "w x h", then sent to the PC and saved.
     */
    public final void onResolutionClick(int position) {

        LogFormatter3.logIntWithText(position, " menu position :", "R4SS ResolutionDialog");

        if (position == 0) {

            // Row 0 is the title set in initializeRecycleView, so clicking it closes the
            // activity's secondary dialog, if any, and reopens the main menu instead of changing
            // resolution.
            if (null != activity.mSecondaryDialog) {
                activity.mSecondaryDialog.dismiss();
                activity.mSecondaryDialog = null;
            }
            activity.showMainMenu();
            return;
        }
                

        int changedWidth;
        int changedHeight;

        MotoDesktopLog.debug("R4SS ResolutionDialog", "====onResolutionClick----,Start, resolutionTag");
        MotoDesktopLog.debug("R4SS ResolutionDialog", "resolutionTag:Previous         Resolution position:" + previousPosition);
        MotoDesktopLog.debug("R4SS ResolutionDialog", "resolutionTag:Current  clicked Resolution position:" + position);


        // Negative positions and a second click on the already checked row end here, so a repeated
        // click never resends the same size.
        if (position <= 0 || previousPosition == position) {
            MotoDesktopLog.debug("R4SS ResolutionDialog", "resolutionTag:Do nothing. Repeated clicking the same a item.");
            MotoDesktopLog.debug("R4SS ResolutionDialog", "====onResolutionClick----,End, resolutionTag");
            return;
        }

        MotoDesktopLog.debug("R4SS ResolutionDialog", "resolutionTag:cancel the selected for previous item, and select the current item");
        // The check mark and the stored index change before the entry is validated, so an empty
        // entry below still leaves this row marked and saved.
        updatePosition(position);
        SharedPrefsHelper.putInt(MobileDesktopApplication.instance, position, "selectedResolutionIndex");

        ArrayList<String> resoList =
                ScreenShareConfig.getInstance(MobileDesktopApplication.instance).getResolutionListEx();
        // The clicked position indexes the list returned by getResolutionListEx; a position at or
        // past its size throws IndexOutOfBoundsException.
        String selectedResolutionString = resoList.get(position);
        MotoDesktopLog.debug("R4SS ResolutionDialog", "resolutionTag:manually selected resolution string value:" +
                selectedResolutionString);

        if (selectedResolutionString.isEmpty()) {
            MotoDesktopLog.warn("R4SS ResolutionDialog", "Error:resolutionTag:Do nothing. Failed to get resolution info from the Configure Util");
            MotoDesktopLog.debug("R4SS ResolutionDialog", "====onResolutionClick----,End, resolutionTag");
            return;
        }

        String autoMenuTextCurrent = MobileDesktopApplication.instance.getResources().getString(R.string.screenshare_floating_menu_text_Auto);
        String autoMenuTextOrigin = ScreenShareConfig.getInstance(MobileDesktopApplication.instance).autoMenuText;
        MotoDesktopLog.debug("R4SS ResolutionDialog", "resolutionTag:Auto Resolution item current name:" + autoMenuTextCurrent);

        // The auto row may carry the localized text, the configured text, or either one followed
        // by a " (w x h)" suffix, so both texts are matched with contains rather than equals.
        boolean containsCurrent = selectedResolutionString.contains(autoMenuTextCurrent);
        boolean containsOrigin =  selectedResolutionString.contains(autoMenuTextOrigin);

        if ( containsCurrent || containsOrigin) {

            MotoDesktopLog.debug("R4SS ResolutionDialog", "resolutionTag:Auto Item selected");

            switchMode = "auto";
            // Auto keeps the current size: with 1920 and 1080 stored, the row becomes the auto
            // text followed by " (1920 x 1080)", and those same numbers go to the PC with mode
            // "auto".
            String strResolutionItemShow = autoMenuTextCurrent + " (" + resolutionWidth + " x " + resolutionHeight + ")";

            LogFormatter2.logStringPair("resolutionTag:Auto Item is updated to the string:",
                    strResolutionItemShow, "R4SS ResolutionDialog");

            updateResolutionText(position, strResolutionItemShow);
            activity.sendResolutionToPC(resolutionWidth, resolutionHeight, switchMode);
        } else {

            MotoDesktopLog.debug("R4SS ResolutionDialog", "resolutionTag:Non-Auto Item selected");

            switchMode = "manual";

            // A manual entry without "x" can't be split into width and height, so the configured
            // default size is used and its row is looked up by the string "w x h".
            if (!selectedResolutionString.contains("x")) {

                MotoDesktopLog.warn("R4SS ResolutionDialog", "Error:resolutionTag:Non-Auto Item expression is invalid, correct expression is w x h");
                MotoDesktopLog.warn("R4SS ResolutionDialog", "Error:resolutionTag:To select default width and height");

                changedWidth = ScreenShareConfig.getInstance(MobileDesktopApplication.instance).defaultWidth;
                changedHeight = ScreenShareConfig.getInstance(MobileDesktopApplication.instance).defaultHeight;

                String strDefaultResolution = changedWidth + " x " + changedHeight;
                // The clicked position is replaced by the default resolution's position
                position = ScreenShareConfig.getInstance(MobileDesktopApplication.instance).getResolutionIndex(strDefaultResolution);
                MotoDesktopLog.warn("R4SS ResolutionDialog", "resolutionTag:default position = " + position);

                // The check only moves when the default row exists and isn't the title; when the
                // lookup returns -1, position stays -1 and is later stored as selectedPosition.
                if (-1 != position && position != 0) {
                    MotoDesktopLog.warn("R4SS ResolutionDialog", "resolutionTag:Change resolution clicking position to default position");
                    updatePosition(position);
                }

            } else {
                // For "1920 x 1080" the split gives "1920 " and " 1080", trimmed and parsed to
                // 1920 and 1080; a part that isn't an integer throws NumberFormatException.
                String[] subStrings = selectedResolutionString.split("x");
                changedWidth = Integer.parseInt(subStrings[0].trim());
                changedHeight = Integer.parseInt(subStrings[1].trim());
            }

            MotoDesktopLog.warn("R4SS ResolutionDialog", "resolutionTag:width=" + changedWidth);
            MotoDesktopLog.warn("R4SS ResolutionDialog", "resolutionTag:height=" + changedHeight);

            // Stored before sending, so a later auto selection reports this manual size.
            resolutionWidth = changedWidth;
            resolutionHeight = changedHeight;

            MotoDesktopLog.debug("R4SS ResolutionDialog", "resolutionTag:position:" + position +
                    " is clicked, send width and height to pc peer");

            activity.sendResolutionToPC(changedWidth, changedHeight, switchMode);

            // After a manual choice the auto row is found by the configured text alone and
            // relabeled with the plain localized text, dropping any " (w x h)" suffix it carried.
            int autoItemIndex = -1;
            for (int index = 0; index < resoList.size(); index++) {
                if (resoList.get(index).contains(autoMenuTextOrigin)) {
                    autoItemIndex = index;
                    break;
                }
            }

            LogFormatter3.logIndex(autoItemIndex, "resolutionTag:The actual auto resolution index:", "R4SS ResolutionDialog");

            if (-1 != autoItemIndex) {
                LogFormatter2.logStringPair("resolutionTag:Auto Item is updated to the string:",
                        autoMenuTextCurrent, "R4SS ResolutionDialog");
                updateResolutionText(autoItemIndex, autoMenuTextCurrent);
            }
        }

        // Uses the position after any default fallback, which is not necessarily the row that was
        // clicked.
        selectedPosition = position;
        saveResolutionPreferences();
        MotoDesktopLog.debug("R4SS ResolutionDialog", "====onResolutionClick----,End, resolutionTag");
    }

    /**
     * Writes the shared state under the same four keys initializeRecycleView reads, so that method
     * restores this selection.
     */
    public final void saveResolutionPreferences() {
        Log.d("R4SS ResolutionDialog", "=====saveResolutionParasInPreference---resolutionTag");
        Log.d("R4SS ResolutionDialog", "resolutionTag, mnCurPosition=" + selectedPosition);
        Log.d("R4SS ResolutionDialog", "resolutionTag, mnCurResWidth=" + resolutionWidth);
        Log.d("R4SS ResolutionDialog", "resolutionTag, mnCurResHeight=" + resolutionHeight);
        DebugLog.appendAndLog(new StringBuilder("resolutionTag, mstrResolutionSwitchMode="), switchMode,
                "R4SS ResolutionDialog");

        SharedPrefsHelper.putInt(MobileDesktopApplication.instance, selectedPosition, "selectedResolutionIndex");
        SharedPrefsHelper.putInt(MobileDesktopApplication.instance, resolutionWidth, "selectedResolution_Width");
        SharedPrefsHelper.putInt(MobileDesktopApplication.instance, resolutionHeight, "selectedResolution_Height");
        SharedPrefsHelper.putString(MobileDesktopApplication.instance, "resolution_switching_mode", switchMode);
    }

    /**
     * Moves the check image from previousPosition's row to currentPosition's row;
     * findViewByPosition returns null for rows not currently laid out, so such rows are skipped.
     */
    public final void updatePosition(int currentPosition) {

        positionLock.lock();

        Log.d("R4SS ResolutionDialog", "++++++updatePosition---,Start, resolutionTag");
        DebugLog.appendAndLog(new StringBuilder().append("resolutionTag:Current Position:").
                append(currentPosition).append(", Previous Position:"), previousPosition, "R4SS ResolutionDialog");
        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        // Even when no LinearLayoutManager is attached and nothing is redrawn, previousPosition
        // still advances to currentPosition.
        if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            View previousView = layoutManager.findViewByPosition(previousPosition);
            if (previousView != null) {
                ImageView imageViewPrevious = previousView.findViewById(R.id.item_image);
                if (imageViewPrevious != null) {
                    Log.d("R4SS ResolutionDialog", "resolutionTag:hide previous image");
                    imageViewPrevious.setVisibility(View.INVISIBLE);
                }
            }

            View currentView = layoutManager.findViewByPosition(currentPosition);
            if (currentView != null) {
                ImageView imageViewCurrent = currentView.findViewById(R.id.item_image);
                if (imageViewCurrent != null) {
                    Log.d("R4SS ResolutionDialog", "resolutionTag:show current image");
                    imageViewCurrent.setVisibility(View.VISIBLE);
                }
            }
        }

        previousPosition = currentPosition;

        Log.d("R4SS ResolutionDialog", "++++++updatePosition---,End, resolutionTag");
        positionLock.unlock();
    }

    /**
     * Replaces the label of one row on screen only; a row that isn't laid out is left untouched,
     * and the adapter's item list is not modified here.
     */
    public final void updateResolutionText(int position, String currentText) {
        Log.d("R4SS ResolutionDialog", "++++++updateResolutionExpressText---,Start, resolutionTag");
        Log.d("R4SS ResolutionDialog", "resolutionTag:position to be updated:" + position +
                ", item content to be updated:\"" + currentText + "\"");

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            View view = layoutManager.findViewByPosition(position);
            if (view != null) {
                TextView textViewRes = view.findViewById(R.id.item_text);
                if (textViewRes != null) {
                    Log.d("R4SS ResolutionDialog", "resolutionTag:The responding item found, and its text content is updated to :\"" + currentText + "\"");
                    textViewRes.setText(currentText); // Update the text
                }
            }
        }

        Log.d("R4SS ResolutionDialog", "++++++updateResolutionExpressText---,End, resolutionTag");
    }

    @Override
    public final void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because initializeRecycleView and the other methods look
        // up R.id.recycler_view inside it.
        this.setContentView(R.layout.screen_share_resolution_menu);

        window = this.getWindow();

        WindowAttachListener rootView = new WindowAttachListener(this, new TypedConsumer(this, 11), 1);

        this.getWindow().getDecorView().addOnAttachStateChangeListener(rootView);

        this.getWindow().addFlags(4);
        this.getWindow().addFlags(2);
        this.initializeRecycleView();
    }

    /**
     * Restores state in a fixed order: index from preferences or config, then width and height
     * from preferences or the first recommended resolution, then the mode, and only then builds
     * the rows, because the auto row label depends on the restored mode and size.
     */
    private void initializeRecycleView() {
        MotoDesktopLog.debug("R4SS ResolutionDialog", "====initializeRecycleView,Start---resolutionTag");
        
        //Get back current resolution parameters from preference
        previousPosition = SharedPrefsHelper.getInt(MobileDesktopApplication.instance, -1,
                "selectedResolutionIndex");
        DebugLog.appendAndLog(new StringBuilder().append("resolutionTag:The last selected resolution " +
                "index  in preference:"), previousPosition, "R4SS ResolutionDialog");

        // -1 is the default passed to getInt for an absent key, so a missing index falls back to
        // the configured selectedResolutionIndex.
        if (-1 == previousPosition) {
            previousPosition = ScreenShareConfig.getInstance(MobileDesktopApplication.instance).selectedResolutionIndex;
            DebugLog.appendAndLog(new StringBuilder().append("resolutionTag:resolution index in preference is " +
                    "invalid. To use the default selected resolution index in configure:"), previousPosition, "R4SS ResolutionDialog");
        }

        // At start the checked row and the index to be saved are the same.
        selectedPosition = previousPosition;

        resolutionWidth = SharedPrefsHelper.getInt(MobileDesktopApplication.instance, -1,
                "selectedResolution_Width");
        DebugLog.appendAndLog(new StringBuilder().append("resolutionTag:The last selected " +
                "resolution width  in preference:"), resolutionWidth, "R4SS ResolutionDialog");
        resolutionHeight = SharedPrefsHelper.getInt(MobileDesktopApplication.instance, -1,
                "selectedResolution_Height");
        DebugLog.appendAndLog(new StringBuilder().append("resolutionTag:The last selected " +
                "resolution height in preference:"), resolutionHeight, "R4SS ResolutionDialog");

        // If either dimension is missing, both are replaced together from the first recommended
        // resolution; an empty recommendedResolutions list throws here.
        if (-1 == resolutionWidth || -1 == resolutionHeight) {
            ScreenShareConfig defaultConfig = ScreenShareConfig.getInstance(MobileDesktopApplication.instance);
            resolutionWidth = defaultConfig.recommendedResolutions.get(0).width;
            resolutionHeight = defaultConfig.recommendedResolutions.get(0).height;
            DebugLog.appendAndLog(new StringBuilder().append("resolutionTag:Current resolution width or height " +
                    "is invalid. To use the default resolution size in configure:").append(resolutionWidth).
                    append(" x "), resolutionHeight, "R4SS ResolutionDialog");
        }


        switchMode = SharedPrefsHelper.getString(MobileDesktopApplication.instance, "resolution_switching_mode");
        DebugLog.appendAndLog(new StringBuilder().append("resolutionTag:The last resolution switching" +
                " mode  in preference:"), switchMode, "R4SS ResolutionDialog");
        // An empty stored mode defaults to manual.
        if ("".equals(switchMode)) {
            switchMode = "manual";
            DebugLog.appendAndLog(new StringBuilder().append("resolutionTag:Failed to get specific " +
                    "switching mode. To use the default resolution switching mode is set to:"), switchMode, "R4SS ResolutionDialog");
        }

        this.recyclerView = findViewById(R.id.recycler_view);
        ScreenShareConfig configure = ScreenShareConfig.getInstance(MobileDesktopApplication.instance);
        ArrayList<String> resoList;
        String peerSsVerText = configure.peerSsVersion;
        MotoDesktopLog.debug("R4SS ScreenShareConfigUtils", "copyOriginalResolutionList---resolutionTag:peer    ss version = " + peerSsVerText);
        
        String currentSsVerText = "android_ss_ver_2Dot5";
        MotoDesktopLog.debug("R4SS ScreenShareConfigUtils", "copyOriginalResolutionList---resolutionTag:Android ss version = " + currentSsVerText);

        ArrayList<String> mDefaultResolutionList = configure.defaultResolutionList;

        for (int i = 0; i < mDefaultResolutionList.size(); ++i) {
            MotoDesktopLog.debug("R4SS ScreenShareConfigUtils", "copyOriginalResolutionList---resolutionTag, mDefaultResolutionList.get("+i+")="+mDefaultResolutionList.get(i));
        }

        ArrayList<String> mResolutionList = configure.resolutionList;
        for (int i = 0; i < mResolutionList.size(); ++i) {
            MotoDesktopLog.debug("R4SS ScreenShareConfigUtils", "copyOriginalResolutionList---resolutionTag, mResolutionList.get("+i+")="+mResolutionList.get(i));
        }


        // The numbers in the versions are compared as integers, so "pc_ss_ver_10Dot0" sorts
        // above "pc_ss_ver_2Dot2". Peers at or above 2Dot2 get the full
        // resolution list and older ones get the default list. Both lists are copied so the edits
        // below leave the configured lists unchanged.
        int compareResult = compareSsVersion(peerSsVerText, "pc_ss_ver_2Dot2");

        if (compareResult >= 0) {
            resoList = new ArrayList(mResolutionList);
        } else {
            resoList = new ArrayList(mDefaultResolutionList);
        }

        String autoMenuTextCurrent = MobileDesktopApplication.instance.getResources().getString(R.string.screenshare_floating_menu_text_Auto);
        String autoMenuTextOrigin = ScreenShareConfig.getInstance(MobileDesktopApplication.instance).autoMenuText;
        MotoDesktopLog.debug("R4SS ResolutionDialog", "resolutionTag:Auto Resolution Item Current Name:" + autoMenuTextCurrent);
        MotoDesktopLog.debug("R4SS ResolutionDialog", "resolutionTag:Auto Resolution Item Origin  Name:" + autoMenuTextOrigin);

        String resolutionMenuTextCurrent = MobileDesktopApplication.instance.getResources().getString(R.string.screenshare_floating_menu_text_resolution);
        String resolutionMenuTextOrigin = ScreenShareConfig.getInstance(MobileDesktopApplication.instance).resolutionMenuText;
        MotoDesktopLog.debug("R4SS ResolutionDialog", "resolutionTag:Current Resolution Title:" + resolutionMenuTextCurrent);
        MotoDesktopLog.debug("R4SS ResolutionDialog", "resolutionTag:Origin  Resolution Title:" + resolutionMenuTextOrigin);

        MotoDesktopLog.debug("R4SS ResolutionDialog", "resolutionTag:To change title of resolution dialog to " + resolutionMenuTextCurrent);
        // Row 0 is overwritten with the localized title, which is why onResolutionClick treats
        // position 0 as the title; an empty list throws here.
        resoList.set(0, resolutionMenuTextCurrent);
        MotoDesktopLog.debug("R4SS ResolutionDialog", "resolutionTag:resoList.size()=" + resoList.size() + ", mstrResolutionSwitchMode=" + switchMode);
        DebugLog.appendAndLog(new StringBuilder().append("resolutionTag:mnCurResWidth=").append(resolutionWidth).
                        append(", mnCurResHeight="), resolutionHeight, "R4SS ResolutionDialog");

        peerSsVerText = ScreenShareConfig.getInstance(MobileDesktopApplication.instance).peerSsVersion;
        MotoDesktopLog.debug("R4SS ResolutionDialog", "*********resolutionTag:Current device ss version = " + currentSsVerText);
        MotoDesktopLog.debug("R4SS ResolutionDialog", "*********resolutionTag:Peer    device ss version = " + peerSsVerText);

        // Only the first auto row is handled; the break right after a remove keeps the loop from
        // skipping an element or reading past the shortened list.
        for (int index = 0; index < resoList.size(); ++index) {
            final String actualResString = resoList.get(index);

            if (actualResString.contains(autoMenuTextCurrent) || actualResString.contains(autoMenuTextOrigin)) {
                MotoDesktopLog.debug("R4SS ResolutionDialog", "resolutionTag:: There exists the auto resolution in Resolution list");
                // Peers below pc_ss_ver_2Dot1 lose the auto row, which shifts every later row up
                // by one index.
                compareResult = compareSsVersion(peerSsVerText, "pc_ss_ver_2Dot1");
                if (compareResult >= 0) {
                    MotoDesktopLog.debug("R4SS ResolutionDialog", "resolutionTag::Since pc_ss_ver_2Dot1, "+
                            "to support auto resolution feature");

                    // The size suffix is added only in auto mode with both dimensions positive:
                    // auto with 1280 and 720 shows the auto text plus " (1280 x 720)", while
                    // manual mode shows the bare text.
                    if (switchMode.equals("auto") && resolutionWidth > 0 && resolutionHeight > 0) {
                        autoMenuTextCurrent = autoMenuTextCurrent + " (" + resolutionWidth + " x " + resolutionHeight + ")";
                    }
                    resoList.set(index, autoMenuTextCurrent);
                    MotoDesktopLog.debug("R4SS ResolutionDialog", "resolutionTag:The element:index=" + index + ", value=" + actualResString + " is replaced with " + autoMenuTextCurrent);
                } else {
                    MotoDesktopLog.debug("R4SS ResolutionDialog", "resolutionTag:: For version older than pc_ss_ver_2Dot1");
                    MotoDesktopLog.debug("R4SS ResolutionDialog", "resolutionTag:: Not support auto resolution feature");
                    MotoDesktopLog.debug("R4SS ResolutionDialog", "resolutionTag:: Remove auto resolution item from resolution list==================");
                    resoList.remove(index);
                }
                break;
            }
        }

        // This local shadows the field and equals previousPosition, so the restored row is passed
        // as the adapter's selectedIndex.
        int selectedPosition = previousPosition;
        boolean isRightToLeft = MobileDesktopApplication.instance.getResources().getBoolean(R.bool.is_right_to_left);
        MiscUtils.logConcatBool("****isRightToLeft :", "R4SS ResolutionDialog", isRightToLeft);
        ResolutionMenuAdapter adapter = new ResolutionMenuAdapter();
        // Pass the list of items to the adapter
        adapter.listener = this;
        adapter.items = resoList;
        adapter.selectedIndex = selectedPosition;
        adapter.mDeviceLayoutRTL = isRightToLeft;

        recyclerView.setAdapter(adapter);
        
        // updatePosition, updateResolutionText and onWindowFocusChanged act only when this
        // LinearLayoutManager is attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        MotoDesktopLog.debug("R4SS ResolutionDialog", "====initializeRecycleView,End---resolutionTag");

        backgroundDrawable = getContext().getDrawable(R.drawable.ss_dialog_bg);
        getWindow().setBackgroundDrawable(backgroundDrawable);

        // A zero dim amount leaves whatever is behind the dialog undimmed.
        getWindow().setDimAmount(0.0f);
    }

    /** Also used by ScreenShareConfig, ScreenShareObserver2 and SdpOfferCallback. */
    public static int compareSsVersion(String version, String reference) {
        // Compares the numbers after the last underscore, major first then minor:
        // "pc_ss_ver_2Dot5" against "pc_ss_ver_2Dot2" gives majors 2 and 2, then minors 5 and 2,
        // so the result is positive. If either string doesn't parse, it falls back to
        // String.compareTo, and a null version throws.
        int[] a = parseSsVersion(version);
        int[] b = parseSsVersion(reference);
        if (a == null || b == null) {
            return version.compareTo(reference);
        }
        if (a[0] != b[0]) {
            return Integer.compare(a[0], b[0]);
        }
        return Integer.compare(a[1], b[1]);
    }

    /**
     * Takes the text after the last underscore, or the whole string when there is none, and splits
     * it on "Dot": "pc_ss_ver_2Dot2" gives "2Dot2" and then {2, 2}. Anything other than exactly
     * two integer parts returns null.
     */
    private static int[] parseSsVersion(String version) {
        String[] parts = version.substring(version.lastIndexOf('_') + 1).split("Dot");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1])};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Clears size, selected index and mode back to the unloaded values; previousPosition and the
     * row list are kept.
     */
    @Override
    public final void onStop() {
        resolutionWidth = -1;
        resolutionHeight = -1;
        selectedPosition = -1;
        switchMode = "";
        super.onStop();
    }

    /**
     * On gaining focus, enlarges the title row's image by 15 px in each direction.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        MiscUtils.logConcatBool("====onWindowFocusChanged----,Start, hasFocus=", "R4SS ResolutionDialog", hasFocus);
        if (hasFocus) {
            RecyclerView recyclerView = findViewById(R.id.recycler_view);

            if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                View view = layoutManager.findViewByPosition(0);
                if (view != null) {
                    ImageView imageView = view.findViewById(R.id.item_image);
                    if (imageView != null) {
                        // The base size is measured only once, so repeated focus changes keep the
                        // image at base plus 15, for example 48 by 48 becoming 63 by 63 each time,
                        // rather than growing further.
                        if (titleImageBaseWidth < 0) {
                            titleImageBaseWidth = imageView.getWidth();
                            titleImageBaseHeight = imageView.getHeight();
                        }
                        int initialX = titleImageBaseWidth;
                        int initialY = titleImageBaseHeight;

                        // The cast requires the image's layout params to be
                        // LinearLayout.LayoutParams; any other type throws ClassCastException.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                        layoutParams.width = initialX+15;
                        layoutParams.height = initialY+15;
                        imageView.setLayoutParams(layoutParams);
                    }
                }
            }
        }
        MotoDesktopLog.debug("R4SS ResolutionDialog", "====onWindowFocusChanged----,End");
    }

    @Override
    public final void show() {
        // Ensures that the FLAG_NOT_FOCUSABLE is set before the dialog is shown
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        // Removes the flag after the dialog is visible.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

}
