package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

/**
 * The AI search view model's trace of its file-search results (FileImageAiResultListener runs it over
 * FileViewModel.results on each answer): one log line a device, its id ("" = this device) and its
 * answers.
 */
public final class ResultMapConsumer implements BiConsumer {
    @Override
    public final void accept(Object deviceId, Object outputs) {
        MotoDesktopLog.debug("SearchFileViewModel", "results device: " + deviceId + ", outputs: " + outputs);
    }
}
