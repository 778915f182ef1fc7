// Stand-in for androidx.databinding.DataBindingComponent, the interface the data-binding compiler
// generates for an app (getters for the objects that hold instance @BindingAdapter methods). No
// registry serves the data-binding runtime; this app's bindings call no such getter, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
