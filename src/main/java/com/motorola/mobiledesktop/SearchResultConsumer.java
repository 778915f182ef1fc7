package com.motorola.mobiledesktop;

import com.alvonor.smartconnect.plugin.bean.AIUniqueKeyBean;

import java.util.function.Consumer;

/**
 * For each AI plugin key a new search goes to, marks that device's request as awaited (state 1) in
 * the view model's request-state map; FileImageAiResultListener sets it to 0 when the device answers.
 */
public final class SearchResultConsumer implements Consumer {
    public final FileViewModel viewModel;

    public SearchResultConsumer(FileViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object obj) {
        AIUniqueKeyBean key = (AIUniqueKeyBean) obj;
        viewModel.fileRequestStateMap.put(FileViewModel.normalizeDeviceId(key.getRealDeviceId()), 1);
    }
}
