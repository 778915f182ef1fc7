// Stand-in for motorola.core_services.systemui.ShlRootNode, the root of one window's node tree that
// Motorola System UI's screen helper reports (Motorola builds only; served by no registry).
package motorola.core_services.systemui;

public class ShlRootNode extends ShlNodeInfo {
    public String packageName;
    public String shortComponentName;
    public String windowTitle;
    /** The id of the window this tree belongs to and of its display. */
    public int windowId;
    public int displayId;
}
