/*
 * Stand-in for the data-binding runtime's DataBindingComponent, which no registry serves. The
 * bindings only pass it on; this app has no binding adapters that need an instance.
 */
package android.databinding;

public interface DataBindingComponent {
}
