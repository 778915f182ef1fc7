package com.motorola.taskbar.onboard;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.MultiTypeAdapter2;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.service.RdpServiceHelper;

/**
 * Desktop onboarding: a list of pages (icon, title, description) shown by MultiTypeAdapter2's
 * mode 2. The pages come from the onboarding_*_rdp arrays while the desktop is served to a PC
 * over RDP, else from the onboarding_*_hdmi arrays (a wired or wireless display).
 */
public class OnBoardActivity extends Activity {
    public CharSequence[] titles;
    public TypedArray icons;
    public CharSequence[] descriptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean rdp = RdpServiceHelper.getInstance(this).remoteClient != null;
        this.titles = getResources().getTextArray(rdp ? R.array.onboarding_titles_rdp : R.array.onboarding_titles_hdmi);
        this.icons = getResources().obtainTypedArray(rdp ? R.array.onboarding_icons_rdp : R.array.onboarding_icons_hdmi);
        this.descriptions = getResources().getTextArray(rdp ? R.array.onboarding_messages_rdp : R.array.onboarding_messages_hdmi);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new MultiTypeAdapter2(this, 2));
        setContentView(list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.icons != null) {
            this.icons.recycle();
        }
    }
}
