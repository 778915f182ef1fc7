/*
 * A FrameLayout view that inflates an error-code layout, binds its RecyclerView to a list adapter
 * and clears that list when a search key arrives. The constructor needs the context to be an
 * AppCompatActivity and throws NullPointerException if the layout has no errorCodeRv. setSearchKey
 * stores the key, empties the items list shared with the adapter, refreshes the adapter and hides
 * the list.
 */
package com.motorola.readyfor.ai.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.R;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.ConnectivityState;
import com.motorola.mobiledesktop.ActivityNavigation;
import com.motorola.mobiledesktop.FragmentAiDeviceErrorCodeBinding;
import com.motorola.mobiledesktop.MultiTypeListAdapter;
import com.motorola.mobiledesktop.AIViewInterface;

import java.util.ArrayList;

public class AIDevicesErrorCodeFragment extends FrameLayout implements AIViewInterface {
    public final FragmentAiDeviceErrorCodeBinding binding;
    public final MultiTypeListAdapter adapter;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList items = new ArrayList();
    public String errorCode = "";

    public AIDevicesErrorCodeFragment(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AIDevicesErrorCodeFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context cast means the view can only be built inside an AppCompatActivity. The
        // layout is inflated without attaching it to the parent and is then added explicitly by
        // addView.
        View inflate = ((AppCompatActivity) getContext()).getLayoutInflater().inflate(R.layout.fragment_ai_device_error_code, this, false);
        addView(inflate);
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.errorCodeRv);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.errorCodeRv)));
        }
        // The cast assumes the root of the inflated layout is a LinearLayout.
        LinearLayout rootLayout = (LinearLayout) inflate;
        this.binding = new FragmentAiDeviceErrorCodeBinding(recyclerView);
        MultiTypeListAdapter multiTypeListAdapter = new MultiTypeListAdapter(1);
        new ArrayList<>();
        // The adapter's extra refers to this view's items list, the same list that setSearchKey
        // clears.
        multiTypeListAdapter.extra = items;
        this.adapter = multiTypeListAdapter;
        // Orientation 1 is vertical, and the list is not reversed.
        binding.errorCodeRv.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        binding.errorCodeRv.setAdapter(multiTypeListAdapter);
        multiTypeListAdapter.items = new ConnectivityState(this, 1);
    }

    @Override // com.motorola.mobiledesktop.AIViewInterface
    public void setAiActivityNavigation(ActivityNavigation activityNavigation) {
    }

    @Override // com.motorola.mobiledesktop.AIViewInterface
    public final void setSearchKey(String str) {
        this.errorCode = str;
        items.clear();
        adapter.notifyDataSetChanged();
        // The list stays hidden after a reset, and nothing in this class makes it visible again.
        binding.errorCodeRv.setVisibility(View.GONE);
    }
}
