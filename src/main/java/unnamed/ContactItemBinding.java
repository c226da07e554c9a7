/*
 * Data binding for a contact list item: the constructor pulls eleven views out of the inflated
 * layout, and setContact plus executeBindings copy the contact's user, remarks, time and pingtai
 * strings into four text views. A bit mask of dirty flags, guarded by synchronizing on the
 * binding, records what changed. requestRebind schedules executeBindings, which reads and clears
 * the mask and rewrites the texts when either bit is set.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvino.accountnumber.R;
import com.norvino.accountnumber.model.Contact;

public class ContactItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @Nullable
    private Contact contact;
    /**
     * Bit 1 means the contact changed and bit 2 means a full rebind was requested. Starting at -1
     * sets every bit until the constructor's markDirty replaces it.
     */
    private long dirtyFlags = -1L;
    @NonNull
    public final FrameLayout logoLayout;
    @NonNull
    public final TextView passwordText;
    @NonNull
    public final LinearLayout passwordLine;
    @NonNull
    public final TextView remarksText;
    @NonNull
    public final LinearLayout remarksLine;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final LinearLayout timeLine;
    @NonNull
    public final TextView userText;
    @NonNull
    public final LinearLayout userLine;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView pingtaiText;

    public ContactItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eleven slots: 0 is the root, 1 to 4 are the bound text views (pingtai, user, remarks,
        // time), and 5 to 10 are the views listed in viewsWithIds, so each cast must match that
        // slot's view type.
        Object[] ary = mapBindings(bindingComponent, root, 11, includes, viewsWithIds);
        this.logoLayout = (FrameLayout) ary[5];
        this.passwordText = (TextView) ary[8];
        this.passwordLine = (LinearLayout) ary[7];
        this.remarksText = (TextView) ary[3];
        this.remarksText.setTag(null);
        this.remarksLine = (LinearLayout) ary[9];
        this.timeText = (TextView) ary[4];
        this.timeText.setTag(null);
        this.timeLine = (LinearLayout) ary[10];
        this.userText = (TextView) ary[2];
        this.userText.setTag(null);
        this.userLine = (LinearLayout) ary[6];
        this.rootLayout = (RelativeLayout) ary[0];
        this.rootLayout.setTag(null);
        pingtaiText = (TextView) ary[1];
        pingtaiText.setTag(null);
        setRootTag(root);
        markDirty();
    }

    public void markDirty() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending contact bit is replaced by the full-rebind
            // bit; both trigger the same work in executeBindings.
            dirtyFlags = 2L;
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

    public void setContact(@Nullable Contact contact) {
        this.contact = contact;
        synchronized (this) {
            // OR keeps a pending full-rebind bit. The contact field itself is written before the
            // lock is taken.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change arriving during binding
            // sets a fresh bit and schedules another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Contact mContact = contact;
        String remarksText = null;
        String time = null;
        String userText = null;
        String pingtaiText = null;

        // Mask 3 covers both bits, so after setContact alone the flags are 1 and 1 & 3 is
        // non-zero. With a null contact the four strings stay null and the views are still set,
        // with null.
        if ((dirtyFlags & 3L) != 0L) {
            if (mContact != null) {
                userText = mContact.getUser();
                remarksText = mContact.getRemarks();
                time = mContact.getTime();
                pingtaiText = mContact.getPingtai();
            }
        }

        if ((dirtyFlags & 3L) != 0L) {
            TextBindingAdapter.setText(this.remarksText, remarksText);
            TextBindingAdapter.setText(this.timeText, time);
            TextBindingAdapter.setText(this.userText, userText);
            TextBindingAdapter.setText(this.pingtaiText, pingtaiText);
        }
    }

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.item_logo_pingtai, 5);
        viewsWithIds.put(R.id.item_user_line, 6);
        viewsWithIds.put(R.id.item_password_line, 7);
        viewsWithIds.put(R.id.item_password, 8);
        viewsWithIds.put(R.id.item_remarks_line, 9);
        viewsWithIds.put(R.id.item_time_line, 10);
    }
}
