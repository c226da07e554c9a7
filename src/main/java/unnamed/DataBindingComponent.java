package unnamed;

/**
 * 绑定类使用的DataBindingComponent，与android.databinding.DataBindingComponent为同一类型。
 */
public interface DataBindingComponent extends android.databinding.DataBindingComponent {
}
