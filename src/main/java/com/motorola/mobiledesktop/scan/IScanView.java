/*
 * Extends IView with no members of its own, giving scan views their own type.
 */
package com.motorola.mobiledesktop.scan;

import com.motorola.mobiledesktop.desktop.main.interfaces.IView;

public interface IScanView extends IView {}
