/*
 * Draws one pattern-lock dot as three concentric filled circles in the normal or selected color,
 * each smaller circle more opaque. One shared Paint is used, and its color is reset before every
 * circle.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

public class PatternDotDrawer implements PatternDrawer {

    private Paint paint = new Paint();

    @ColorInt
    private int normalColor;
    @ColorInt
    private int selectedColor;

    public PatternDotDrawer() {
        paint.setDither(true);// 防抖动

        paint.setAntiAlias(true);// 抗锯齿
        // 线段断点为圆弧
        paint.setStrokeJoin(Paint.Join.ROUND);
        // 线帽为圆形
        paint.setStrokeCap(Paint.Cap.ROUND);
        // 笔迹的图形样式(空心/实心)
        paint.setStyle(Paint.Style.FILL);
    }

    @ColorInt
    public int getNormalColor() {
        return normalColor;
    }

    public PatternDotDrawer setNormalColor(@ColorInt int color) {
        this.normalColor = color;
        return this;
    }

    @ColorInt
    public int getSelectedColor() {
        return selectedColor;
    }

    public PatternDotDrawer setSelectedColor(@ColorInt int color) {
        this.selectedColor = color;
        return this;
    }

    @Override
    public void draw(@NonNull Canvas canvas, @NonNull DotPosition circle, boolean isInner) {
        int count = canvas.save();
        // ANDing with the mask keeps RGB and clips the alpha byte: opaque 0xFF2196F3 becomes
        // 0x142196F3 at full radius and 0x432196F3 at two-thirds radius, while the core at
        // one-third radius keeps full alpha. Larger circles are drawn first, so smaller ones
        // overlay them.
        paint.setColor(pickColor(isInner) & 0x14ffffff);
        canvas.drawCircle(circle.x, circle.y, circle.radius, paint);
        paint.setColor(pickColor(isInner) & 0x43ffffff);
        canvas.drawCircle(circle.x, circle.y, circle.radius * 2.0F / 3.0F, paint);
        paint.setColor(pickColor(isInner));
        canvas.drawCircle(circle.x, circle.y, circle.radius / 3.0F, paint);
        canvas.restoreToCount(count);
    }

    @ColorInt
    private int pickColor(boolean isInner) {
        return isInner ?
                getSelectedColor() :
                getNormalColor();
    }
}
