// Stand-in for PatternLocker's PatternLockerView, which no registry serves: a 3x3 dot grid that
// reports the drawn dots to a PatternChangedListener.
package com.github.ihsg.patternlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.DotPosition;
import unnamed.PatternChangedListener;
import unnamed.PatternDrawer;

/**
 * 手势锁盘：点按行排列，编号 0..8。第 i 个点的圆心为
 * ((i % 3 + 0.5) * 宽 / 3, (i / 3 + 0.5) * 高 / 3)，半径为 min(宽, 高) / 9。
 */
public class PatternLockerView extends View {

    /**
     * The hit and error colours are fixed and no layout attribute is read, unlike the library's
     * view, where both colours can be set in XML.
     */
    private static final int HIT_COLOR = 0xFF2196F3;
    private static final int ERROR_COLOR = 0xFFF44336;

    private final List<Integer> hitList = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PatternDrawer normalCellView;
    private PatternDrawer drawer;
    private PatternChangedListener listener;
    private boolean isError;

    public PatternLockerView(Context context) {
        this(context, null);
    }

    public PatternLockerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternLockerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setStrokeWidth(4);
    }

    public int getHitColor() {
        return HIT_COLOR;
    }

    public int getErrorColor() {
        return ERROR_COLOR;
    }

    public PatternLockerView setNormalCellView(PatternDrawer drawer) {
        this.normalCellView = drawer;
        return this;
    }

    /** 应用 setNormalCellView 设置的绘制器 */
    public PatternLockerView build() {
        drawer = normalCellView;
        invalidate();
        return this;
    }

    public void setOnPatternChangedListener(PatternChangedListener listener) {
        this.listener = listener;
    }

    /** 设置是否显示为错误状态 */
    public void updateStatus(boolean isError) {
        this.isError = isError;
        invalidate();
    }

    private DotPosition dotAt(int index) {
        float w = getWidth() / 3f;
        float h = getHeight() / 3f;
        return new DotPosition((index % 3 + 0.5f) * w, (index / 3 + 0.5f) * h, Math.min(getWidth(), getHeight()) / 9f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 连线：错误状态用错误色
        linePaint.setColor(isError ? ERROR_COLOR : HIT_COLOR);
        for (int i = 1; i < hitList.size(); i++) {
            DotPosition a = dotAt(hitList.get(i - 1));
            DotPosition b = dotAt(hitList.get(i));
            canvas.drawLine(a.x, a.y, b.x, b.y, linePaint);
        }
        if (drawer == null) {
            return;
        }
        for (int i = 0; i < 9; i++) {
            drawer.draw(canvas, dotAt(i), hitList.contains(i));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 新的一次绘制先清除上一次
                hitList.clear();
                isError = false;
                // The listener is called without a null check, so a touch before
                // setOnPatternChangedListener throws; the library's view skips a missing listener.
                listener.onPatternCleared(this);
                listener.onPatternStart(this);
                hitTest(event.getX(), event.getY());
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                hitTest(event.getX(), event.getY());
                break;
            // The drawn pattern stays on screen after the finger lifts, until the next touch; the
            // library's view can clear it by itself after a delay.
            case MotionEvent.ACTION_UP:
                listener.onPatternComplete(this, new ArrayList<>(hitList));
                break;
        }
        return true;
    }

    /** 手指落在未连上的点内时连上它 */
    private void hitTest(float x, float y) {
        for (int i = 0; i < 9; i++) {
            DotPosition dot = dotAt(i);
            if (!hitList.contains(i) && Math.hypot(x - dot.x, y - dot.y) <= dot.radius) {
                hitList.add(i);
                listener.onPatternChanged(this, new ArrayList<>(hitList));
                invalidate();
            }
        }
    }
}
