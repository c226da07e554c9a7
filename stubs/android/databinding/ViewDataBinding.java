/*
 * Stand-in for the data-binding runtime's ViewDataBinding, which no registry serves: only what the
 * hand-written bindings in package unnamed call. mapBindings walks the inflated view tree and
 * requestRebind runs the pending bindings at once.
 */
package android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
    private static final String BINDING_TAG_PREFIX = "binding_";

    private final View root;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    /**
     * 遍历布局：根布局放在第0位，viewsWithIds中的id放在对应位置，tag为binding_N的View放在第N位。
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        mapChildren(root, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapChildren(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            Object tag = child.getTag();
            int index = -1;
            if (tag instanceof String && ((String) tag).startsWith(BINDING_TAG_PREFIX)) {
                index = Integer.parseInt(((String) tag).substring(BINDING_TAG_PREFIX.length()));
            } else if (viewsWithIds != null) {
                index = viewsWithIds.get(child.getId(), -1);
            }
            if (index >= 0) {
                bindings[index] = child;
            }
            mapChildren(child, bindings, viewsWithIds);
        }
    }

    /**
     * 将根布局与绑定类关联
     */
    protected void setRootTag(View view) {
        view.setTag(this);
    }

    /**
     * 有待处理的绑定时立即执行
     */
    protected void requestRebind() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /**
     * No observer is ever registered on a binding in this app, so there is nobody to notify.
     */
    public void notifyPropertyChanged(int fieldId) {
    }

    public View getRoot() {
        return root;
    }

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();

    protected static class IncludedLayouts {
    }
}
