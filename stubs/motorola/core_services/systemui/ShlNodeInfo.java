// Stand-in for motorola.core_services.systemui.ShlNodeInfo, one on-screen node that Motorola System
// UI's screen helper reports (Motorola builds only; served by no registry).
package motorola.core_services.systemui;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class ShlNodeInfo {
    /** The node's bounds on its display. */
    public Rect mBounds = new Rect();
    /** Whether the node takes clicks. */
    public boolean mClickable;
    /** The node's children, in drawing order. */
    public List<ShlNodeInfo> mChildren = new ArrayList<>();
}
