/*
 * Gates entry to the account list behind either a fingerprint check or a drawn unlock pattern.
 * onCreate fills the base layout's content area, then sets up the title and pattern manager, the
 * pattern lock and the fingerprint module, in that order. While the fingerprint row is visible the
 * pattern lock is disabled, and each path that hides the row enables it again. Pattern input is
 * recorded in PatternManager on every change and judged when drawing completes. Fingerprint
 * verification is released on pause and destroy, and is started again on restart while its row is
 * still shown.
 */
package com.norvino.accountnumber.act;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.norvino.accountnumber.R;
import com.norvino.accountnumber.base.BaseAct;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import unnamed.ActivityStack;
import unnamed.FingerprintModule;
import unnamed.FingerprintSelector;
import unnamed.Logger;
import unnamed.PatternChangedListener;
import unnamed.PatternDotDrawer;
import unnamed.PatternManager;
import unnamed.WelcomeBinding;

public class WelcomePasswordActivity extends BaseAct<WelcomeBinding> {

    /**
     * Holds the binding returned by inflateContent; every view access below goes through it, so it
     * must be set before the init methods run.
     */
    private WelcomeBinding binding;

    /**
     * Created in initBaseViews, which runs before initPatternLocker registers the listeners that
     * read it.
     */
    private PatternManager patternManager;

    /**
     * Created in initFingerprint; onRestart, onPause and onDestroy dereference it.
     */
    private FingerprintSelector fingerprintManager;

    /**
     * Only the latest timer is kept: each fingerprint callback overwrites it, and only the success
     * timer disposes itself.
     */
    private Disposable subscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come first because binding is null until this returns.
        binding = inflateContent(R.layout.activity_welcome_password);

        ActivityStack.push(this);
        
        initBaseViews();
        // The pattern lock is built before initFingerprint so that the fingerprint checks can then
        // enable or disable it.
        initPatternLocker();
        initFingerprint();

        // SPUtils returns -1 for an int key that was never stored, so a missing setting also hides
        // the fingerprint row. This runs after initFingerprint, overrides its result and stops the
        // fingerprint verification it started.
        if(SPUtils.getInstance().getInt("isFingerprint") == -1) {
            fingerprintManager.release();
            binding.fingerprintLine.setVisibility(View.GONE);
            binding.patternLockerView.setEnabled(true);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.log("onRestart");

        fingerprintManager.cancelPending();
        // onPause released the verification; it starts again while the fingerprint row is shown.
        if (binding.fingerprintLine.getVisibility() == View.VISIBLE) {
            startFingerprintVerify();
        }
    }

    /**
     * 初始化主界面基础布局
     */
    private void initBaseViews() {
        setTitleText(AppUtils.getAppName());
        setBackVisible(false);

        patternManager = new PatternManager();
        binding.msgText.setText("绘制解锁图案");

        // SPUtils returns false for a boolean key that was never stored, so a first launch opens
        // the pattern setup screen. This activity is not finished, so the user comes back here
        // afterwards.
        if(!SPUtils.getInstance().getBoolean("isFirstApp")) {
            ToastUtils.showShort("第一次登录首先设置手势解锁密码！");
            ActivityStack.startActivity(WelcomePasswordActivity.this, PasswordAcitivity.class);
        }
    }

    private void initFingerprint() {
        // An initialisation error is only logged; the checks below still run on the created
        // object.
        fingerprintManager = new FingerprintSelector(this, throwable -> Logger.log("初始化指纹识别模块失败"));

        // 判断指纹设备是否支持
        if (!fingerprintManager.isAvailable()) {
            Logger.log("该设备不支持指纹识别模块");
            binding.fingerprintLine.setVisibility(View.GONE);
            binding.patternLockerView.setEnabled(true);
        }

        // 判断可用的指纹是否录入
        if (!fingerprintManager.isActiveReady()) {
            Logger.log("指纹模块可用，但是没有录入指纹");
            binding.fingerprintLine.setVisibility(View.GONE);
            binding.patternLockerView.setEnabled(true);
        }

        // 已录入指纹时启动指纹验证
        if (fingerprintManager.hasEnrolledFingerprints()) {
            Logger.log("已录入指纹");
            binding.fingerprintLine.setVisibility(View.VISIBLE);
            startFingerprintVerify();
            binding.patternLockerView.setEnabled(false);
        }

        // Switches to pattern input by hiding the fingerprint row and enabling the lock.
        binding.escButton.setOnClickListener(v -> {
            binding.fingerprintLine.setVisibility(View.GONE);
            binding.patternLockerView.setEnabled(true);
        });
    }

    /**
     * 启动指纹识别开关
     */
    private void startFingerprintVerify() {
        // onFailed receives a counter that is shown to the user as the number of tries left.
        fingerprintManager.startVerify(3, new FingerprintModule.FingerprintListener() {
            @Override
            public void onSucceeded() {
                binding.fingerprintText.setText("验证成功");
                binding.fingerprintIcon.setBackground(getResources().getDrawable(R.drawable.vector_drawable_zhiwen_yanzheng_green));

                // The 500 ms delay keeps the green icon on screen before navigating. observeOn
                // moves the callback to the main thread, so it can touch views and start
                // activities.
                subscription = Observable.timer(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            ActivityStack.startActivity(WelcomePasswordActivity.this, ListAccountInfoAcitivity.class);
                            subscription.dispose();
                        });
            }

            @Override
            public void onFailed(int counter) {
                // For example, a counter of 2 shows "验证失败，还剩2次".
                binding.fingerprintText.setText(String.format("验证失败，还剩%d次", counter));
                binding.fingerprintIcon.setBackground(getResources().getDrawable(R.drawable.vector_drawable_zhiwen_yanzheng_red));

                // Restores the neutral icon 500 ms after the red failure icon.
                subscription = Observable.timer(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            binding.fingerprintIcon.setBackground(getResources().getDrawable(R.drawable.vector_drawable_zhiwen_yanzheng));
                        });
            }

            @Override
            public void onLimitReached(boolean startSystemApp) {
                binding.fingerprintText.setText("验证失败超过次数限制");
                binding.fingerprintIcon.setBackground(getResources().getDrawable(R.drawable.vector_drawable_zhiwen_yanzheng_red));

                // Shows the limit message for 500 ms, then falls back to pattern input;
                // startSystemApp is not used.
                subscription = Observable.timer(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            binding.fingerprintLine.setVisibility(View.GONE);
                            binding.patternLockerView.setEnabled(true);
                        });
            }

            @Override
            public void onLockedOut() {
                // Unlike the limit case, lockout switches to the pattern at once, without a delay.
                ToastUtils.showShort("指纹识别错误次数太多，设备被暂时锁定");
                binding.fingerprintLine.setVisibility(View.GONE);
                binding.patternLockerView.setEnabled(true);
            }
        });
    }

    /**
     * 初始化密码锁盘
     */
    private void initPatternLocker() {
        int normalColor = binding.patternLockerView.getHitColor();
        int selectedColor = binding.patternLockerView.getErrorColor();
        // The lock's hit colour becomes the dots' normal colour and its error colour the selected
        // colour.
        PatternDotDrawer dotDrawer = new PatternDotDrawer().setNormalColor(normalColor).setSelectedColor(selectedColor);
        binding.patternLockerView
                .setNormalCellView(dotDrawer)
                .build();

        binding.patternLockerView.setOnPatternChangedListener(new PatternChangedListener() {
            @Override
            public void onPatternStart(PatternLockerView patternLockerView) {
            }

            @Override
            public void onPatternChanged(PatternLockerView patternLockerView, List<Integer> hitIndexList) {
                // conditionMet is true when the pattern is invalid, and it is passed on as the
                // error state. Recording on every change means navigateAfterPattern sees the
                // latest input.
                boolean conditionMet = !checkPattern(hitIndexList);
                patternLockerView.updateStatus(conditionMet);
                binding.patternIndicatorView.updateState(hitIndexList, conditionMet);
                updatePatternText();
            }

            @Override
            public void onPatternComplete(PatternLockerView patternLockerView, List<Integer> hitIndexList) {
                // Uses the input already recorded in onPatternChanged, not the list passed here.
                navigateAfterPattern();
            }

            @Override
            public void onPatternCleared(PatternLockerView patternLockerView) {
            }
        });
    }

    /**
     * 密码验证
     *
     * @param hitIndexList 绘制的图案
     * @return 图案是否有效
     */
    private boolean checkPattern(List<Integer> hitIndexList) {
        // Recording must come before isValid, because validity is computed from the recorded
        // input.
        patternManager.recordInput(hitIndexList);
        return patternManager.isValid();
    }

    /**
     * 设置密码反馈字段
     */
    private void updatePatternText() {
        binding.msgText.setText(patternManager.getHintText());
        // Valid input is shown in the primary dark colour, anything else in red.
        binding.msgText.setTextColor(patternManager.isValid() ? getResources().getColor(R.color.colorPrimaryDark) : getResources().getColor(R.color.color_red));
    }

    /**
     * 根据密码验证跳转到不同结果即操作
     */
    private void navigateAfterPattern() {
        // A match opens the list and finishes this screen, so Back cannot return here. A mismatch
        // restarts the app. With no recorded input, nothing happens.
        if (patternManager.hasInput() && patternManager.isMatched()) {
            ActivityStack.startActivityAndFinish(WelcomePasswordActivity.this, ListAccountInfoAcitivity.class);
        } else if (patternManager.hasInput() && !patternManager.isMatched()) {
            ActivityStack.restartApp(WelcomePasswordActivity.this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Released on every pause and again in onDestroy, so release must tolerate being called
        // twice; onRestart starts the verification again.
        fingerprintManager.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases a second time after the release in onPause.
        fingerprintManager.release();
    }
}
