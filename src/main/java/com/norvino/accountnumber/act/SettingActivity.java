/*
 * Offers a fingerprint unlock switch, backup and restore of the stored records, and a link to the
 * gesture pattern screen. The switch state lives in the int preference isFingerprint, where -1
 * means off and any other value shows as on. onResume reads that value back into the switch, and
 * each toggle by the user writes it through toggleFingerprint.
 */
package com.norvino.accountnumber.act;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.norvino.accountnumber.R;
import com.norvino.accountnumber.base.BaseAct;
import com.norvino.accountnumber.model.InfoDataModel;

import java.util.List;

import org.litepal.LitePal;

import unnamed.ActivityStack;
import unnamed.BackupHelper;
import unnamed.FingerprintSelector;
import unnamed.Logger;
import unnamed.RestoreHelper;
import unnamed.SettingBinding;

/**
 * 工具箱
 */
public class SettingActivity extends BaseAct<SettingBinding> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Filled only when backup is chosen.
     */
    private List<InfoDataModel> dataList;
    private FingerprintSelector fingerprintHelper;
    private SettingBinding binding;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = inflateContent(R.layout.activity_setting);
        ActivityStack.push(this);
        setTitleText("工具箱");
        initBaseViews();
    }

    private void initBaseViews() {
        binding.passwordLayout.setOnClickListener(this);
        binding.backupLayout.setOnClickListener(this);
        binding.restoreLayout.setOnClickListener(this);
    }

    private void toggleFingerprint(CompoundButton buttonView, boolean isOpen) {
        // If the fingerprint helper fails to start, the callback turns the switch back off and
        // shows a toast.
        fingerprintHelper = new FingerprintSelector(this, e -> {
            Logger.log("初始化指纹识别模块失败");
            buttonView.setChecked(false);
            ToastUtils.showShort("该设备不支持指纹解锁");
        });
        // The preference changes only when fingerprints are enrolled; otherwise nothing is stored,
        // and the next onResume sets the switch back to the saved state.
        if (fingerprintHelper.hasEnrolledFingerprints()) {
            Logger.log("已录入指纹");
            if (isOpen) {
                SPUtils.getInstance().put("isFingerprint", 0);
                ToastUtils.showShort("已开启指纹解锁");
            } else {
                SPUtils.getInstance().put("isFingerprint", -1);
                ToastUtils.showShort("已关闭指纹解锁");
            }
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // The listener is removed while the saved state is applied so that setChecked does not run
        // toggleFingerprint and rewrite the preference; it is attached again afterwards.
        binding.fingerprintSwitch.setOnCheckedChangeListener(null);
        if (SPUtils.getInstance().getInt("isFingerprint") == -1) {
            binding.fingerprintSwitch.setChecked(false);

        } else {
            binding.fingerprintSwitch.setChecked(true);
        }
        binding.fingerprintSwitch.setOnCheckedChangeListener(this);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_beifen_btn:
                dataList = LitePal.findAll(InfoDataModel.class);
                // Backup runs only when at least one record exists.
                if (dataList == null || dataList.size() == 0) {
                    ToastUtils.showShort("暂无数据");
                } else {
                    BackupHelper.backup(this, dataList);
                }
                break;
            case R.id.setting_huifu_btn:
                RestoreHelper.showRestoreDialog(this);
                break;
            case R.id.setting_mima_btn:
                ActivityStack.startActivity(this, PasswordAcitivity.class);
                break;
            default:
                break;
        }
    }

    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        toggleFingerprint(buttonView, isChecked);
    }
}
