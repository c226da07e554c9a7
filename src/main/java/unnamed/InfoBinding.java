/*
 * Gives typed access to the entry detail screen: text fields for the pingtai, user, password and
 * remarks values, a copy button beside three of them, two more buttons and a floating save button,
 * under a frame layout root. The constructor fetches all views from a single mapBindings pass,
 * clears the root tag, registers this binding on the root and requests a rebind. No data is bound,
 * so executeBindings only clears the dirty flag.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.norvino.accountnumber.R;
import com.norvino.accountnumber.ui.CleanableEditText;
import com.norvino.accountnumber.ui.DisplayEditText;

public class InfoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Each field is followed by its buttons in slot order, for example user at 3 and its copy
        // button at 4; the constructor reads the same indices.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.info_pingtai, 1);
        viewsWithIds.put(R.id.info_pingtai_xz_btn, 2);
        viewsWithIds.put(R.id.info_user, 3);
        viewsWithIds.put(R.id.info_user_copy, 4);
        viewsWithIds.put(R.id.info_password, 5);
        viewsWithIds.put(R.id.info_password_copy, 6);
        viewsWithIds.put(R.id.info_password_sj, 7);
        viewsWithIds.put(R.id.info_remarks, 8);
        viewsWithIds.put(R.id.info_remarks_copy, 9);
        viewsWithIds.put(R.id.info_save_btn, 10);
    }
    @NonNull
    public final Button passwordCopyButton;
    @NonNull
    public final Button passwordSjButton;
    @NonNull
    public final Button pingtaiButton;
    @NonNull
    public final Button remarksCopyButton;
    @NonNull
    public final Button userCopyButton;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final DisplayEditText passwordEdit;
    @NonNull
    public final CleanableEditText pingtaiEdit;
    @NonNull
    public final AutoCompleteTextView userEdit;
    @NonNull
    public final AutoCompleteTextView remarksEdit;
    @NonNull
    public final FloatingActionButton saveButton;

    private long dirtyFlags = -1;

    public InfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {

        super(bindingComponent, view, 0);

        // Length 11 covers slot 0 for the root plus slots 1 to 10; the password field is cast to
        // DisplayEditText and user and remarks to AutoCompleteTextView, so the layout must declare
        // those exact types at those ids.
        final Object[] bindings = mapBindings(bindingComponent, view, 11, includes, viewsWithIds);

        this.passwordEdit = (DisplayEditText) bindings[5];
        this.passwordCopyButton = (Button) bindings[6];
        this.passwordSjButton = (Button) bindings[7];
        this.pingtaiEdit = (CleanableEditText) bindings[1];
        this.pingtaiButton = (Button) bindings[2];
        this.remarksEdit = (AutoCompleteTextView) bindings[8];
        this.remarksCopyButton = (Button) bindings[9];
        this.saveButton = (FloatingActionButton) bindings[10];
        this.userEdit = (AutoCompleteTextView) bindings[3];
        this.userCopyButton = (Button) bindings[4];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    /**
     * The single bit 1 is enough because this binding tracks no variables; requestRebind then
     * schedules executeBindings.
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
