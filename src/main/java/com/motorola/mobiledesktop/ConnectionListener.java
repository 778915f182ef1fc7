package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.redkey.PcPanelService;
import com.motorola.readyfor.tile.NearbyDisplaysTile;
import com.motorola.readyfor.tile.ReadyForTile;

/**
 * Connect-state listener registered with ConnectStateManager; kind selects the owner and what a
 * change of the connect state does: 2 NearbyDisplaysRepository (re-evaluates the display
 * connection), 3 NearbyDisplaysTile and 7 ReadyForTile (refresh the tile), 4 PcPanelService
 * (reloads the stream app list), 5 PermissionAndSwitchStatusHelper (refreshes its state), 6 LinkState
 * (rebuilds its quick-setting items on its own executor). The other kinds post their work to the
 * owner's main-thread handler. The owner must match kind, or the casts throw ClassCastException.
 */
public final class ConnectionListener implements ConnectStateListener {
    public final Object owner;
    public final int kind;

    public ConnectionListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onConnectStateChanged(final int connectType, String clientName, String deviceName) {
        switch (this.kind) {
            case 2: {
                final NearbyDisplaysRepository repository = (NearbyDisplaysRepository) this.owner;
                repository.handler.post(() -> NearbyDisplaysRepository.handleDisplayConnectStatus(repository, connectType));
                return;
            }
            case 3: {
                final NearbyDisplaysTile tile = (NearbyDisplaysTile) this.owner;
                tile.mainHandler.post(tile::refreshTile);
                return;
            }
            case 4:
                ((PcPanelService) this.owner).handler.post(new TaskDispatcher2(this, 1));
                return;
            case 5:
                ((PermissionAndSwitchStatusHelper) this.owner).mainHandler.post(new TaskDispatcher2(this, 4));
                return;
            case 6:
                // LinkState (QuickSettingRepository): the desktop items read the connect state
                // in queryQuickSetting, so the items are rebuilt.
                ((LinkState) this.owner).updateStatus();
                return;
            case 7:
                ((ReadyForTile) this.owner).mainHandler.post(new TaskDispatcher2(this, 19));
                return;
            default:
                return;
        }
    }
}
