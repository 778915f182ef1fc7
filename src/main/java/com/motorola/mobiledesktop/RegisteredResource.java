/*
 * Registry entry pairing an McpResource with the handler that reads it, keyed by the resource's
 * uri through the Keyed interface. The key is taken once at construction, while equality and
 * hashing use only the resource and the handler.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class RegisteredResource implements Keyed {
    public final String key;
    public final McpResource resource;
    public final ReadHandler readHandler;

    public RegisteredResource(McpResource mcpResource, SuspendLambda lambdaWithArity) {
        this.resource = mcpResource;
        // Throws ClassCastException if the supplied lambda does not implement ReadHandler.
        this.readHandler = (ReadHandler) lambdaWithArity;
        // Copies the uri reference now, so reassigning the resource's uri field later leaves this
        // key unchanged.
        this.key = mcpResource.uri;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RegisteredResource)) {
            return false;
        }
        RegisteredResource registeredResource = (RegisteredResource) obj;
        // key is left out of the comparison because it is derived from the resource.
        if (this.resource.equals(registeredResource.resource) && this.readHandler.equals(registeredResource.readHandler)) {
            return true;
        }
        return false;
    }

    @Override // com.motorola.mobiledesktop.Keyed
    public final String getKey() {
        return this.key;
    }

    @Override
    public final int hashCode() {
        return this.readHandler.hashCode() + (this.resource.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "RegisteredResource(resource=" + this.resource + ", readHandler=" + this.readHandler + ")";
    }
}
