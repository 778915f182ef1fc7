package com.motorola.mobiledesktop;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of fragment_ai_device_error_code; AIDevicesErrorCodeFragment.java looks each one up and passes it in.
 */
public final class FragmentAiDeviceErrorCodeBinding {
    public final RecyclerView errorCodeRv;

    public FragmentAiDeviceErrorCodeBinding(RecyclerView errorCodeRv) {
        this.errorCodeRv = errorCodeRv;
    }
}
