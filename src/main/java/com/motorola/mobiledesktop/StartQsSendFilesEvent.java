package com.motorola.mobiledesktop;

/**
 * EventBus event posted when a quick-setting tile or its edu page asks to send files (service 2);
 * QuickSettingsListFragment answers it by opening the system file picker.
 */
public final class StartQsSendFilesEvent {
}
