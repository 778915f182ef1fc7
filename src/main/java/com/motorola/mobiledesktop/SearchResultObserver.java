package com.motorola.mobiledesktop;

import com.motorola.readyfor.ai.fragment.SearchShowMoreFragment;

public final class SearchResultObserver implements ChangeListener {
    public final SearchShowMoreFragment fragment;
    public final int kind;

    public SearchResultObserver(SearchShowMoreFragment searchShowMoreFragment, int i) {
        this.kind = i;
        this.fragment = searchShowMoreFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The kind picks both the handler and the expected value type: 0 is SearchUiStatus, 1 is
        // FileImageData, anything else is a String. A mismatched value throws ClassCastException.
        switch (this.kind) {
            case 0:
                SearchUiStatus inputState = (SearchUiStatus) obj;
                this.fragment.onUIStatusObserved(inputState);
                return;
            case 1:
                FileImageData fileImageData = (FileImageData) obj;
                this.fragment.onFileImageDataObserved(fileImageData);
                return;
            default:
                String str = (String) obj;
                this.fragment.onSearchStringObserved(str);
                return;
        }
    }
}
