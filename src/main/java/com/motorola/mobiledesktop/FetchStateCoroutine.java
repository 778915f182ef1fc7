/*
 * Serves four list requests for a CapabilityManager, with kind 0 for tools, 1 for prompts, 2 for
 * resources and any other value for resource templates. invoke receives the request, its extra
 * data and a continuation. It builds a fresh instance of the same kind bound to that continuation
 * and runs invokeSuspend with Unit at once. invokeSuspend reads the owner's registry map for that
 * kind and wraps the stored entries in the matching result type; it never returns the suspended
 * marker.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class FetchStateCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final int kind;
    public final CapabilityManager owner;

    public FetchStateCoroutine(CapabilityManager capabilityManager, Continuation continuation2, int i) {
        // Arity 3 matches the three arguments that invoke receives through Function3.
        super(3, continuation2);
        this.kind = i;
        this.owner = capabilityManager;
    }

    @Override // com.motorola.mobiledesktop.PanelCallback
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.kind;
        CapabilityManager capabilityManager = this.owner;
        switch (i) {
            case 0:
                ListToolsCall listToolsCall = (ListToolsCall) obj;
                RequestExtra extra = (RequestExtra) obj2;
                Continuation continuation2 = (Continuation) obj3;
                // Each call gets its own instance tied to the caller's continuation. The casts
                // above throw ClassCastException when an argument has the wrong type, even though
                // the request and extra values are not used afterwards.
                return new FetchStateCoroutine(capabilityManager, continuation2, 0).invokeSuspend(Unit.INSTANCE);
            case 1:
                ListPromptsRequest listPromptsRequest = (ListPromptsRequest) obj;
                RequestExtra extra2 = (RequestExtra) obj2;
                Continuation continuation22 = (Continuation) obj3;
                return new FetchStateCoroutine(capabilityManager, continuation22, 1).invokeSuspend(Unit.INSTANCE);
            case 2:
                ListResourcesRequest listResourcesRequest = (ListResourcesRequest) obj;
                RequestExtra extra3 = (RequestExtra) obj2;
                Continuation continuation23 = (Continuation) obj3;
                return new FetchStateCoroutine(capabilityManager, continuation23, 2).invokeSuspend(Unit.INSTANCE);
            default:
                ListResourceTemplatesRequest listResourceTemplatesRequest = (ListResourceTemplatesRequest) obj;
                RequestExtra extra4 = (RequestExtra) obj2;
                Continuation continuation24 = (Continuation) obj3;
                return new FetchStateCoroutine(capabilityManager, continuation24, 3).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override // com.motorola.mobiledesktop.LambdaWithArity
    public final Object invokeSuspend(Object obj) {
        int i = this.kind;
        CapabilityManager capabilityManager = this.owner;
        switch (i) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // If the coroutine was resumed with a failed result, the failure is rethrown here
                // before any registry is read.
                ResultKt.throwOnFailure(obj);
                // The tools registry's state is read as a Map. Each value's tool field is
                // collected in the map's iteration order, so the result lists one tool per
                // registered entry.
                Iterable values = ((Map) ((FeatureRegistry2) capabilityManager.tools).state).values();
                // Presizes the list to the collection's size, or to 10 when the values are not a
                // Collection.
                ArrayList arrayList = new ArrayList(CollectionSizes.collectionSizeOrDefault(values, 10));
                Iterator it = values.iterator();
                while (it.hasNext()) {
                    arrayList.add(((RegisteredTool) it.next()).tool);
                }
                return new ListToolsResult(arrayList);
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                capabilityManager.getClass();
                // Logs through MessageSupplier 28 before the prompt registry is read.
                ServerLog.logger.log(new MessageSupplier(28));
                Iterable values2 = ((Map) ((FeatureRegistry2) capabilityManager.prompts).state).values();
                ArrayList arrayList2 = new ArrayList(CollectionSizes.collectionSizeOrDefault(values2, 10));
                Iterator it2 = values2.iterator();
                if (it2.hasNext()) {
                    throw ToolHelper.failCast(it2);
                }
                return new ListPromptsResult(arrayList2);
            case 2:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                capabilityManager.getClass();
                // Resources are logged through ServerMessageSupplier 3, and then each registered
                // entry's resource field is collected the same way as for tools.
                ServerLog.logger.log(new ServerMessageSupplier(3));
                Iterable values3 = ((Map) ((FeatureRegistry2) capabilityManager.resources).state).values();
                ArrayList arrayList3 = new ArrayList(CollectionSizes.collectionSizeOrDefault(values3, 10));
                Iterator it3 = values3.iterator();
                while (it3.hasNext()) {
                    arrayList3.add(((RegisteredResource) it3.next()).resource);
                }
                return new ListResourcesResult(arrayList3);
            default:
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                capabilityManager.getClass();
                // Resource templates are not read from any registry; this kind always returns an
                // empty result.
                return new ListResourceTemplatesResult();
        }
    }
}
