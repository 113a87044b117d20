package androidx.databinding;

/** The component that the data-binding runtime hands to bindings; this app's adapters need none. */
public interface DataBindingComponent {
}
