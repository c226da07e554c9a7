/*
 * Binds the about screen's layout: the constructor looks up the root scroll view and the version
 * text view once, then marks the binding dirty and asks for a rebind. No data variables are
 * declared, so each rebind only clears the dirty flag.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norvino.accountnumber.R;

public class AboutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.about_version_text, 1);
    }
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    public final TextView versionText;

    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows it to the single bit
     * 1.
     */
    private long dirtyFlags = -1;

    public AboutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {

        super(bindingComponent, view, 0);

        // Length 2 covers slot 0 for the root plus slot 1, which is registered for the version
        // text id above.
        final Object[] bindings = mapBindings(bindingComponent, view, 2, includes, viewsWithIds);

        this.versionText = (TextView) bindings[1];
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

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
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
