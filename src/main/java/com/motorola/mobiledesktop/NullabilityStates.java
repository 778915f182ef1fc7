package com.motorola.mobiledesktop;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import api.SendFilesCallback;

import com.motorola.mobiledesktop.appstream.UploadAppInfoData;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.AppStreamListServiceHelper;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.internal.Util;
import okhttp3.internal.connection.Exchange;
import okhttp3.internal.ws.RealWebSocket;
import okhttp3.internal.ws.WebSocketExtensions;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Java nullability annotation states by package: first the map, second its memoized lookup. Moved out of
 * AppStreamUploadCallback, whose R8 merge held it beside the app roles.
 */
public final class NullabilityStates implements Defaults3 {
    public Object first;
    public Object second;


    public NullabilityStates(Map map) {
        first = map;
        second = new MemoStorage("Java nullability annotation states").memoize(new IndexedFunction(this, 21));
    }
}
