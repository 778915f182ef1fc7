/*
 * Shows one of several AI search error messages in an inflated layout with a title, a content
 * text, a positive button row and a negative button. The public fields errorCode, local,
 * accountName, deviceName and remoteClient choose and fill the texts. updateView reads them and
 * sets texts, visibility and click listeners. The constructor calls it once with the defaults, so
 * callers that change these fields must call updateView again before the change shows.
 */
package com.motorola.readyfor.ai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.BottomButtonClickListener;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.ErrorCodeClickListener;

public class AIFileSearchErrorCodeView extends FrameLayout {
    public final TextView contentView;
    public BottomButtonClickListener bottomButtonClickListener;
    public final LinearLayout postiveBtnLinearLayout;
    public final TextView negtiveBtn;
    /**
     * Starts at 100 so the first updateView in the constructor shows the sign-in case.
     */
    public int errorCode = 100;
    public final TextView titleView;
    public final TextView postiveBtn;
    public String deviceName;
    public RemoteClient remoteClient;
    /**
     * Starts as true, so the first render takes the local sign-in branch, which never reads
     * accountName.
     */
    public boolean local = true;
    public String accountName;

    public AIFileSearchErrorCodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AIFileSearchErrorCodeView(@NonNull Context context,
            @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.view_ai_error_code, this);
        titleView = (TextView) findViewById(R.id.titleTv);
        contentView = (TextView) findViewById(R.id.contentTv);
        postiveBtn = (TextView) findViewById(R.id.postiveTv);
        postiveBtnLinearLayout = (LinearLayout) findViewById(R.id.postiveBtn);
        negtiveBtn = (TextView) findViewById(R.id.negtiveBtn);
        // At this point only the defaults are set: errorCode 100 and local true.
        updateView();
    }

    /**
     * Each handled code sets every view it needs and gives the positive row its own
     * ErrorCodeClickListener, numbered 0 to 6. Codes other than 100, 101, 102, 103 and 105 change
     * nothing and leave the previous state shown. Clicks go to the LinearLayout container, not to
     * the positive TextView that holds the label.
     */
    public final void updateView() {
        // 100: sign-in required
        if (errorCode == 100) {
            titleView.setText(R.string.ai_search_is_unavailable);
            if (local) {
                contentView.setText(R.string.sign_in_smart_connect_account_on_local);
                postiveBtn.setVisibility(VISIBLE);
                postiveBtn.setText(R.string.sign_in);
                postiveBtnLinearLayout.setOnClickListener(
                        new ErrorCodeClickListener(this, 0));
                // This is the only branch that shows the negative button. Every other handled
                // branch sets it to GONE, so switching codes hides it again.
                negtiveBtn.setVisibility(VISIBLE);
                negtiveBtn.setOnClickListener(
                        new ErrorCodeClickListener(this, 1));
            } else {
                // The remote variant formats accountName into the message, so it must be set
                // before updateView runs with local false.
                contentView.setText(getContext()
                        .getString(R.string.sign_in_smart_connect_account_on_remote, accountName));
                postiveBtn.setVisibility(VISIBLE);
                postiveBtn.setText(R.string.ok);
                negtiveBtn.setVisibility(GONE);
                postiveBtnLinearLayout.setOnClickListener(
                        new ErrorCodeClickListener(this, 2));
            }
        } else if (errorCode == 101) {
            titleView.setText(R.string.ai_is_unavailable);
            contentView.setText(R.string.ai_is_unavailable_lenovoid_not_consistent);
            postiveBtn.setVisibility(VISIBLE);
            postiveBtn.setText(R.string.ok);
            negtiveBtn.setVisibility(GONE);
            postiveBtnLinearLayout.setOnClickListener(
                    new ErrorCodeClickListener(this, 3));
        } else if (errorCode == 102) {
            titleView.setText(R.string.ai_is_enable_ai_search);
            // The PC label is the fallback. It stays when remoteClient is null or its type is
            // neither 1 nor 2. For example, type 2 swaps in the tablet label.
            String deviceStr = getContext().getString(R.string.pc);
            if (remoteClient != null) {
                // 2: tablet, 1: phone
                switch (remoteClient.getType()) {
                    case 2:
                        deviceStr = getContext().getString(R.string.ai_is_enable_ai_search_detail_param_tablet);
                        break;
                    case 1:
                        deviceStr = getContext().getString(R.string.ai_is_enable_ai_search_detail_param_phone);
                        break;
                }
            }
            // deviceName fills the first format argument and the chosen device label the second.
            contentView.setText(getContext().getString(R.string.ai_is_enable_ai_search_detail,
                    deviceName, deviceStr));
            postiveBtn.setVisibility(VISIBLE);
            postiveBtn.setText(R.string.got_it);
            negtiveBtn.setVisibility(GONE);
            postiveBtnLinearLayout.setOnClickListener(
                    new ErrorCodeClickListener(this, 4));
        } else if (errorCode == 103) {
            titleView.setText(R.string.ai_is_unavailable);
            contentView.setText(getContext().getString(R.string.ai_is_unavailable_not_permission,
                    accountName));
            postiveBtn.setVisibility(VISIBLE);
            postiveBtn.setText(R.string.ok);
            negtiveBtn.setVisibility(GONE);
            postiveBtnLinearLayout.setOnClickListener(
                    new ErrorCodeClickListener(this, 5));
        } else if (errorCode == 105) {
            titleView.setText(R.string.ai_languate_not_supported);
            contentView.setText(R.string.ai_languate_not_supported_detail);
            postiveBtn.setVisibility(VISIBLE);
            postiveBtn.setText(R.string.ok);
            negtiveBtn.setVisibility(GONE);
            postiveBtnLinearLayout.setOnClickListener(
                    new ErrorCodeClickListener(this, 6));
        }
    }

    /**
     * Only stores the listener. Nothing in this class calls it, and each click listener is given
     * this view.
     */
    public void setOnBottomButtonClickListener(BottomButtonClickListener listener) {
        this.bottomButtonClickListener = listener;
    }


}
