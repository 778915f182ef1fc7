/*
 * Supplies the lazily computed parts of a package view through Function0, chosen by kind. Kind 0
 * lists the package fragments for the view's fully qualified name, and kind 1 tests whether there
 * are none. Any other kind builds the member scope from those two results. The module is checked
 * valid before its fragment provider is read.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function0;

public final class LazyMemberScopes implements Function0 {
   public final int kind;
   public final LazyPackageView packageView;

   public LazyMemberScopes(LazyPackageView packageView, int kind) {
      this.kind = kind;
      this.packageView = packageView;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0: {
            LazyPackageView view = this.packageView;
            ConfigData module = view.module;
            module.assertValid();
            return FragmentProviders.packageFragments((CompositePackageProvider) module.packageFragmentProvider.getValue(), view.fqName);
         }
         case 1: {
            LazyPackageView view = this.packageView;
            ConfigData module = view.module;
            module.assertValid();
            return FragmentProviders.isEmpty((CompositePackageProvider) module.packageFragmentProvider.getValue(), view.fqName);
         }
         default: {
            LazyPackageView view = this.packageView;
            PropertyRef[] properties = LazyPackageView.delegatedProperties;
            DescriptorScope scope;
            // An empty package gets the shared empty scope; delegatedProperties[1] is the empty
            // flag and [0] the fragment list.
            if ((Boolean) LazyValues.getValue(view.empty, properties[1])) {
               scope = EmptySetDefaults.instance;
            } else {
               Iterable<PackageFragment> fragments = (List) LazyValues.getValue(view.fragments, properties[0]);
               // Capacity comes from the fragment count, or 10 if it cannot be sized.
               ArrayList scopes = new ArrayList<>(CollectionsHelper.sizeOrDefault(fragments, 10));
               for (PackageFragment fragment : fragments) {
                  scopes.add(fragment.getMemberScope());
               }
               ConfigData module = view.module;
               FqName fqName = view.fqName;
               // Chains each fragment's member scope with one subpackages scope; the name only
               // labels the chain.
               ArrayList allScopes = ListOps.plus(scopes, new SubpackagesScope(module, fqName));
               scope = ChainedScopes.create("package view scope for " + fqName + " in " + module.getName(), allScopes);
            }
            return scope;
         }
      }
   }
}
