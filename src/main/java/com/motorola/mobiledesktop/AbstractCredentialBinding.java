/*
 * Declares the data-binding base for a credential screen that has a container, a title and an
 * action button, plus a view model slot; a subclass fills the slot through setViewModel.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractCredentialBinding extends ViewDataBinding {
  public final LinearLayout container;

  public final Button actionButton;

  public final TextView titleView;

  public AppsViewModel viewModel;

  public AbstractCredentialBinding(DataBindingComponent _bindingComponent, View _root, LinearLayout container, TextView titleView, Button actionButton) {
    // The third argument is the data-binding count of observable local fields, so one such field
    // is reserved.
    super(_bindingComponent, _root, 1);
    this.container = container;
    this.titleView = titleView;
    this.actionButton = actionButton;
  }

  public abstract void setViewModel(AppsViewModel viewModel);
}
