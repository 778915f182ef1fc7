package com.motorola.mobiledesktop;

/**
 * Binds a state record to its owner scope, resolving the scope from the owner source's descriptor: first the
 * owner, second the resolver. Moved out of AppStreamUploadCallback, whose R8 merge held it beside the app roles.
 */
public final class ScopedRecordBinder implements Digest {
    public Object first;
    public Object second;

    public ScopedRecordBinder(Object obj, Object obj2) {
        first = obj;
        second = obj2;
    }


    /**
     * Reuses the record only when it is scoped to this owner and already holds a value; any other
     * record, including one of another type, is replaced by a newly resolved one.
     */
    @Override
    public StateRecord bind(StateRecord record) {
        ScopedRecord scoped;
        if (record instanceof ScopedRecord) {
            scoped = (ScopedRecord) record;
        } else {
            scoped = null;
        }
        RecordOwner owner = (RecordOwner) first;
        if (scoped != null && scoped.owner == owner && scoped.value != null) {
            return scoped;
        }
        Descriptor descriptor = (Descriptor) ((SourceHolder) owner.source).descriptor;
        ScopeResolver resolved = ((ScopeResolver) second).forDescriptor(descriptor);
        ScopedRecord created = new ScopedRecord();
        created.owner = owner;
        created.value = resolved;
        return created;
    }
}
