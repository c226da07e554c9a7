/*
 * Binds the settings screen: a switch and three row layouts under a linear layout root, each
 * exposed as a public field. The constructor collects them from one mapBindings pass, clears the
 * root tag, attaches this binding to the root and requests a rebind. No data is bound, so
 * executeBindings only resets the dirty flag.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.norvino.accountnumber.R;

public class SettingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Slots 1 to 4 go in id order to the switch, then the password, backup and restore rows;
        // the constructor casts each slot by these numbers.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.setting_zhiwen_swith, 1);
        viewsWithIds.put(R.id.setting_mima_btn, 2);
        viewsWithIds.put(R.id.setting_beifen_btn, 3);
        viewsWithIds.put(R.id.setting_huifu_btn, 4);
    }
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout passwordLayout;
    @NonNull
    public final LinearLayout backupLayout;
    @NonNull
    public final LinearLayout restoreLayout;
    @NonNull
    public final Switch fingerprintSwitch;

    private long dirtyFlags = -1;

    public SettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {

        super(bindingComponent, view, 0);

        // Length 5 is slot 0 for the root plus these four ids.
        final Object[] bindings = mapBindings(bindingComponent, view, 5, includes, viewsWithIds);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backupLayout = (LinearLayout) bindings[3];
        this.restoreLayout = (LinearLayout) bindings[4];
        this.passwordLayout = (LinearLayout) bindings[2];
        this.fingerprintSwitch = (Switch) bindings[1];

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

    /**
     * Resets the flag set by invalidateAll, after which hasPendingBindings returns false until the
     * next invalidateAll.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
