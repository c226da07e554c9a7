/*
 * Wraps the list screen, whose root is a drawer layout holding a search field and button, the
 * account recycler view, a wave side bar, a floating action button and a navigation view. The
 * constructor resolves them from one mapBindings pass, clears the drawer's tag, attaches this
 * binding to the root and marks it dirty. Rebinding binds no data; it only resets the flag that
 * hasPendingBindings checks.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.norvino.accountnumber.R;
import com.norvino.accountnumber.ui.CleanableEditText;

public class ListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.list_search_edittext, 1);
        viewsWithIds.put(R.id.list_search_btn, 2);
        viewsWithIds.put(R.id.list_account_recyclerview, 3);
        viewsWithIds.put(R.id.list_account_patient_wave, 4);
        viewsWithIds.put(R.id.list_account_fab, 5);
        viewsWithIds.put(R.id.nav_view, 6);
    }
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final Button searchButton;
    @NonNull
    public final NavigationView navView;
    @NonNull
    public final FloatingActionButton accountFab;
    @NonNull
    public final EasyRecyclerView accountRecyclerView;
    @NonNull
    public final CleanableEditText searchEdit;
    @NonNull
    public final WaveSideBar waveSideBar;

    private long dirtyFlags = -1;

    public ListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {

        super(bindingComponent, view, 0);

        // Length 7 is slot 0 for the drawer root plus the six ids numbered 1 to 6; any new id
        // needs this count raised too.
        final Object[] bindings = mapBindings(bindingComponent, view, 7, includes, viewsWithIds);

        // Unlike the root fields of the other bindings shown, this one is public.
        this.drawerLayout = (DrawerLayout) bindings[0];
        this.drawerLayout.setTag(null);
        this.accountFab = (FloatingActionButton) bindings[5];
        this.waveSideBar = (WaveSideBar) bindings[4];
        this.accountRecyclerView = (EasyRecyclerView) bindings[3];
        this.searchButton = (Button) bindings[2];
        this.searchEdit = (CleanableEditText) bindings[1];
        this.navView = (NavigationView) bindings[6];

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
     * Clears the dirty flag under the same lock invalidateAll uses, so a reset and a set of the
     * long flag cannot interleave.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
