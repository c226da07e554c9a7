/*
 * Displays one stored account and allows it to be edited. The fields are filled from intent
 * extras, and the screen starts read-only with copy buttons. The title's right-hand action
 * switches edit mode, which reveals the platform picker, the random-password button and the save
 * button. On save, validateInput reads the edited values, and saveChanges finds records matching
 * the original user and original platform extra and overwrites them. The user field keeps the
 * original name as the lookup key, while accountUser holds the edited name.
 */
package com.norvino.accountnumber.act;

import android.graphics.Color;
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
import unnamed.ClipboardHelper;
import unnamed.InfoBinding;
import unnamed.InputLengthWatcher;
import unnamed.Logger;
import unnamed.PlatformPickerDialog;
import unnamed.RandomStringGenerator;

public class InfoActivity extends BaseAct<InfoBinding> implements View.OnClickListener {
    /**
     * Flipped by the title's right-hand action, which calls setEditMode with the matching value.
     */
    private boolean isEditing = false;
    private String platform;
    private String user;
    private String password;
    private String remarks;
    private InfoBinding binding;
    /**
     * Holds the edited account name taken from the user field, kept apart from user so that the
     * original name can still be used to find the record.
     */
    private String accountUser;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = inflateContent(R.layout.activity_info);
        ActivityStack.push(this);
        initBaseViews();
        initTitleAndFields();
        // This runs after initBaseViews, so its setOnClickListener replaces this activity as the
        // save button's listener, and save clicks go to validateInput and then saveChanges.
        setupSaveListener();
    }

    private void initBaseViews() {
        binding.userCopyButton.setOnClickListener(this);
        binding.passwordCopyButton.setOnClickListener(this);
        binding.remarksCopyButton.setOnClickListener(this);
        binding.saveButton.setOnClickListener(this);
        binding.passwordSjButton.setOnClickListener(this);
        binding.pingtaiButton.setOnClickListener(this);
        binding.pingtaiEdit.addTextChangedListener(new InputLengthWatcher(10, binding.pingtaiEdit));
        // The screen opens read-only with the copy buttons showing.
        setEditMode(false);
    }

    private void initTitleAndFields() {
        setTitleText("账号信息");
        setRightVisible(true);
        setSubtitle("编辑");
        setTitleRightListener(v -> {
            if (isEditing) {
                setEditMode(false);
                isEditing = false;
            } else {
                setEditMode(true);
                isEditing = true;
            }
        });
        // A single color also applies to the disabled state, so the text stays black while the
        // fields are read-only.
        binding.pingtaiEdit.setTextColor(Color.BLACK);
        binding.userEdit.setTextColor(Color.BLACK);
        binding.passwordEdit.setTextColor(Color.BLACK);
        binding.remarksEdit.setTextColor(Color.BLACK);
        Bundle extras = getIntent().getExtras();
        // Java assertions only run when enabled, so the intent is expected to carry these extras;
        // otherwise the next line fails on null.
        assert extras != null;
        // The values are read as CharSequence and cast to String, so an extra stored as some other
        // CharSequence type would throw ClassCastException here.
        platform = (String) extras.getCharSequence("pingtai");
        user = (String) extras.getCharSequence("user");
        password = (String) extras.getCharSequence("password");
        remarks = (String) extras.getCharSequence("remarks");
        binding.pingtaiEdit.setText(platform);
        binding.userEdit.setText(user);
        binding.passwordEdit.setText(password);
        binding.remarksEdit.setText(remarks);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.info_pingtai_xz_btn:
                PlatformPickerDialog.showPlatformPicker(this, binding.pingtaiEdit);
                break;
            case R.id.info_password_sj:
                binding.passwordEdit.setText(RandomStringGenerator.randomString());
                break;
            case R.id.info_password_copy:
                // The trimmed field text is copied, and the same text is echoed in the toast.
                ClipboardHelper.copyToClipboard(InfoActivity.this, binding.passwordEdit.getText().toString().trim());
                ToastUtils.showShort("已复制到剪贴板。" + binding.passwordEdit.getText().toString().trim());
                Logger.info("已复制到剪贴板。");
                break;
            case R.id.info_remarks_copy:
                ClipboardHelper.copyToClipboard(InfoActivity.this, binding.remarksEdit.getText().toString().trim());
                ToastUtils.showShort("已复制到剪贴板。" + binding.remarksEdit.getText().toString().trim());
                Logger.info("已复制到剪贴板。" + binding.remarksEdit.getText().toString().trim());
                break;
            case R.id.info_user_copy:
                ClipboardHelper.copyToClipboard(InfoActivity.this, binding.userEdit.getText().toString().trim());
                ToastUtils.showShort("已复制到剪贴板。" + binding.userEdit.getText().toString().trim());
                Logger.info("已复制到剪贴板。" + binding.userEdit.getText().toString().trim());
                break;
            case R.id.info_save_btn:
                setLoading(true);
                setEditMode(false);
                break;
            default:
                break;
        }
    }

    /**
     * Enables or disables the four fields and swaps the button sets: in edit mode the three copy
     * buttons are hidden and the picker, random-password and save buttons are shown, and read-only
     * mode does the reverse.
     */
    private void setEditMode(boolean editing) {
        binding.pingtaiEdit.setEnabled(editing);
        binding.userEdit.setEnabled(editing);
        binding.passwordEdit.setEnabled(editing);
        binding.remarksEdit.setEnabled(editing);
        if (editing) {
            binding.userCopyButton.setVisibility(View.GONE);
            binding.passwordCopyButton.setVisibility(View.GONE);
            binding.remarksCopyButton.setVisibility(View.GONE);
            binding.pingtaiButton.setVisibility(View.VISIBLE);
            binding.passwordSjButton.setVisibility(View.VISIBLE);
            binding.saveButton.setVisibility(View.VISIBLE);
        } else {
            binding.userCopyButton.setVisibility(View.VISIBLE);
            binding.passwordCopyButton.setVisibility(View.VISIBLE);
            binding.remarksCopyButton.setVisibility(View.VISIBLE);
            binding.pingtaiButton.setVisibility(View.GONE);
            binding.passwordSjButton.setVisibility(View.GONE);
            binding.saveButton.setVisibility(View.GONE);
        }
    }

    private void setupSaveListener() {
        binding.saveButton.setOnClickListener(v -> {
            if (validateInput()) {
                saveChanges();
            }
        });
    }

    /**
     * The lookup uses user, which still holds the original name from the extras, and re-reads the
     * "pingtai" extra because platform now holds the edited value. If no record matches, the loop
     * doesn't run and nothing is shown.
     */
    private void saveChanges() {
        // 按原账号和原平台查找记录，再写入编辑后的内容
        List<InfoDataModel> datas = LitePal.where("user=? and pingtai=?", user, getIntent().getStringExtra("pingtai")).find(InfoDataModel.class);
        // Each matching record is overwritten with the edited values, and every successful save
        // shows a toast and calls finish.
        for (int i = 0; i < datas.size(); i++) {
            InfoDataModel model = datas.get(i);
            model.setPingtai(platform);
            model.setUser(accountUser);
            model.setPassword(password);
            model.setRemarks(remarks);
            model.setTime(TimeUtils.getNowString());
            if (model.save()) {
                ToastUtils.showShort("添加成功");
                finish();
            } else {
                ToastUtils.showShort("添加失败");
            }
        }
    }

    /**
     * Uses the same checks and order as the add screen, but writes the edited name into
     * accountUser so that user keeps its original value for the lookup in saveChanges.
     */
    private boolean validateInput() {
        platform = binding.pingtaiEdit.getText().toString().trim();
        accountUser = binding.userEdit.getText().toString().trim();
        password = binding.passwordEdit.getText().toString().trim();
        remarks = binding.remarksEdit.getText().toString().trim();
        if (StringUtils.isEmpty(platform)) {
            binding.pingtaiEdit.setError("请输入平台信息");
            EditText temp = binding.pingtaiEdit;
            temp.requestFocus();
            temp.requestFocusFromTouch();
            InputMethodManager manager = ((InputMethodManager) temp.getContext().getSystemService(INPUT_METHOD_SERVICE));
            if (manager != null) {
                manager.showSoftInput(temp, 0);
            }
            return false;
        } else if (StringUtils.isEmpty(accountUser)) {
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
