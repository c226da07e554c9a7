/*
 * Binds the pattern lock layout: a message text, a pattern indicator view and the pattern locker
 * view inside a linear layout root. The constructor resolves all four views from one mapBindings
 * pass, tags the root with this binding and schedules a rebind. Because no variables are bound,
 * each rebind just sets the dirty flag back to 0.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.norvino.accountnumber.R;

public class PatternLockBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.password_msg_text, 1);
        viewsWithIds.put(R.id.pattern_indicator_view, 2);
        viewsWithIds.put(R.id.pattern_lock_view, 3);
    }
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final PatternIndicatorView indicatorView;
    @NonNull
    public final PatternLockerView lockerView;

    private long dirtyFlags = -1;

    public PatternLockBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {

        super(bindingComponent, view, 0);

        // Length 4 is the root in slot 0 and the three ids in slots 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, view, 4, includes, viewsWithIds);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageText = (TextView) bindings[1];
        this.indicatorView = (PatternIndicatorView) bindings[2];
        this.lockerView = (PatternLockerView) bindings[3];

        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until the first executeBindings, since dirtyFlags starts at
     * -1 and invalidateAll sets it to 1.
     */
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
