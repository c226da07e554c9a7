/*
 * Caps the watched text at max characters by deleting the excess after each change.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 限制输入框最多 max 个字符，超出部分被截掉。
 */
public class InputLengthWatcher implements TextWatcher {
    private final int max;

    /**
     * editText 为被限制的输入框；截断直接作用在它的 Editable 上，所以不必保存。
     */
    public InputLengthWatcher(int max, EditText editText) {
        this.max = max;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override public void afterTextChanged(Editable s) {
        if (s.length() > max) {
            // Cuts from max to the end: with max 10, "12345678901" becomes "1234567890". The
            // delete fires this watcher again, which then finds the length equal to max and stops.
            s.delete(max, s.length());
        }
    }
}
