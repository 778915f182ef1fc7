/*
 * Callback that receives a list through a single method once it is ready.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;

public interface ResultCallback5 {
    void onListReady(ArrayList provisionedList);
}
