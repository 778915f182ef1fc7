package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.redkey.PcPanelService;
import com.motorola.mobiledesktop.redkey.adapter.PcPanelAdapter;

/**
 * Clicks on the PC panel's feature list, switching on the kind given with the owner. Kind 7
 * (PcPanelService): the clicked tile's service id (1 mirror, 3 webcam, 11 display, 15 app
 * streaming, 20 file explorer) is connected through the service.
 */
public final class PanelItemCallback implements PcPanelAdapter.OnItemClickListener {
    public final Object owner;
    public final int kind;

    public PanelItemCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onItemClicked(int position) {
        switch (this.kind) {
            case 7: {
                PcPanelService service = (PcPanelService) this.owner;
                CliItem item = service.adapter.items.get(position);
                MotoDesktopLog.debug("PcPanelService", "onItemClicked " + item);
                service.tryToConnectByServiceType(item.type);
                return;
            }
            default:
                MotoDesktopLog.warnNoDetail("PanelItemCallback", "no click action for kind " + this.kind);
        }
    }
}
