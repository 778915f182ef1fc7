/*
 * Creates ViewModels in one of three ways, chosen by kind. Kind 0 builds a retained-component
 * model from an activity's entry point, and kind 1 follows Hilt's rules for picking a provider or
 * an assisted factory. Kind 2 matches the requested class against an array of TypeHolder
 * initializers. target holds whatever the chosen mode reads: the activity for kind 0 and the array
 * for kind 2.
 */
package com.motorola.mobiledesktop;

import dagger.hilt.EntryPoints;

import androidx.lifecycle.ViewModel;
import androidx.activity.ComponentActivity;

import java.util.Collections;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class ViewModelFactory implements ViewModelCreator {
    /**
     * Declared as Object because its type depends on kind; each branch casts it as that mode
     * expects.
     */
    public final Object target;
    public final int kind;

    /**
     * The array form is always kind 2; a null array throws at once through checkNotNullParameter,
     * naming "initializers".
     */
    public ViewModelFactory(TypeHolder[] typeHolderArr) {
        this.kind = 2;
        Intrinsics.checkNotNullParameter(typeHolderArr, "initializers");
        this.target = typeHolderArr;
    }

    @Override
    public final ViewModel create(Class clazz, ViewModelExtras extras) {
        switch (this.kind) {
            case 0:
                // The new holder takes the extras passed to create before it is given to the
                // model.
                ExtrasHolder extrasHolder = new ExtrasHolder(19, false);
                extrasHolder.extras = extras;
                Object obj = this.target;
                // target must be a ComponentActivity here; its entry point is cast to
                // AppComponent, and the singleton component is wrapped in a ServiceComponent.
                return new RetainedComponentViewModel(new ServiceComponent(((AppComponent) (ActivityEntryPoint) EntryPoints.get((ComponentActivity) obj, ActivityEntryPoint.class)).singletonComponent), extrasHolder);
            case 1:
                MainThreadGuard mainThreadGuard = new MainThreadGuard();
                DataSourceFactory.createSavedStateHandle(extras);
                MarkerImpl component = new MarkerImpl();
                NotificationChannels.getEntryPoint(ViewModelMapEntryPoint.class, component);
                // Looks up a plain provider and an assisted factory for clazz, plus any creation
                // callback in the extras; the checks below allow exactly one source.
                InstanceProvider instanceProvider = (InstanceProvider) Collections.emptyMap().get(clazz);
                TypeUtils2 callbackKey = ViewModelKeys.CREATION_CALLBACK_KEY;
                Function1 invoker2 = (Function1) extras.entries.get(callbackKey);
                NotificationChannels.getEntryPoint(ViewModelMapEntryPoint.class, component);
                Object assistedFactory = Collections.emptyMap().get(clazz);
                ViewModel baseViewModel2;
                // Without an assisted factory, a creation callback is an error, and a plain
                // provider is required.
                if (assistedFactory == null) {
                    if (invoker2 != null) {
                        throw new IllegalStateException(StringHelper.buildWithClass(clazz, new StringBuilder("Found creation callback but class "), " does not have an assisted factory specified in @HiltViewModel."));
                    }
                    if (instanceProvider == null) {
                        throw new IllegalStateException(StringHelper.buildWithClass(clazz, new StringBuilder("Expected the @HiltViewModel-annotated class "), " to be available in the multi-binding of @HiltViewModelMap but none was found."));
                    }
                    baseViewModel2 = (ViewModel) instanceProvider.get();
                } else {
                    // With an assisted factory, a plain provider is an error, and the factory is
                    // passed to the creation callback, which must be present.
                    if (instanceProvider != null) {
                        throw new AssertionError(StringHelper.buildWithClass(clazz, new StringBuilder("Found the @HiltViewModel-annotated class "), " in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap."));
                    }
                    if (invoker2 == null) {
                        throw new IllegalStateException(StringHelper.buildWithClass(clazz, new StringBuilder("Found @HiltViewModel-annotated class "), " using @AssistedInject but no creation callback was provided in CreationExtras."));
                    }
                    baseViewModel2 = (ViewModel) invoker2.invoke(assistedFactory);
                }
                // The guard is added as a closeable, so it runs when the model is cleared.
                baseViewModel2.addCloseable(new CloseableAction(mainThreadGuard, 0));
                return baseViewModel2;
            default:
                // A null class throws, naming "modelClass".
                Intrinsics.checkNotNullParameter(clazz, "modelClass");
                TypeHolder[] typeHolderArr = (TypeHolder[]) this.target;
                ViewModel baseViewModel3 = null;
                // The loop does not stop at a match, so each matching holder invokes the shared
                // ViewModelInitializers.INITIALIZER again and the last result is returned.
                for (TypeHolder typeHolder : typeHolderArr) {
                    if (typeHolder.type.equals(clazz)) {
                        baseViewModel3 = (ViewModel) ViewModelInitializers.INITIALIZER.invoke(extras);
                    }
                }
                if (baseViewModel3 != null) {
                    return baseViewModel3;
                }
                // No holder's type equals clazz, so there is no model to return.
                throw new IllegalArgumentException("No initializer set for given class " + clazz.getName());
        }
    }

    /**
     * General form: kind is stored as given, and target must suit the branch that kind selects.
     */
    public ViewModelFactory(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
