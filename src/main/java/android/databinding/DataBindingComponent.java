package android.databinding;

/**
 * The component interface that the data binding compiler would generate; this project's
 * bindings use no binding adapters of their own, so it has no members.
 */
public interface DataBindingComponent {
}
