/*
 * Loader manager tied to an owner, keeping its loaders in a LoaderViewModel obtained from the
 * given ViewModelStore. toString identifies both the manager and its owner by identity hash codes,
 * and dump writes a loader listing to a PrintWriter.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.ViewModelStore;

import java.io.PrintWriter;

public final class LoaderManagerImpl extends ViewModelHelper {

    public final Object owner;
    public final LoaderViewModel viewModel;

    public LoaderManagerImpl(LifecycleOwner owner, ViewModelStore lastNonConfigurationInstance) {
        this.owner = owner;
        // ViewModelProvider returns the LoaderViewModel already in the store if there is one, and
        // otherwise creates one through LoaderViewModel.FACTORY.
        this.viewModel = new androidx.lifecycle.ViewModelProvider(lastNonConfigurationInstance, LoaderViewModel.FACTORY).get(LoaderViewModel.class);
    }

    public final void dump(String prefix, PrintWriter writer) {
        LoaderSparseArray loaders = viewModel.loaders;
        // Nothing is printed when there are no loaders.
        if (loaders.size() > 0) {
            writer.print(prefix);
            writer.println("Loaders:");
            if (loaders.size() > 0) {
                // a non-null entry is not of a type that can be dumped
                if (loaders.valueAt(0) != null) {
                    throw new ClassCastException();
                }
                writer.print(prefix);
                writer.print("  #");
                writer.print(loaders.keyAt(0));
                writer.print(": ");
                throw null;
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = TextBuilders.newBuilderWithText(128, "LoaderManager{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" in ");

        String className = owner.getClass().getSimpleName();
        // Anonymous classes have an empty simple name, so the last segment of the full name is
        // used instead. For example, com.example.Home$1 gives Home$1, producing LoaderManager{1a2b
        // in Home$1{3c4d}}.
        if (className.length() <= 0) {
            className = owner.getClass().getName();
            int end = className.lastIndexOf('.');
            if (end > 0) {
                className = className.substring(end + 1);
            }
        }
        sb.append(className);
        sb.append("{");
        sb.append(Integer.toHexString(System.identityHashCode(owner)));
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }
}
