/*
 * Holds typed references to the add-entry form: four cleanable text fields, two buttons and a
 * floating save button inside a frame layout. The constructor resolves all of them in one pass
 * through mapBindings, clears the root's layout tag, tags the root with this binding and schedules
 * a rebind. Nothing is bound to data, so each rebind only resets the dirty flag that
 * hasPendingBindings reports.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.norvino.accountnumber.R;
import com.norvino.accountnumber.ui.CleanableEditText;

public class AddInfoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Each id's number is its slot in the array mapBindings returns; slot 0 is kept for the
        // root, so ids start at 1.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.addinfo_pingtai, 1);
        viewsWithIds.put(R.id.addinfo_pingtai_xz_btn, 2);
        viewsWithIds.put(R.id.addinfo_user, 3);
        viewsWithIds.put(R.id.addinfo_password, 4);
        viewsWithIds.put(R.id.addinfo_password_sj_btn, 5);
        viewsWithIds.put(R.id.addinfo_remarks, 6);
        viewsWithIds.put(R.id.addinfo_save, 7);
    }
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final CleanableEditText passwordEdit;
    @NonNull
    public final Button passwordButton;
    @NonNull
    public final CleanableEditText platformEdit;
    @NonNull
    public final Button platformButton;
    @NonNull
    public final CleanableEditText userEdit;
    @NonNull
    public final CleanableEditText remarksEdit;
    @NonNull
    public final FloatingActionButton saveButton;

    private long dirtyFlags = -1;

    public AddInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {

        super(bindingComponent, view, 0);

        // Length 8 is the root plus the seven ids numbered 1 to 7 above; each cast below relies on
        // its slot holding the view type declared for that id.
        final Object[] bindings = mapBindings(bindingComponent, view, 8, includes, viewsWithIds);

        this.passwordEdit = (CleanableEditText) bindings[4];
        this.passwordButton = (Button) bindings[5];
        this.platformEdit = (CleanableEditText) bindings[1];
        this.platformButton = (Button) bindings[2];
        this.remarksEdit = (CleanableEditText) bindings[6];
        this.saveButton = (FloatingActionButton) bindings[7];
        this.userEdit = (CleanableEditText) bindings[3];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    /**
     * Sets a single dirty bit under the lock, then requests the rebind outside it, so
     * hasPendingBindings returns true until executeBindings runs.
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
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
