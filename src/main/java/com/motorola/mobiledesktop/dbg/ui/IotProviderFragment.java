/*
 * Debug page that lists IoT providers in a single-column RecyclerView. onCreateView binds the
 * view, gets the IotProviderHelper singleton and installs the adapter. The list is reloaded from
 * getProviders in onViewCreated and onResume, and the helper's listener pushes updates while the
 * fragment is started. Every path ends in applyProviderList, which refills the adapter's items in
 * place.
 */
package com.motorola.mobiledesktop.dbg.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.iot.IotProviderHelper;
import com.motorola.mobiledesktop.ResultCallback5;

import java.util.ArrayList;
import java.util.List;

import androidx.viewbinding.ViewBindings;

import com.motorola.mobiledesktop.FragmentIotProviderBinding;
import com.motorola.mobiledesktop.IotProviderAdapter;

public class IotProviderFragment extends Fragment {

    private FragmentIotProviderBinding mBinding;
    private IotProviderHelper mIotProviderHelper;
    private IotProviderAdapter mAdapter;

    /**
     * Registered in onStart and removed in onStop, so updates arrive only while the fragment is
     * started.
     */
    ResultCallback5 mListener =
            // Update displayed IoT provider list
            providers -> applyProviderList(providers);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The container is passed but the view is not attached, so the parent's layout params
        // apply and the fragment manager adds the view itself.
        View view = getLayoutInflater().inflate(R.layout.fragment_iot_provider, container, false);
        final int recyclerView = R.id.recyclerView;
        RecyclerView findView = (RecyclerView) ViewBindings.findChildViewById(view, recyclerView);
        if (findView != null) {

            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            mBinding = new FragmentIotProviderBinding(constraintLayout, findView);

            Context context = getActivity();
            // A span count of 1 puts one item on each row, like a vertical list.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
            mBinding.recyclerView.setLayoutManager(gridLayoutManager);

            // Set only here, so onViewCreated, onStart and onResume, which all use the helper,
            // depend on onCreateView having run first.
            mIotProviderHelper = IotProviderHelper.getInstance(MobileDesktopApplication.instance);

            IotProviderAdapter iotProviderAdapter = new IotProviderAdapter(this);

            mAdapter = iotProviderAdapter;
            mBinding.recyclerView.setAdapter(mAdapter);
            return mBinding.root;
        }

        // Reached only when the RecyclerView is missing from the layout.
        final String name = view.getResources().getResourceName(recyclerView);
        throw new NullPointerException("Missing required view with ID: ".concat(name));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the binding is dropped; mAdapter and mIotProviderHelper are kept.
        mBinding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume shows changes made while stopped, when no listener was
        // registered.
        final ArrayList providers = mIotProviderHelper.getProviders();
        applyProviderList(providers);
    }

    @Override
    public void onStart() {
        super.onStart();
        mIotProviderHelper.addListener(mListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        mIotProviderHelper.removeListener(mListener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ArrayList providers = mIotProviderHelper.getProviders();
        applyProviderList(providers);
    }

    // Apply IoT provider list
    public void applyProviderList(List providers) {
        IotProviderAdapter adapter = this.mAdapter;
        // The adapter's own list is cleared and refilled rather than replaced, so providers must
        // be non-null; for example, three providers passed in give three rows after the full
        // refresh.
        ArrayList adapterProviders = adapter.items;
        adapterProviders.clear();
        adapterProviders.addAll(providers);
        adapter.notifyDataSetChanged();
    }
}
