/*
 * Animates dots after a TextView's captured text. Calls go create, build, setup and then stop, and
 * setup or stop before build hits a null animator.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * 加载文字动画：在文字后循环显示0到3个点
 */
public class Loader {
    private final TextView textView;
    private final CharSequence text;
    private ValueAnimator animator;

    private Loader(TextView textView) {
        this.textView = textView;
        this.text = textView.getText();
    }

    public static Loader create(TextView textView) {
        return new Loader(textView);
    }

    public Loader build() {
        animator = ValueAnimator.ofInt(0, 4);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            // ofInt(0, 4) over 1200 ms runs from 0 to 4, and modulo 4 folds the final 4 back to 0,
            // so the suffix cycles through "", ".", "..", "...".
            int dots = (int) animation.getAnimatedValue() % 4;
            textView.setText(text + "...".substring(0, dots));
        });
        return this;
    }

    /**
     * 开始动画
     */
    public Loader setup() {
        animator.start();
        return this;
    }

    /**
     * 结束动画
     */
    public void stop() {
        animator.cancel();
        textView.setText(text);
    }
}
