/*
 * Text field that shows an end-side clear icon only while it is enabled and holds text, and
 * empties itself when a touch is lifted over that icon. The TextWatcher, the setEnabled override
 * and the constructors all call updateClearIcon, which works the icon out again from the current
 * state each time.
 */
package com.norvino.accountnumber.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.norvino.accountnumber.R;

/**
 * 带清除按钮的输入框：有内容且可用时右侧显示清除图标，点击图标清空内容。
 */
public class CleanableEditText extends AppCompatEditText {

    public CleanableEditText(Context context) {
        super(context);
        init();
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        // Text from XML attributes is set by the super constructor before the watcher exists, so
        // the icon is synced once here.
        updateClearIcon();
    }

    @Override public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateClearIcon();
    }

    private void updateClearIcon() {
        // A disabled field keeps its text but gets no icon, so it can't be cleared this way.
        Drawable icon = isEnabled() && getText() != null && getText().length() > 0
                ? ContextCompat.getDrawable(getContext(), R.drawable.ic_edit_clear) : null;
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot (index 2) changes; the left, top and bottom drawables stay as they
        // were set.
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], icon, drawables[3]);
    }

    /**
     * 抬起点落在右侧图标上时清空内容。
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
        Drawable icon = getCompoundDrawables()[2];
        // The hit zone runs from the icon's left edge to the view's right edge: width 500, right
        // padding 20 and an icon 48 wide give x >= 432. Clearing fires afterTextChanged, which
        // removes the icon.
        if (event.getAction() == MotionEvent.ACTION_UP && icon != null
                && event.getX() >= getWidth() - getPaddingRight() - icon.getBounds().width()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }
}
