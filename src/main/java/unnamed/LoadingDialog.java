/*
 * A modal loading dialog: the constructor inflates the loading layout, attaches a Loader to its
 * text view and sets cancelability. showLoading restarts the loader before showing, and
 * hideLoading stops it before dismissing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvino.accountnumber.R;

public class LoadingDialog extends Dialog {
    private Loader loader;
    private boolean cancelable;

    public LoadingDialog(Context context, int themeResId, boolean cancelable) {
        super(context, themeResId);

        initView(context);

        initCancelable(cancelable);
    }

    /**
     * 初始化View
     */
    private void initView(Context context) {
        // 加载对话框布局
        View view = LayoutInflater.from(context).inflate(R.layout.loading_layout, null);
        TextView textView = view.findViewById(R.id.loading_textview);

        loader = Loader.create(textView)
                .build()
                .setup();

        LinearLayout linearLayout = view.findViewById(R.id.loading_ll);
        // Long-pressing the dialog content shows a short credit toast.
        linearLayout.setOnLongClickListener(v -> {
            Toast.makeText(context, "Software Author："+ "Jordan Lee", Toast.LENGTH_SHORT).show();
            return true;
        });
        // 将自定义的布局文件设置给dialog
        setContentView(view);
    }

    private void initCancelable(boolean cancelable) {
        this.setCancelable(cancelable);
        // Also kept in a field because onBackPressed decides by it.
        this.cancelable = cancelable;
    }

    public void showLoading() {
        loader.setup();
        this.show();
    }

    public void hideLoading() {
        loader.stop();
        this.dismiss();
    }

    /** 监听系统返回键 */
    @Override
    public void onBackPressed() {
        // super is not called, so back does nothing for a non-cancelable dialog and otherwise
        // stops the loader as well as dismissing.
        if (cancelable) {
            hideLoading();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loader whenever the window goes away, however the dialog was closed.
        hideLoading();
    }
}
