/*
 * Sets up screens and list items from layout ids and wraps each root view in its binding class.
 * Both public entry points get a root view and pass it, with the layout id, to bind, which picks
 * the class from a fixed table.
 */
package unnamed;

import android.app.Activity;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvino.accountnumber.R;

/**
 * 根据布局创建对应的绑定类
 */
public class DataBindingHelper {

    /**
     * 设置Activity的布局并返回其绑定
     */
    public static <T extends ViewDataBinding> T bindActivity(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        // android.R.id.content is the frame that setContentView fills, so its first child is the
        // root inflated from layoutId.
        ViewGroup content = activity.findViewById(android.R.id.content);
        return bind(content.getChildAt(0), layoutId);
    }

    /**
     * 加载布局并返回其绑定
     */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout's own root, not the parent. The root is
        // then added by hand, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root, layoutId);
    }

    /**
     * 布局与绑定类的对应关系
     */
    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        // A layout missing from this table throws IllegalArgumentException. Because of the
        // unchecked cast, a caller that expects another binding type fails with ClassCastException
        // at its assignment.
        switch (layoutId) {
            case R.layout.act_base:
                return (T) new BaseActivityBinding(null, root);
            case R.layout.activity_about:
                return (T) new AboutBinding(null, root);
            case R.layout.activity_addinfo:
                return (T) new AddInfoBinding(null, root);
            case R.layout.activity_help:
                return (T) new ScrollViewBinding(null, root);
            case R.layout.activity_info:
                return (T) new InfoBinding(null, root);
            case R.layout.activity_listaccount:
                return (T) new ListBinding(null, root);
            case R.layout.activity_password:
                return (T) new PatternLockBinding(null, root);
            case R.layout.activity_setting:
                return (T) new SettingBinding(null, root);
            case R.layout.activity_welcome_password:
                return (T) new WelcomeBinding(null, root);
            case R.layout.item_list_account:
                return (T) new ContactItemBinding(null, root);
            default:
                throw new IllegalArgumentException("没有对应的绑定类：" + layoutId);
        }
    }
}
