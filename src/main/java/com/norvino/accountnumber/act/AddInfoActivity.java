/*
 * Creates a new account record. validateInput reads and trims the four text fields into instance
 * fields, and addAccount uses those fields to query LitePal for an existing record with the same
 * user before saving a new InfoDataModel. Separate buttons fill the password field with a random
 * string or open a platform picker that writes into the platform field. The platform field also
 * has an InputLengthWatcher with the value 10 attached.
 */
package com.norvino.accountnumber.act;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.norvino.accountnumber.R;
import com.norvino.accountnumber.base.BaseAct;
import com.norvino.accountnumber.model.InfoDataModel;

import java.util.List;

import org.litepal.LitePal;

import unnamed.ActivityStack;
import unnamed.AddInfoBinding;
import unnamed.InputLengthWatcher;
import unnamed.PlatformPickerDialog;
import unnamed.RandomStringGenerator;

public class AddInfoActivity extends BaseAct<AddInfoBinding> implements View.OnClickListener {
    private String platform;
    private String user;
    private String password;
    private String remarks;
    private AddInfoBinding binding;
    private InfoDataModel model;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = inflateContent(R.layout.activity_addinfo);
        ActivityStack.push(this);
        initBaseViews();
    }

    private void initBaseViews() {
        setTitleText("添加账号");
        binding.saveButton.setOnClickListener(this);
        binding.passwordButton.setOnClickListener(this);
        binding.platformButton.setOnClickListener(this);
        binding.platformEdit.addTextChangedListener(new InputLengthWatcher(10, binding.platformEdit));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addinfo_save:
                // validateInput has to run first because it fills the platform, user, password and
                // remarks fields that addAccount saves.
                if (validateInput()) {
                    addAccount();
                }
                break;
            case R.id.addinfo_password_sj_btn:
                binding.passwordEdit.setText(RandomStringGenerator.randomString());
                break;
            case R.id.addinfo_pingtai_xz_btn:
                PlatformPickerDialog.showPlatformPicker(this, binding.platformEdit);
                break;
            default:
                break;
        }
    }

    private void addAccount() {
        // Duplicates are checked by user alone, so the same user name is rejected even when it is
        // entered for a different platform.
        List<InfoDataModel> datas = LitePal.where("user=?", user)
                .find(InfoDataModel.class);
        // A null or empty result means the name is free, and the new record is built from the
        // validated fields.
        if (datas == null || datas.size() <= 0) {
            model = new InfoDataModel();
            model.setPingtai(platform);
            model.setUser(user);
            model.setPassword(password);
            model.setRemarks(remarks);
            model.setTime(TimeUtils.getNowString());
            if (model.save()) {
                ToastUtils.showShort("添加成功");
                // The screen closes only after a successful save; on failure the user stays on it
                // with their input intact.
                finish();
            } else {
                ToastUtils.showShort("添加失败");
            }
        } else {
            // One toast is shown for each returned record whose user equals the entered name, and
            // nothing is saved.
            for (int i = 0; i < datas.size(); i++) {
                InfoDataModel model = datas.get(i);
                if (model.getUser().equals(user)) {
                    ToastUtils.showShort("该账号已存在。");
                }
            }
        }
    }

    /**
     * Checks run in order: platform, user, password, then password length. The first failure sets
     * an error on that field, focuses it, shows the soft keyboard and returns false. For example,
     * a platform of "  " trims to "" and fails before the user field is checked.
     */
    private boolean validateInput() {
        platform = binding.platformEdit.getText().toString().trim();
        user = binding.userEdit.getText().toString().trim();
        password = binding.passwordEdit.getText().toString().trim();
        remarks = binding.remarksEdit.getText().toString().trim();
        if (StringUtils.isEmpty(platform)) {
            binding.platformEdit.setError("请输入平台信息");
            EditText temp = binding.platformEdit;
            temp.requestFocus();
            temp.requestFocusFromTouch();
            InputMethodManager manager = ((InputMethodManager) temp.getContext().getSystemService(INPUT_METHOD_SERVICE));
            if (manager != null) {
                manager.showSoftInput(temp, 0);
            }
            return false;
        } else if (StringUtils.isEmpty(user)) {
            binding.userEdit.setError("请输入账号信息");
            EditText temp = binding.userEdit;
            temp.requestFocus();
            temp.requestFocusFromTouch();
            InputMethodManager manager = ((InputMethodManager) temp.getContext().getSystemService(INPUT_METHOD_SERVICE));
            if (manager != null) {
                manager.showSoftInput(temp, 0);
            }
            return false;
        } else if (StringUtils.isEmpty(password)) {
            binding.passwordEdit.setError("请输入密码信息");
            EditText temp = binding.passwordEdit;
            temp.requestFocus();
            temp.requestFocusFromTouch();
            InputMethodManager manager = ((InputMethodManager) temp.getContext().getSystemService(INPUT_METHOD_SERVICE));
            if (manager != null) {
                manager.showSoftInput(temp, 0);
            }
            return false;
        } else if (password.length() < 4) {
            binding.passwordEdit.setError("密码最少设置四位");
            EditText temp = binding.passwordEdit;
            temp.requestFocus();
            temp.requestFocusFromTouch();
            InputMethodManager manager = ((InputMethodManager) temp.getContext().getSystemService(INPUT_METHOD_SERVICE));
            if (manager != null) {
                manager.showSoftInput(temp, 0);
            }
            return false;
        } else if (StringUtils.isEmpty(remarks)) {
            remarks = "";
        }
        return true;
    }

}
