// Stand-in for motorola.core_services.systemui.ScreenHelperLiteServiceListener, the connection
// callback of Motorola System UI's screen helper (Motorola builds only; served by no registry).
package motorola.core_services.systemui;

public interface ScreenHelperLiteServiceListener {
    void onServiceConnected();

    void onServiceDisconnected();

    void onBindFailed(int reason);
}
