/*
 * Shows the about screen with its title and the app's version name.
 */
package com.norvino.accountnumber.act;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.blankj.utilcode.util.AppUtils;
import com.norvino.accountnumber.R;
import com.norvino.accountnumber.base.BaseAct;

import unnamed.AboutBinding;

public class AboutAcitivty extends BaseAct<AboutBinding> {
    private AboutBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = inflateContent(R.layout.activity_about);
        setTitleText("关于");
        initBaseViews();
    }

    private void initBaseViews() {
        // Prefixes the version name with "v"; for example, "1.2" is shown as "v1.2".
        binding.versionText.setText(String.format("v%s", AppUtils.getAppVersionName()));
    }
}
