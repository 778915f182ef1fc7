/*
 * Shows the current audio settings as a list and closes its activity when Done is pressed. In
 * onViewCreated it binds the list to an adapter, registers a change callback with
 * MotoDesktopCoreManager and checks permission and policy conditions that may send navigation back
 * to the main destination. The callback is removed in onDestroy. refreshUI posts work to the main
 * thread, where the item list is rebuilt from mAudioSettingInfo and the adapter is notified.
 */
package com.motorola.readyfor.audioSetting;

import android.Manifest;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.UserManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.core.bean.AudioSettingInfo;
import com.motorola.mobiledesktop.core.bean.AudioSettingItemInfo;
import com.motorola.mobiledesktop.PkbAdapter;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.AudioSettingChangeListener;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.NearbyDisplayAudioDialogBinding;
import com.motorola.mobiledesktop.DispatchRunnable4;
import com.motorola.mobiledesktop.ClickActionHandler;
import com.motorola.mobiledesktop.PermissionHelper;
import com.motorola.mobiledesktop.AudioSettingCallbackStub;

import java.util.ArrayList;

public class AudioSettingFragment extends Fragment {
    private static final String TAG = "AudioSettingFragment";
    public AudioSettingInfo mAudioSettingInfo;
    private NearbyDisplayAudioDialogBinding mBinding;
    /**
     * The adapter holds this same list instance, so refreshes must change it in place. Replacing
     * the reference would leave the adapter showing the old list.
     */
    private ArrayList<AudioSettingItemInfo> mAudioSettingList = new ArrayList<>();
    private PkbAdapter mAdapter;
    /**
     * The same array is used both for the check and for the request.
     */
    private static final String[] CORE_AUDIO_PERMISSION = {
            Manifest.permission.RECORD_AUDIO
    };
    /**
     * Created once per fragment, so the same instance is added in onViewCreated and removed in
     * onDestroy.
     */
    private AudioSettingCallbackStub mIAudioSettingChangeCallback = new AudioSettingChangeListener(this, 0);

    // Entry points used by the posted runnable and the click handler
    public static void onRefreshUI(AudioSettingFragment fragment) {
        fragment.refreshAudioSettingList();
    }

    /**
     * Static forwarders let the posted runnable and the click handler reach the private methods.
     */
    public static void onDoneClick(AudioSettingFragment fragment, View view) {
        fragment.finishActivity(view);
    }

    private void finishActivity(View view) {
        requireActivity().finish();
    }

    public static AudioSettingFragment newInstance() {
        return new AudioSettingFragment();
    }

    private void refreshAudioSettingList(){
        // Until mAudioSettingInfo is set, a refresh leaves the list and adapter untouched.
        if (mAudioSettingInfo==null){
            return;
        }
        mAudioSettingInfo.getHeadItem();
        mAudioSettingList.clear();
        // A null item list leaves the list empty after the clear, and the adapter is still
        // notified.
        if (mAudioSettingInfo.getItemInfoList() != null) {
            mAudioSettingList.addAll(mAudioSettingInfo.getItemInfoList());
        }
        // mAdapter is assigned in onViewCreated, so a refresh must not run before then.
        mAdapter.notifyDataSetChanged();
    }

    public final void refreshUI() {
        // Posting to the main looper's handler lets refreshUI be called from any thread while the
        // adapter is still touched only on the UI thread.
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable4(this,7));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        MotoDesktopLog.debug(TAG, "onCreateView ");
        mBinding = NearbyDisplayAudioDialogBinding.inflate(inflater, container);
        return mBinding.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MotoDesktopLog.debug(TAG, "onDestroy ");
        // Pairs with the addAudioSettingCallback call in onViewCreated.
        MotoDesktopCoreManager.getInstance(getActivity()).removeAudioSettingCallback(mIAudioSettingChangeCallback);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MotoDesktopLog.debug(TAG, "onViewCreated " + this);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        PkbAdapter adapter = new PkbAdapter(1);
        // The shared list reference is what lets refreshAudioSettingList update what the
        // RecyclerView shows.
        adapter.items = mAudioSettingList;
        mAdapter = adapter;
        mBinding.recyclerView.setAdapter(mAdapter);
        mBinding.done.setOnClickListener(new ClickActionHandler(this,7));
        MotoDesktopCoreManager.getInstance(getActivity()).addAudioSettingCallback(mIAudioSettingChangeCallback);

        // When a service is active and RECORD_AUDIO is not granted, the fragment asks for it and
        // pops back to the main destination. Passing false keeps main itself on the stack.
        if (Utils.hasActiveService() && !PermissionHelper.hasPermissions(getActivity(), CORE_AUDIO_PERMISSION)) {
            PermissionHelper.requestPermissions(getActivity(), CORE_AUDIO_PERMISSION);
            NavHostFragment.findNavController(this)
                    .popBackStack(R.id.main, false);
        }

        DevicePolicyManager dpm = getActivity().getSystemService(DevicePolicyManager.class);
        if (dpm != null) {
            // A non-null support intent is started to explain the volume restriction, and the
            // screen then backs out to main. Both this and the permission branch can pop in the
            // same call.
            Intent intent = dpm.createAdminSupportIntent(UserManager.DISALLOW_ADJUST_VOLUME);
            if (intent != null) {
                getActivity().startActivity(intent);
                NavHostFragment.findNavController(this)
                        .popBackStack(R.id.main, false);
            }
        }
    }
}
