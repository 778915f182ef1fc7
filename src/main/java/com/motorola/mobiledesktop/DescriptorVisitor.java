package com.motorola.mobiledesktop;

/**
 * Visits each kind of declaration (class, type alias, package view and fragment, parameters,
 * module, function, accessors, property, receiver, constructor) with a caller-chosen data argument,
 * in the role of kotlin-reflect's DeclarationDescriptorVisitor; TypeDescriptor.transform hands a
 * declaration to the matching method.
 */
public interface DescriptorVisitor {
    Object visitClass(ClassDescriptor classDescriptor, Object data);

    Object visitTypeAlias(TypeAliasDeclaration typeAlias, Object data);

    Object visitSimpleDeclaration(SimpleDeclaration declaration, Object data);

    Object visitPackageView(PackageView packageView, Object data);

    Object visitPackageFragment(PackageFragment packageFragment, Object data);

    Object visitValueParameter(ValueParameter parameter, Object data);

    Object visitModule(ModuleDeclaration module, Object data);

    Object visitFunction(FunctionDeclaration function, Object data);

    Object visitGetter(GetterDeclaration getter, Object data);

    Object visitSetter(SetterDeclaration setter, Object data);

    Object visitProperty(PropertyDeclaration property, Object data);

    Object visitReceiverParameter(ReceiverParameter receiver, Object data);

    Object visitConstructor(ClassConstructor constructor, Object data);
}
