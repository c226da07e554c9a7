// Stand-in for WaveSideBar (com.gjiazhe:wavesidebar), which no registry serves: a plain vertical
// index bar with only the members this app calls.
package com.gjiazhe.wavesidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖排显示索引字母，按下或滑动到某一行时回调该行的字母。
 */
public class WaveSideBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The list starts empty, so nothing is drawn or selected until setIndexItems; the library's
     * bar shows A to Z and # by default.
     */
    private String[] indexItems = new String[0];
    //0 表示在右侧
    private int position;
    private OnSelectIndexItemListener listener;

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setIndexItems(String... items) {
        indexItems = items;
        invalidate();
    }

    public void setPosition(int position) {
        // The value is stored but never used in drawing or touch handling, unlike the library,
        // which places the bar on the left or the right by it.
        this.position = position;
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = (float) getHeight() / Math.max(indexItems.length, 1);
        for (int i = 0; i < indexItems.length; i++) {
            canvas.drawText(indexItems[i], getWidth() / 2f, itemHeight * i + (itemHeight + paint.getTextSize()) / 2, paint);
        }
    }

    /**
     * 触点所在行 = y / (高度 / 字母数)，超出范围取首行或末行。
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && indexItems.length > 0) {
            int row = (int) (event.getY() * indexItems.length / getHeight());
            row = Math.max(0, Math.min(row, indexItems.length - 1));
            if (listener != null) {
                listener.onSelectIndexItem(indexItems[row]);
            }
        }
        return true;
    }
}
