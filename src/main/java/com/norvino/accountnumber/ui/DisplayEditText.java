/*
 * Password field that starts masked and switches between masked and plain text when a touch is
 * lifted over its end-side eye icon. passwordShown keeps the current mode, and showPassword
 * applies a mode by swapping the transformation method and the icon together.
 */
package com.norvino.accountnumber.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.norvino.accountnumber.R;

/**
 * 密码输入框：默认隐藏密码，点击右侧眼睛图标切换显示/隐藏。
 */
public class DisplayEditText extends AppCompatEditText {
    private boolean passwordShown;

    public DisplayEditText(Context context) {
        super(context);
        showPassword(false);
    }

    public DisplayEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        showPassword(false);
    }

    public DisplayEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showPassword(false);
    }

    private void showPassword(boolean shown) {
        passwordShown = shown;
        // HideReturnsTransformationMethod shows the characters as typed;
        // PasswordTransformationMethod masks them.
        setTransformationMethod(shown ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        Drawable icon = ContextCompat.getDrawable(getContext(), shown ? R.drawable.ic_password_visible : R.drawable.ic_password_hidden);
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], icon, drawables[3]);
        if (getText() != null) {
            // Moves the cursor to the end after the swap, so further typing appends.
            setSelection(getText().length());
        }
    }

    /**
     * 抬起点落在右侧图标上时切换密码显示。
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
        Drawable icon = getCompoundDrawables()[2];
        // Same hit zone as the clear icon of CleanableEditText: from the icon's left edge to the
        // right edge of the view.
        if (event.getAction() == MotionEvent.ACTION_UP && icon != null
                && event.getX() >= getWidth() - getPaddingRight() - icon.getBounds().width()) {
            showPassword(!passwordShown);
        }
        return super.onTouchEvent(event);
    }
}
