// Stand-in for motorola.core_services.systemui.ShlNodeInfo, one on-screen node that Motorola System
// UI's screen helper reports (Motorola builds only; served by no registry).
package motorola.core_services.systemui;

import android.graphics.Rect;

public class ShlNodeInfo {
    /** The node's bounds on its display. */
    public Rect mBounds = new Rect();
}
