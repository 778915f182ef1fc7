// Stand-in for the Microsoft Connected Devices Platform SDK (com.microsoft.connecteddevices), which
// no registry here serves. The host has no Connected Devices platform and no Windows peers near it:
// watches for remote systems matching its filters. None is near the host, so it raises no event.
package com.microsoft.connecteddevices.remotesystems;

import com.microsoft.connecteddevices.Event;

import java.util.ArrayList;
import java.util.List;

public final class RemoteSystemWatcher {
    private final List<RemoteSystemFilter> mFilters;
    private final Event<RemoteSystemWatcher, RemoteSystemAddedEventArgs> mAdded = new Event<>();
    private final Event<RemoteSystemWatcher, RemoteSystemUpdatedEventArgs> mUpdated = new Event<>();
    private final Event<RemoteSystemWatcher, RemoteSystemRemovedEventArgs> mRemoved = new Event<>();
    private final Event<RemoteSystemWatcher, RemoteSystemWatcherErrorOccurredEventArgs> mErrorOccurred = new Event<>();

    public RemoteSystemWatcher(List<RemoteSystemFilter> filters) {
        mFilters = new ArrayList<>(filters);
    }

    public Event<RemoteSystemWatcher, RemoteSystemAddedEventArgs> remoteSystemAdded() {
        return mAdded;
    }

    public Event<RemoteSystemWatcher, RemoteSystemUpdatedEventArgs> remoteSystemUpdated() {
        return mUpdated;
    }

    public Event<RemoteSystemWatcher, RemoteSystemRemovedEventArgs> remoteSystemRemoved() {
        return mRemoved;
    }

    public Event<RemoteSystemWatcher, RemoteSystemWatcherErrorOccurredEventArgs> errorOccurred() {
        return mErrorOccurred;
    }

    public void start() {
    }

    public void stop() {
    }
}
