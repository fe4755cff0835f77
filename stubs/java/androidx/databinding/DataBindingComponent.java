// Stand-in for the AndroidX data binding runtime (not served here; see README, "Stand-ins"): the
// component handed to generated bindings (the app defines no binding adapters of its own here).
package androidx.databinding;

public interface DataBindingComponent {
}
