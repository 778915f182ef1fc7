/*
 * Declares no members; it only joins the callback, injector, entry-point, marker and lifecycle
 * interfaces into one abstract type for a component class.
 */
package com.motorola.leanbacklauncher;

import com.motorola.mobiledesktop.Lifecycle;
import com.motorola.mobiledesktop.Marker11;
import com.motorola.mobiledesktop.ApplicationInjector;
import com.motorola.mobiledesktop.ViewMarker;
import com.motorola.mobiledesktop.LauncherEntryPoint;

import dagger.hilt.internal.GeneratedComponent;

public abstract class LauncherComponentBase implements LeanbackLauncherApplication.Callback, ApplicationInjector, ViewMarker, LauncherEntryPoint, Marker11, Lifecycle, GeneratedComponent {
}
