package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Holds the views of the debug Feature screen (FeatureFragment binds them from its layout with
 * ViewBindings.findChildViewById). Every field is set once in the constructor.
 */
public final class FeatureBinding {
    public final FrameLayout rootView;
    public final Switch cloudConn;
    public final RadioGroup cloudConnGroup;
    public final RadioButton cloudConnProduct;
    public final RadioButton cloudConnQa;
    public final Switch disableSystemDecorations;
    public final Switch disableVdm;
    public final Switch enableAllCloudFeatures;
    public final Switch farFiledVirtualDisplay;
    public final Switch generateImage;
    public final Switch horizon;
    public final Switch iotDebug;
    public final Switch mcpDebug;
    public final Switch motoidDebug;
    public final Switch oauthDebug;
    public final Switch oauthWebviewDebug;
    public final Switch onlyCloudConn;
    public final Switch prcUpgradeDebug;
    public final Switch releaseLog;
    public final Switch screenOffTap;
    public final ScrollView scrollView;
    public final Switch skipLockScreenConfirm;
    public final TextView textView;
    public final Switch tttDemoMode;
    public final EditText tttFileNameEt;
    public final Button tttSendBtn;
    public final Switch useSharehubDiskCache;
    public final Switch virtualTablet;

    public FeatureBinding(FrameLayout rootView, Switch cloudConn, RadioGroup cloudConnGroup, RadioButton cloudConnProduct, RadioButton cloudConnQa, Switch disableSystemDecorations, Switch disableVdm, Switch enableAllCloudFeatures, Switch farFiledVirtualDisplay, Switch generateImage, Switch horizon, Switch iotDebug, Switch mcpDebug, Switch motoidDebug, Switch oauthDebug, Switch oauthWebviewDebug, Switch onlyCloudConn, Switch prcUpgradeDebug, Switch releaseLog, Switch screenOffTap, ScrollView scrollView, Switch skipLockScreenConfirm, TextView textView, Switch tttDemoMode, EditText tttFileNameEt, Button tttSendBtn, Switch useSharehubDiskCache, Switch virtualTablet) {
        this.rootView = rootView;
        this.cloudConn = cloudConn;
        this.cloudConnGroup = cloudConnGroup;
        this.cloudConnProduct = cloudConnProduct;
        this.cloudConnQa = cloudConnQa;
        this.disableSystemDecorations = disableSystemDecorations;
        this.disableVdm = disableVdm;
        this.enableAllCloudFeatures = enableAllCloudFeatures;
        this.farFiledVirtualDisplay = farFiledVirtualDisplay;
        this.generateImage = generateImage;
        this.horizon = horizon;
        this.iotDebug = iotDebug;
        this.mcpDebug = mcpDebug;
        this.motoidDebug = motoidDebug;
        this.oauthDebug = oauthDebug;
        this.oauthWebviewDebug = oauthWebviewDebug;
        this.onlyCloudConn = onlyCloudConn;
        this.prcUpgradeDebug = prcUpgradeDebug;
        this.releaseLog = releaseLog;
        this.screenOffTap = screenOffTap;
        this.scrollView = scrollView;
        this.skipLockScreenConfirm = skipLockScreenConfirm;
        this.textView = textView;
        this.tttDemoMode = tttDemoMode;
        this.tttFileNameEt = tttFileNameEt;
        this.tttSendBtn = tttSendBtn;
        this.useSharehubDiskCache = useSharehubDiskCache;
        this.virtualTablet = virtualTablet;
    }

    public View getRoot() {
        return this.rootView;
    }
}
