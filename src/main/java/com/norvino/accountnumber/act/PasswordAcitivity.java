/*
 * Lets the user draw a gesture pattern and, once setup is accepted, stores a flag and closes. Each
 * change of the drawn pattern goes to a PatternManager. Its validity drives the error state of the
 * locker and the indicator, and its hint text and colour fill the message line. Completing a
 * stroke finishes the screen only when the manager reports that setup is complete.
 */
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
    /**
     * Created in initBaseViews and given the newest pattern on every change, so its validity and
     * hint refer to the latest stroke.
     */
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
        // Unselected dots use the locker's hit colour and selected dots its error colour.
        final PatternDotDrawer patternDotDrawer = new PatternDotDrawer().setNormalColor(binding.lockerView.getHitColor()).setSelectedColor(binding.lockerView.getErrorColor());
        binding.lockerView.setNormalCellView(patternDotDrawer).build();
        binding.lockerView.setOnPatternChangedListener(new PatternChangedListener() {

            @Override public void onPatternStart(PatternLockerView patternLockView) {
                //ignore
            }

            @Override public void onPatternChanged(PatternLockerView patternLockView, List<Integer> ids) {
                boolean isValid = checkPattern(ids);
                // An invalid pattern puts both the locker and the indicator into their error
                // state.
                patternLockView.updateStatus(!isValid);
                binding.indicatorView.updateState(ids, !isValid);
                updateHint();
            }

            @Override public void onPatternComplete(PatternLockerView patternLockView, List<Integer> ids) {
                completeSetup();
            }

            @Override public void onPatternCleared(PatternLockerView patternLockView) {
                //ignore
            }
        });

    }

    private boolean checkPattern(List<Integer> newPattern) {
        lockHelper.setPattern(newPattern);
        return lockHelper.isValid();
    }

    private void updateHint() {
        binding.messageText.setText(lockHelper.getHintText());
        binding.messageText.setTextColor((lockHelper.isValid() ? getResources().getColor(R.color.colorPrimaryDark) : getResources().getColor(R.color.color_red)));
    }

    private void completeSetup() {
        // If setup is not complete nothing is saved, and the screen stays open for another
        // attempt.
        if (lockHelper.isSetupComplete()) {
            SPUtils.getInstance().put("isFirstApp", true);
            finish();
        }
    }
}
