/*
 * Handles edits of a text field, casting target to the type its mode implies. For search it clears
 * the view model's results, takes a new search id, and posts the trimmed query and UI status. It
 * then asks AI plugin keys for results and schedules the main search 600 ms later on the search
 * handler. For the name dialogs it enables or disables the confirm button based on whether the
 * input is valid and on its UTF-8 byte length.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.alvonor.smartconnect.plugin.PluginAIController;
import com.motorola.readyfor.dashboard.AIRootFragment;
import com.motorola.readyfor.display.ui.RenameDisplayDialogActivity;
import com.motorola.readyfor.settings.EditDeviceNameDialogActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * One watcher class serving several screens, chosen by mode. In afterTextChanged, 0 is file
 * search, 1 is device name and 2 is display name. In onTextChanged only mode 2 logs.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final int mode;
    /**
     * Must be an AIRootFragment for mode 0, an EditDeviceNameDialogActivity for mode 1 and a
     * RenameDisplayDialogActivity for mode 2, or the casts in afterTextChanged throw
     * ClassCastException.
     */
    public final Object target;

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (SearchTextWatcher.this.mode) {
            default: {
                return;
            }
            case 2: {
                // The limit counts bytes, not characters: 22 three-byte characters make 66 bytes
                // and disable OK even though the text is short.
                String string = editable.toString();
                ((RenameDisplayDialogActivity)this.target).mBinding.ok.setEnabled(!Utils.isInputInvalid(string) && string.getBytes(StandardCharsets.UTF_8).length <= 64);
                return;
            }
            case 1: {
                String string = editable.toString();
                // Valid input also needs non-blank text within
                // 32 UTF-8 bytes.
                if (Utils.isInputInvalid(string)) {
                    ((EditDeviceNameDialogActivity)this.target).binding.errorText.setVisibility(View.VISIBLE);
                    ((TextView)((EditDeviceNameDialogActivity)this.target).binding.confirmButton).setEnabled(false);
                } else {
                    ((EditDeviceNameDialogActivity)this.target).binding.errorText.setVisibility(View.GONE);
                    ((TextView)((EditDeviceNameDialogActivity)this.target).binding.confirmButton).setEnabled(!TextUtils.isEmpty(string.trim()) && string.getBytes(StandardCharsets.UTF_8).length <= 32);
                }
                // Non-empty text ends here. For empty text the field also announces the delete
                // content description string to accessibility services.
                if (!TextUtils.isEmpty((CharSequence)string)) return;
                ((EditDeviceNameDialogActivity)this.target).binding.editText.announceForAccessibility((CharSequence)((EditDeviceNameDialogActivity)this.target).getString(R.string.btn_delete_content_description));
                return;
            }
            case 0: 
        }
        FileViewModel viewModel = ((AIRootFragment)this.target).mSearchVm;
        MotoDesktopLog.debug("SearchFileViewModel", "afterTextChanged " + editable);
        viewModel.results.clear();
        viewModel.resultGroups.clear();
        // Each search gets a new id so that late results of older searches can be told apart
        viewModel.searchId = SearchIds.lastId = (SearchIds.lastId + 1L) % 2147483647L;
        // Trimming turns a query of only spaces into an empty one, so it posts the DEFAULT status
        // and skips the plugin lookups.
        String query = editable.toString().trim();
        viewModel.searchString.postValue(query);
        viewModel.searching.postValue(Boolean.TRUE);
        boolean empty = TextUtils.isEmpty(query);
        androidx.lifecycle.MutableLiveData inputState = viewModel.uiStatus;
        if (empty) {
            inputState.postValue(SearchUiStatus.DEFAULT);
        } else {
            inputState.postValue(SearchUiStatus.INPUTING);
        }
        Handler searchHandler = viewModel.searchHandler;
        // Dropping every pending callback cancels the delayed search of the previous keystroke, so
        // a search runs only once edits pause for 600 ms.
        searchHandler.removeCallbacksAndMessages(null);
        if (!TextUtils.isEmpty(query)) {
            // A missing preference counts as true, so phone results are included unless turned
            // off.
            boolean includePhoneResults = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
                    .getBoolean("ai_search_setting_search_include_phone_results", true);
            // Keys of plugin 313 are fetched. With phone results off, entries matched by
            // PluginKeyFilter(0) are removed before each remaining key goes to
            // SearchResultConsumer.
            ArrayList list = PluginAIController.getInstance().getAIPluginKeysByPluginId(313, "");
            if (!includePhoneResults) {
                list.removeIf(new PluginKeyFilter(0));
            }
            list.forEach(new SearchResultConsumer(viewModel));
        }
        // Posted on every edit, even for an empty query, and before the delayed search.
        viewModel.handler.post(new TaskDispatcher2(viewModel, 29));
        searchHandler.postDelayed(new TaskRunnable3(viewModel, editable, query), 600L);
    }

    private final void onAfterTextStub(Editable editable) {
    }

    private final void onBeforeTextStub(CharSequence charSequence, int start, int before, int count) {
    }

    private final void onTextChangedStub(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        int mode = this.mode;
    }

    public SearchTextWatcher(Object object, int n) {
        this.mode = n;
        this.target = object;
    }

    private final void onTextCountStub(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (SearchTextWatcher.this.mode) {
            default: {
                return;
            }
            case 2: {
                MotoDesktopLog.debug("RenameDisplayDialogActivity", "onTextChanged " + charSequence);
                return;
            }
            case 1: 
            case 0: 
        }
        return;
    }

    private final void onTextEditStub(CharSequence charSequence, int start, int before, int count) {
    }

    private final void onTextFilterStub(CharSequence charSequence, int start, int before, int count) {
    }

    private final void onTextUpdateStub(CharSequence charSequence, int start, int before, int count) {
    }
}
