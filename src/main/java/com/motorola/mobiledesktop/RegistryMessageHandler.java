package com.motorola.mobiledesktop;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import java.util.Optional;

public final class RegistryMessageHandler implements Handler.Callback {
    public final HostServiceConnector registry;

    public RegistryMessageHandler(HostServiceConnector connector) {
        this.registry = connector;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // A msg.what with no handler registered is skipped. Returning true marks the message as
        // handled.
        Optional.ofNullable((RegisteredHandler) ((SparseArray) this.registry.handlers).get(msg.what)).ifPresent(new ActionDispatcher(msg, 23));
        return true;
    }
}
