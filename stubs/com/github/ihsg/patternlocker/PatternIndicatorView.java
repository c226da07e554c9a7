// Stand-in for PatternLocker's PatternIndicatorView, which no registry serves: a small 3x3 grid
// that highlights the drawn dots.
package com.github.ihsg.patternlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势缩略图：已连上的点高亮，错误时为红色
 */
public class PatternIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Integer> hitList = new ArrayList<>();
    private boolean isError;

    public PatternIndicatorView(Context context) {
        this(context, null);
    }

    public PatternIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void updateState(List<Integer> hitList, boolean isError) {
        this.hitList = hitList;
        this.isError = isError;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / 3f;
        float h = getHeight() / 3f;
        float radius = Math.min(getWidth(), getHeight()) / 12f;
        for (int i = 0; i < 9; i++) {
            // The colours are fixed here and layout attributes are not read, unlike the library's
            // indicator, whose normal, hit and error colours can be set in XML.
            paint.setColor(!hitList.contains(i) ? 0xFFBDBDBD : isError ? 0xFFF44336 : 0xFF2196F3);
            canvas.drawCircle((i % 3 + 0.5f) * w, (i / 3 + 0.5f) * h, radius, paint);
        }
    }
}
