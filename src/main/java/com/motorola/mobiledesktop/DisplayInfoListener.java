/*
 * Callback contract for displays identified by an int id. Additions and changes carry the
 * display's DisplayData.DisplayInfo, while removal carries only the id.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.service.beans.DisplayData;

public interface DisplayInfoListener {
    void onDisplayAdded(int displayId, DisplayData.DisplayInfo displayInfo);

    void onDisplayChanged(int displayId, DisplayData.DisplayInfo displayInfo);

    void onDisplayRemoved(int displayId);
}
