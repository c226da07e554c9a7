package com.norvino.accountnumber.act;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.blankj.utilcode.util.SPUtils;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.norvino.accountnumber.R;
import com.norvino.accountnumber.base.BaseAct;

import java.util.List;

import unnamed.ActivityStack;
import unnamed.PatternChangedListener;
import unnamed.PatternDotDrawer;
import unnamed.PatternLockBinding;
import unnamed.PatternManager;

/**
 * 密码设置
 */

public class PasswordAcitivity extends BaseAct<PatternLockBinding> {
    private PatternLockBinding binding;
    private PatternManager lockHelper;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = inflateContent(R.layout.activity_password);
        ActivityStack.push(this);
        initBaseViews();
        initListeners();
    }

    private void initBaseViews() {
        setTitleText("设置手势解锁");
        lockHelper = new PatternManager();
    }

    private void initListeners() {
        // Dots use the locker's hit color as normal and its error color as selected.
        final PatternDotDrawer patternDotDrawer = new PatternDotDrawer().setNormalColor(binding.lockerView.getHitColor()).setSelectedColor(binding.lockerView.getErrorColor());
        binding.lockerView.璇楃ぜ閾舵潖(patternDotDrawer).鍗靛();
        binding.lockerView.setOnPatternChangedListener(new PatternChangedListener() {

            @Override public void onStart(PatternLockerView patternLockView) {
                //ignore
            }

            // Every change replaces the pattern held by lockHelper. Validity drives the error
            // state of both the locker and the indicator, then the hint text and color.
            @Override public void onChanged(PatternLockerView patternLockView, List<Integer> ids) {
                boolean isValid = checkPattern(ids);
                patternLockView.璇楃ぜ閾舵潖(!isValid);
                binding.indicatorView.璇楃ぜ閾舵潖(ids, !isValid);
                updateHint();
            }

            @Override public void onComplete(PatternLockerView patternLockView) {
                completeSetup();
            }

            @Override public void onClear(PatternLockerView patternLockView, List<Integer> ids) {
                //ignore
            }
        });

    }

    private boolean checkPattern(List<Integer> newPattern) {
        lockHelper.setPattern(newPattern);
        return lockHelper.isValid();
    }

    private void updateHint() {
        binding.messageText.setText(lockHelper.getHint());
        binding.messageText.setTextColor((lockHelper.isValid() ? getResources().getColor(R.color.colorPrimaryDark) : getResources().getColor(R.color.color_red)));
    }

    /**
     * Saves the flag and closes only when lockHelper reports setup complete; otherwise the screen
     * stays open for another attempt.
     */
    private void completeSetup() {
        if (lockHelper.isSetupComplete()) {
            SPUtils.getInstance().put("isFirstApp", true);
            finish();
        }
    }
}
