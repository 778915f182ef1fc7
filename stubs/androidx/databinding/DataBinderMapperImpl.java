// Stand-in for androidx.databinding.DataBinderMapperImpl, the class the data-binding compiler
// generates for the app (not served by any registry): the merged mapper holding the app module's
// mapper, com.motorola.mobiledesktop.DataBinderMapperImpl, which brings in the other modules'
// mappers as its dependencies. The app's mapper is named rather than linked (the library's way for
// feature modules), so this file builds whichever of the app's sources compile.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper("com.motorola.mobiledesktop.DataBinderMapperImpl");
    }
}
