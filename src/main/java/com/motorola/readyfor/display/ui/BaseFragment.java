/*
 * Base fragment that tracks whether it is running in a freeform window, but only on tablets. On
 * tablets, onCreate and onConfigurationChanged read the windowing mode from the text of the
 * Configuration, and isFreeformWindow returns the last result. closeDrawer is an empty,
 * overridable hook.
 */
package com.motorola.readyfor.display.ui;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.motorola.mobiledesktop.LogUtils;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseFragment extends Fragment {
    private static final String TAG = "BaseFragment";
    private boolean mIsFreeform;

    /**
     * The pattern captures the lowercase word after "mWindowingMode=". For example, "freeform"
     * sets the flag to true and "fullscreen" sets it to false. If the text has no match, the flag
     * keeps its previous value.
     */
    private void updateFreeformConfig(Configuration newConfig) {
        String configStr = newConfig.toString();
        MotoDesktopLog.debug(TAG, "updateFreeformConfig configuration:" + configStr);
        Pattern pattern = Pattern.compile("mWindowingMode=([a-z]+)");
        Matcher matcher = pattern.matcher(configStr);
        if (matcher.find()) {
            String mode = matcher.group(1);
            MotoDesktopLog.info(TAG, "updateFreeformConfig windowingMode:" + mode);
            mIsFreeform = "freeform".equals(mode);
        }
    }

    public void closeDrawer() {
        // Do nothing
    }

    /**
     * Starts as false. On non-tablets it is never updated, so it stays false.
     */
    public boolean isFreeformWindow() {
        return mIsFreeform;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isTablet = Utils.isTablet(getContext());
        LogUtils.logBoolean("onConfigurationChanged isTablet:", TAG, isTablet);
        if (isTablet) {
            updateFreeformConfig(newConfig);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean isTablet = Utils.isTablet(getContext());
        LogUtils.logBoolean("onCreate isTablet:", TAG, isTablet);
        if (isTablet) {
            Configuration config = getResources().getConfiguration();
            if (config != null) {
                updateFreeformConfig(config);
            }
        }
    }

}
