package com.lenovo.nfsclient;

import android.os.Parcel;

import java.util.function.BiConsumer;

//Parcel entry writer.
public final class ParcelEntryWriter implements BiConsumer
{
    public final int kind;
    public final Parcel parcel;

    public ParcelEntryWriter(Parcel parcel, int kind)
    {
        this.kind = kind;
        this.parcel = parcel;
    }

    @Override
    public final void accept(Object key, Object value)
    {
        // Kind 0 writes String pairs through INFSClientApi, 1 writes ResultStatus pairs through
        // INFSClientCallback, and any other value goes through INFSFileActionCallback. The casts
        // throw ClassCastException if the map types do not fit the kind.
        switch (kind)
        {
            case 0: //have String value.
                INFSClientApi.Stub.Proxy.writeStringEntry(parcel, (String)key, (String)value);
                break;
            case 1: //Write result status to parcel
                INFSClientCallback.Stub.Proxy.writeResultStatusEntry(parcel, (String)key, (ResultStatus)value);
                break;
            default: //Write result status to parcel for the file action callback.
                INFSFileActionCallback.Stub.Proxy.writeResultEntry(parcel, (String)key, (ResultStatus)value);
                break;
        }
    }
}
