/*
 * Binds a layout made only of a scroll view with no ids to look up, so the constructor takes the
 * root from slot 0, clears its tag, attaches this binding and marks it dirty.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

public class ScrollViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    @NonNull
    private final ScrollView scrollView;

    private long dirtyFlags = -1;

    public ScrollViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {

        super(bindingComponent, view, 0);

        // With viewsWithIds null, length 1 holds only the root and there are no id-mapped slots to
        // fill.
        final Object[] bindings = mapBindings(bindingComponent, view, 1, includes, viewsWithIds);

        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    /**
     * Sets the one dirty bit under the lock and then requests a rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so clearing the flags only marks the rebind as done.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
