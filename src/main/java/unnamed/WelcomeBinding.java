/*
 * Data binding for the welcome screen layout with its pattern lock, indicator, message text and
 * fingerprint views. It binds no variables, so it only exposes the views found in the inflated
 * layout. The constructor maps eight views, the root by slot 0 and the rest by the ids in
 * viewsWithIds, then marks the binding dirty. executeBindings merely clears the flag, and
 * hasPendingBindings reports true until that pass has run.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.norvino.accountnumber.R;

public class WelcomeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    /**
     * A single dirty bit; -1 sets every bit so the binding counts as pending from construction.
     */
    private long dirtyFlags = -1L;
    @NonNull
    public final ImageView escButton;
    @NonNull
    public final TextView msgText;
    @NonNull
    public final ImageView fingerprintIcon;
    @NonNull
    public final FrameLayout fingerprintLine;
    @NonNull
    public final TextView fingerprintText;
    @NonNull
    public final PatternIndicatorView patternIndicatorView;
    @NonNull
    public final PatternLockerView patternLockerView;
    @NonNull
    private final FrameLayout rootLayout;

    public WelcomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root and slots 1 to 7 follow the id table in the static block, so each
        // cast must match the view type in the layout.
        Object[] ary = mapBindings(bindingComponent, root, 8, includes, viewsWithIds);
        this.rootLayout = (FrameLayout) ary[0];
        this.rootLayout.setTag(null);
        this.escButton = (ImageView) ary[7];
        this.msgText = (TextView) ary[1];
        this.fingerprintIcon = (ImageView) ary[6];
        this.fingerprintLine = (FrameLayout) ary[4];
        this.fingerprintText = (TextView) ary[5];
        this.patternIndicatorView = (PatternIndicatorView) ary[2];
        this.patternLockerView = (PatternLockerView) ary[3];

        setRootTag(root);
        markDirty();
    }

    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate; clearing the flag is what ends the pending
            // state.
            this.dirtyFlags = 0L;
        }
    }

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.welcome_password_msg_text, 1);
        viewsWithIds.put(R.id.welcome_pattern_indicator_view, 2);
        viewsWithIds.put(R.id.welcome_pattern_lock_view, 3);
        viewsWithIds.put(R.id.welcome_password_zhiwen_line, 4);
        viewsWithIds.put(R.id.welcome_password_zhiwen_text, 5);
        viewsWithIds.put(R.id.welcome_password_zhiwen_icon, 6);
        viewsWithIds.put(R.id.welcome_password_esc_btn, 7);
    }
}
