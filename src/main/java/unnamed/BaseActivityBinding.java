/*
 * Exposes the shared activity frame: a title bar split into back, center and right areas, a
 * content area with a no-service panel, and a bottom bar, all inside a relative-layout root. The
 * constructor pulls every view out of one mapBindings pass by slot number, tags the root with this
 * binding and marks it dirty. With no data variables, the rebind cycle is only the dirty flag
 * being set by invalidateAll and cleared by executeBindings.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvino.accountnumber.R;

public class BaseActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Seventeen ids map to slots 1 through 17; slot 0 is the root, which has no entry here.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.base_act_title_ll, 1);
        viewsWithIds.put(R.id.base_act_title_back_ll, 2);
        viewsWithIds.put(R.id.base_act_title_back_img, 3);
        viewsWithIds.put(R.id.base_act_title_back_tv, 4);
        viewsWithIds.put(R.id.base_act_title_back_view, 5);
        viewsWithIds.put(R.id.base_act_title_center_ll, 6);
        viewsWithIds.put(R.id.base_act_title_center_title_tv, 7);
        viewsWithIds.put(R.id.base_act_title_center_zi_title_tv, 8);
        viewsWithIds.put(R.id.base_act_title_center_view, 9);
        viewsWithIds.put(R.id.base_act_title_right_view, 10);
        viewsWithIds.put(R.id.base_act_title_right_tv, 11);
        viewsWithIds.put(R.id.base_act_title_right_img, 12);
        viewsWithIds.put(R.id.base_act_content_ll, 13);
        viewsWithIds.put(R.id.base_act_no_service_rel, 14);
        viewsWithIds.put(R.id.base_act_no_service_setting, 15);
        viewsWithIds.put(R.id.base_act_content_view, 16);
        viewsWithIds.put(R.id.base_act_bottom_ll, 17);
    }
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout contentView;
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final LinearLayout backLayout;
    @NonNull
    public final TextView backText;
    @NonNull
    public final LinearLayout backView;
    @NonNull
    public final LinearLayout centerLayout;
    @NonNull
    public final LinearLayout centerView;
    @NonNull
    public final ImageView rightImage;
    @NonNull
    public final LinearLayout rightView;
    @NonNull
    public final RelativeLayout noServiceLayout;
    @NonNull
    public final TextView centerTitle;
    @NonNull
    public final TextView centerSubtitle;
    @NonNull
    public final RelativeLayout titleLayout;
    @NonNull
    public final TextView rightText;
    @NonNull
    public final TextView noServiceSetting;

    /**
     * Unlike the other views this one is private; in the shown code it is used only in the
     * constructor to clear its tag.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * -1 sets every bit, so hasPendingBindings is true from construction; invalidateAll then
     * narrows it to the single bit 1.
     */
    private long dirtyFlags = -1;

    public BaseActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {

        super(bindingComponent, view, 0);

        // Length 18 equals the highest slot, 17, plus one; an id added to viewsWithIds without
        // raising this count would have its slot outside the array.
        final Object[] bindings = mapBindings(bindingComponent, view, 18, includes, viewsWithIds);

        bottomLayout = (LinearLayout) bindings[17];
        this.contentLayout = (LinearLayout) bindings[13];
        this.contentView = (LinearLayout) bindings[16];
        this.noServiceLayout = (RelativeLayout) bindings[14];
        this.noServiceSetting = (TextView) bindings[15];
        this.backImage = (ImageView) bindings[3];
        this.backLayout = (LinearLayout) bindings[2];
        this.backText = (TextView) bindings[4];
        this.backView = (LinearLayout) bindings[5];
        this.centerLayout = (LinearLayout) bindings[6];
        this.centerTitle = (TextView) bindings[7];
        this.centerView = (LinearLayout) bindings[9];
        this.centerSubtitle = (TextView) bindings[8];
        // Field names and ids differ in places: titleLayout takes slot 1, registered for
        // base_act_title_ll, and centerView takes slot 9 while centerSubtitle takes slot 8.
        this.titleLayout = (RelativeLayout) bindings[1];
        this.rightImage = (ImageView) bindings[12];
        this.rightText = (TextView) bindings[11];
        this.rightView = (LinearLayout) bindings[10];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's layout tag is cleared before setRootTag attaches this binding to the passed
        // view.
        this.rootLayout.setTag(null);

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
