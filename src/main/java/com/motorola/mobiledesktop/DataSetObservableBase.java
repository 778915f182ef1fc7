/*
 * Declares an abstract subclass of Android's DataSetObservable that adds no members.
 */
package com.motorola.mobiledesktop;

import android.database.DataSetObservable;

public abstract class DataSetObservableBase extends DataSetObservable {}
