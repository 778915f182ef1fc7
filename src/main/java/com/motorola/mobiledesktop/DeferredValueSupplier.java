package com.motorola.mobiledesktop;

import kotlinx.serialization.internal.ArrayListSerializer;

import androidx.window.extensions.layout.WindowLayoutComponent;

import com.lenovo.hec.vault.window.WindowContainer;
import com.motorola.readyfor.trygeturl.TryGetUrlManager;
import kotlin.jvm.functions.Function0;

/**
 * Returns a fixed value for each kind. Kinds 0 to 7 give log messages, 8 to 10 give serializers,
 * 11 gives TRUE, and 12 to 16 give the whitelist or windows. Anything higher gives a window layout
 * adapter.
 */
public final class DeferredValueSupplier implements Function0 {

    public final int kind;

    public DeferredValueSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return "Write coroutine started.";
            }
            case 1: {
                return "Read stdin coroutine finished.";
            }
            case 2: {
                return "Read stdin coroutine started.";
            }
            case 3: {
                return "Read stderr coroutine started.";
            }
            case 4: {
                return "Failed to close stdin";
            }
            case 5: {
                return "Failed to close stdout";
            }
            case 6: {
                return "Error reading from stdin";
            }
            case 7: {
                return "Error writing to stdout";
            }
            case 8: {
                return ContentSerializers.Companion.serializer();
            }
            case 9: {
                return new ArrayListSerializer(IconSerializer.INSTANCE);
            }
            case 10: {
                return new ArrayListSerializer(TextSerializer.INSTANCE);
            }
            case 11: {
                return Boolean.TRUE;
            }
            case 12: {
                return TryGetUrlManager.getDirectlyCheckIntentWhitelist();
            }
            case 13: {
                return WindowContainer.createLargeWindow();
            }
            case 14: {
                return WindowContainer.createMediumWindow();
            }
            case 15: {
                return WindowContainer.createSmallBarWindow();
            }
            case 16: {
                return WindowContainer.createRecycleBinWindow();
            }
            default: {
                // Yields null when there is no class loader or no WindowLayoutComponent. Any
                // Throwable during the lookup also yields null, so callers must handle null.
                PlaceholderLoader adapter = null;
                try {
                    ClassLoader classLoader = WindowSupport.class.getClassLoader();
                    LayoutComponentProvider provider = classLoader != null
                            ? new LayoutComponentProvider(classLoader, new AppHelper(classLoader)) : null;
                    WindowLayoutComponent component = provider != null ? provider.getComponent() : null;
                    if (component != null) {
                        AppHelper appHelper = new AppHelper(classLoader);
                        // The checks run from the highest level down. Level 8 gets the level-6
                        // adapter, level 3 gets the level-2 adapter, and 0 or below gets
                        // PlaceholderLoader.
                        int version = ExtensionsVersion.getLevel();
                        // Pick the adapter matching the available extensions level.
                        return (Object) (version >= 9 ? new WindowLayoutAdapter2(component, appHelper)
                                : version >= 6 ? new ApiLevel6LayoutAdapter(component, appHelper)
                                : version >= 2 ? new ApiLevel2LayoutAdapter(component, appHelper)
                                : version == 1 ? new WindowLayoutAdapter(component, appHelper)
                                : new PlaceholderLoader());
                    } else {
                        return adapter;
                    }
                } catch (Throwable th) {
                    return null;
                }
            }
        }
    }
}
