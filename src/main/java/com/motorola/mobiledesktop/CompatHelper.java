package com.motorola.mobiledesktop;

import android.content.Context;

import kotlin.coroutines.CoroutineContext;

/**
 * One class serving several roles; kind, given to the constructor, selects the role.
 * Kind 10: AppModeRepository's companion (AppModeRepository.DEFAULT_CONFIG): getInstance(context)
 * returns the one process-wide AppModeRepository.
 * Kind 13: AutoFitTextureView's default size listener, which ignores size changes until a real
 * listener is set.
 * Kind 26: the coroutine-context key of CoroutineNameElement.
 * MODE_TWO is SynchronizedLazy's "not computed yet" sentinel.
 */
public final class CompatHelper implements SizeListener, CoroutineContext.Key {
    public static final Object MODE_TWO = new Object();

    public final int kind;

    public CompatHelper(int kind, byte unused) {
        this.kind = kind;
    }

    /**
     * Kind 10. Double-checked creation: the unlocked read skips the lock once the repository
     * exists, and the second read under the lock stops two threads from both constructing one.
     */
    public final AppModeRepository getInstance(Context context) {
        AppModeRepository repository = AppModeRepository.instance;
        if (repository == null) {
            synchronized (this) {
                repository = AppModeRepository.instance;
                if (repository == null) {
                    repository = new AppModeRepository(context);
                    AppModeRepository.instance = repository;
                }
            }
        }
        return repository;
    }

    /**
     * Kind 13: nothing to do until the view is given a listener of its own.
     */
    @Override
    public final void onDimensionsChanged(int width, int height) {
    }
}
