/*
 * A Runnable that performs one SearchView operation chosen by action. Actions 0 and 2 call two
 * static SearchView helpers, 1 shows the view, and any other value requests focus and shows the
 * keyboard if needed.
 */
package com.motorola.mobiledesktop;

import com.google.android.material.search.SearchView;

public final class SearchViewAction implements Runnable {
  public final int action;
  public final SearchView view;

  public SearchViewAction(SearchView view, int action) {
    this.action = action;
    this.view = view;
  }

  @Override
  public final void run() {
    int action = this.action;
    SearchView view = this.view;
    switch (action) {
      case 0:
        SearchView.e(view);
        break;
      case 1:
        view.show();
        break;
      case 2:
        SearchView.d(view);
        break;
      default:
        view.requestFocusAndShowKeyboardIfNeeded();
        break;
    }
  }
}
