/*
 * Passes text straight to TextView.setText, for binding classes to call.
 */
package unnamed;

import android.widget.TextView;

/**
 * 绑定类设置文本的适配方法
 */
public class TextBindingAdapter {

    public static void setText(TextView view, CharSequence text) {
        view.setText(text);
    }
}
