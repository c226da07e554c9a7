/*
 * Provides a shared screen frame: the act_base layout holds a title bar, a content area and a
 * loading dialog. Subclasses inflate their own layout into contentLayout through inflateContent
 * and adjust the bar with the setter helpers. onCreate removes the default action bar before
 * super.onCreate, binds the base layout, sets its views and listeners, then registers with
 * EventBus. onDestroy unregisters it again. The MAIN-thread subscriber only logs empty messages.
 */
package com.norvino.accountnumber.base;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.norvino.accountnumber.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseActivityBinding;
import unnamed.DataBindingHelper;
import unnamed.EventMsg;
import unnamed.LoadingDialog;
import unnamed.Logger;

/**
 * 基类Activity
 */
public class BaseAct<T extends ViewDataBinding> extends AppCompatActivity {

    /**
     * 基础布局绑定
     */
    protected BaseActivityBinding baseBinding;
    /**
     * Null until a subclass calls inflateContent.
     */
    protected T contentBinding;
    /**
     * Another reference to baseBinding.rightImage, so subclasses can change the right icon
     * directly.
     */
    protected ImageView titleImage;

    /**
     * 当前页面上下文
     */
    protected Context context;
    /**
     * 显示等待
     */
    private LoadingDialog loadingDialog;
 
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The window feature has to be requested before any content is set, which is why it comes
        // before super.onCreate and the binding.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE); //去掉自带ActionBar头
        super.onCreate(savedInstanceState);
        // 初始化基类布局
        this.baseBinding = DataBindingHelper.bindActivity(this, R.layout.act_base);
        this.context = this;
        initBaseViews();
        initListeners();

        // 事件总线注册
        EventBus.getDefault().register(this);
    }

    /**
     * 加载页面/标题布局初始化处理
     */
    private void initBaseViews() {
        
        // Created once per activity and reused by each setLoading call.
        loadingDialog = new LoadingDialog(this,R.style.CustomAlertDialog, false);

        // Every optional part of the bar starts hidden. rightView uses INVISIBLE, so it keeps its
        // space, while the others use GONE.
        baseBinding.backView.setVisibility(View.GONE);
        baseBinding.centerView.setVisibility(View.GONE);
        baseBinding.centerSubtitle.setVisibility(View.GONE);
        baseBinding.rightView.setVisibility(View.INVISIBLE);
        baseBinding.contentView.setVisibility(View.GONE);
        baseBinding.bottomLayout.setVisibility(View.GONE);

        //导航工具栏右侧图标
        titleImage = baseBinding.rightImage;
    }

    /**
     * 返回按钮与网络设置按钮的点击监听
     */
    private void initListeners() {
        // By default Back finishes the activity; setTitleBackListener replaces this handler.
        baseBinding.backLayout.setOnClickListener((View v) -> {
            finish();
        });
        baseBinding.noServiceSetting.setOnClickListener((View v) -> {
            NetworkUtils.openWirelessSettings();
        });
    }

    /**
     * 设置返回按钮显示状态
     *
     * @param visible true：显示 false：隐藏
     */
    protected void setBackVisible(boolean visible) {
        // Hiding uses GONE, so the back area frees its space in the bar.
        if (visible) {
            baseBinding.backLayout.setVisibility(View.VISIBLE);
        } else {
            baseBinding.backLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置右侧内容显示隐藏
     *
     * @param visible true：显示 false：隐藏
     */
    protected void setRightVisible(boolean visible) {
        if (visible) {
            baseBinding.rightView.setVisibility(View.VISIBLE);
        } else {
            // Hiding here uses GONE, unlike the INVISIBLE set at start, so the right area then
            // gives up its space.
            baseBinding.rightView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示/隐藏加载中提示
     *
     * @param visible true：显示 false：隐藏
     */
    protected void setLoading(boolean visible) {
        if (visible) {
            loadingDialog.showLoading();
        } else {
            loadingDialog.hideLoading();
        }
    }

    /**
     * 加载内容布局
     */
    protected T inflateContent(int layoutRes) {
        // Clearing first means that a second call replaces the content instead of stacking it. The
        // last argument, true, attaches the new view to contentLayout.
        baseBinding.contentLayout.removeAllViews();
        contentBinding = DataBindingHelper.inflate(LayoutInflater.from(this), layoutRes, baseBinding.contentLayout, true);
        return contentBinding;
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    protected void setTitleText(String title) {
        // A null or empty title clears the text to "".
        if (!TextUtils.isEmpty(title)) {
            baseBinding.centerTitle.setText(title);
        } else {
            baseBinding.centerTitle.setText("");
        }
    }

    /**
     * 设置右侧文字
     *
     * @param title 右侧文字
     */
    protected void setSubtitle(String title) {
        // Text and image share the right area: non-empty text hides the image. Empty text hides
        // the text but does not bring the image back.
        if (!TextUtils.isEmpty(title)) {
            baseBinding.rightText.setVisibility(View.VISIBLE);
            baseBinding.rightImage.setVisibility(View.GONE);

            baseBinding.rightText.setText(title);
        } else {
            baseBinding.rightText.setVisibility(View.GONE);
        }
    }

    /**
     * 设置返回按钮监听
     *
     * @param listener 返回按钮监听
     */
    protected void setTitleBackListener(View.OnClickListener listener) {
        // A null listener is ignored and the current handler stays, for example the default
        // finish.
        if (listener != null) {
            baseBinding.backLayout.setOnClickListener(listener);
        }
    }

    /**
     * 设置左侧按钮监听
     *
     * @param listener 左侧按钮监听
     */
    protected void setTitleLeftListener(View.OnClickListener listener) {
        if (listener != null) {
            baseBinding.backView.setOnClickListener(listener);
        }
    }

    /**
     * 设置中间按钮监听
     *
     * @param listener 中间按钮监听
     */
    protected void setTitleCenterListener(View.OnClickListener listener) {
        if (listener != null) {
            baseBinding.centerView.setOnClickListener(listener);
        }
    }

    /**
     * 设置右侧按钮监听
     *
     * @param listener 右侧按钮监听
     */
    protected void setTitleRightListener(View.OnClickListener listener) {
        if (listener != null) {
            baseBinding.rightView.setOnClickListener(listener);
        }
    }

    /**
     * 接收EventBus事件
     *
     * @param message 事件消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMsg message) {
        // ObjectUtils.isEmpty is true for null, so a null message is logged and dropped. Non-empty
        // messages fall through with no action in this class.
        if (ObjectUtils.isEmpty(message)) {
            Logger.error("EventBus事件参数内容为空");
            return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }
}
